// Part of the server stand-in for the app's backend: /BKingAPI.ashx, every module/action that ApiWorks calls (server-api.md §1.6).
package backend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Answers are computed from the store; JSON keys are the app's bean field names. Failure codes are listed in the README. */
final class BKingApi {
    private static final String[] STAR_TEXT = {"", "不满意", "一般", "满意", "比较满意", "非常满意"};
    /** The evaluation level the app sends (0 very satisfied, 1 satisfied, 2 unsatisfied, 3 average, 4 fairly) as stars. */
    private static final int[] STARS_OF_LEVEL = {5, 3, 1, 2, 4};

    private final Store s;
    private final Dispatch dispatch;

    BKingApi(Store s, Dispatch dispatch) {
        this.s = s;
        this.dispatch = dispatch;
    }

    void handle(Req r) throws IOException {
        String call = r.get("module") + "/" + r.get("action");
        switch (call) {
            // ---- accounts ----
            case "User/UserLoginCheck": {
                Store.User u = s.userByPhone(r.get("PhoneNo"));
                String pwd = Des.decrypt(r.get("pwd"));
                result(r, pwd == null ? "US0002" : u == null ? "US0007" : !pwd.equals(u.pwd) ? "US0008" : login(u));
                break;
            }
            case "User/AuthenticatePhoneRegister": {
                String phone = r.get("phoneNo"), error = checkCode(phone, r.get("key"));
                Store.User u = s.userByPhone(phone);
                if (error == null && u == null) u = s.newUser(phone, null);
                result(r, error != null ? error : login(u));
                break;
            }
            case "User/PhonePwdRegister": {
                String phone = r.get("PhoneNo"), pwd = Des.decrypt(r.get("pwd"));
                result(r, pwd == null ? "US0002" : phone.isEmpty() ? "US0007" : s.userByPhone(phone) != null ? "US0003"
                        : login(s.newUser(phone, pwd)));
                break;
            }
            case "User/ResetPassword": {
                Store.User u = s.userByPhone(r.get("PhoneNo"));
                String pwd = Des.decrypt(r.get("pwd"));
                if (pwd != null && u != null) u.pwd = pwd;
                result(r, pwd == null ? "US0002" : u == null ? "US0007" : "US0010");
                break;
            }
            case "Public/SendAuthCode": {
                String phone = r.get("PhoneNo");
                if (phone.isEmpty()) {
                    result(r, "SM0010");
                    break;
                }
                Store.Sms sms = new Store.Sms();
                sms.code = s.newCode();
                s.sms.put(phone, sms);
                System.out.println("SMS to " + phone + ": " + sms.code);
                result(r, "SM0001");
                break;
            }
            case "Public/AuthenticatePhoneByCode": {
                String error = checkCode(r.get("PhoneNo"), r.get("key"));
                result(r, error == null ? "SM0009" : error);
                break;
            }
            case "Public/IsUniquePhone":
                result(r, s.userByPhone(r.get("PhoneNo")) == null ? "US0017" : "US0003");
                break;
            case "Public/CheckVersion":
                checkVersion(r);
                break;
            case "User/GetClientDetail": {
                Store.User u = s.users.get(r.get("WorkNo"));
                if (u == null) {
                    r.empty();
                    break;
                }
                r.json(Req.obj("WorkNo", u.workNo, "Account", u.phone, "Name", u.name, "Sex", u.sex, "JoinDate", Store.time(u.joined),
                        "Phone", u.phone, "RMBMoney", Store.money(u.balance), "Credits", String.valueOf(u.credits), "Voice", "0",
                        "PostAddress", u.address, "Age", u.age, "couponsNum", String.valueOf(usableCoupons(u, 0).size()), "cardNum", "0"));
                break;
            }
            case "User/UpdateUserInfo": {
                Store.User u = s.users.get(r.get("WorkNo"));
                String age = r.get("age");
                if (u == null || !age.matches("|\\d{1,3}")) {
                    result(r, u == null ? "US0005" : "US0012");
                    break;
                }
                u.name = r.get("name");
                u.sex = "0".equals(r.get("sex")) ? "0" : "1";
                u.age = age;
                u.address = r.get("postAddress");
                result(r, "US0006");
                break;
            }

            // ---- wallet, coupons, jindou ----
            case "User/GetUserCashInfo": {
                Store.User u = s.users.get(r.get("userId"));
                List<Object> list = new ArrayList<>();
                if (u != null) {
                    list.add(Req.obj("Money", Store.money(u.balance), "CardCounts", 0, "Kingtou", u.credits,
                            "CoupoCounts", usableCoupons(u, 0).size()));
                }
                r.json(Req.obj("dataList", list));
                break;
            }
            case "Pocket/Custormer_RechargeLists": {
                List<Object> list = new ArrayList<>();
                for (Store.Payment p : s.payments.values()) {
                    if (p.kind.equals("recharge") && p.user.equals(r.get("userId"))) {
                        list.add(0, Req.obj("TransactionID", p.serial, "TradeFair", Store.money(p.amount), "TradeType", p.mode,
                                "TradeAccount", s.users.get(p.user).phone, "TradeStatus", p.paid ? "1" : "0", "TradeTime", Store.time(p.time)));
                    }
                }
                r.json(Req.obj("RechargeList", list));
                break;
            }
            case "Pocket/CreateRechargeOrder_Type": {
                Store.User u = s.users.get(r.get("userId"));
                double amount = Des.amount(r.get("tradeFair"));
                if (u == null || amount <= 0) {
                    result(r, u == null ? "PK0001" : "PK0002");
                    break;
                }
                Store.Payment p = payment("recharge", u.workNo, amount, r.get("tradeType"));
                result(r, p.serial);
                break;
            }
            case "User/ReturnCouponsUsingList_CarType": {
                List<Object> list = new ArrayList<>();
                int carType = r.getInt("carType", 0);
                for (Store.Coupon c : s.coupons.values()) {
                    if (c.owner.equals(r.get("userId")) && (carType == 0 || c.cType == 0 || c.cType == carType)) {
                        list.add(Req.obj("ID", c.id, "iRow", list.size() + 1, "Title", c.title, "Denomination", Store.money(c.denomination),
                                "ValidityDate", Store.time(c.validTo).substring(0, 10), "Status", status(c), "UseDate", Store.time(c.used),
                                "ZoneCode", "0755", "GivingType", c.givingType, "CType", c.cType, "Comment", c.comment));
                    }
                }
                r.json(Req.obj("dataList", list));
                break;
            }
            case "User/ReturnOneUsingCoupons_CarType": {
                Store.Coupon best = null;
                Store.User u = s.users.get(r.get("userId"));
                double money = r.getDouble("money", 0);
                for (Store.Coupon c : u == null || money <= 0 ? new ArrayList<Store.Coupon>() : usableCoupons(u, r.getInt("carType", 0))) {
                    // the most that can be taken off this amount, with the smallest coupon that does it
                    double off = Math.min(c.denomination, money), bestOff = best == null ? -1 : Math.min(best.denomination, money);
                    if (off > bestOff || (off == bestOff && c.denomination < best.denomination)) best = c;
                }
                List<Object> list = new ArrayList<>();
                if (best != null) list.add(Req.obj("ID", best.id, "Denomination", best.denomination));
                r.json(Req.obj("dataList", list));
                break;
            }
            case "User/CreateCouponOrders": {
                Store.Coupon c = s.coupons.get(r.get("couponId"));
                Store.Order o = order(r.get("orderId"));
                boolean ok = c != null && o != null && c.owner.equals(o.user) && status(c) == 0;
                if (ok) c.reservedFor = String.valueOf(o.id);
                result(r, ok ? "PK0013" : "PK0014");
                break;
            }
            case "KongtouStore/MaterialList": {
                List<Object> list = new ArrayList<>();
                for (String[] m : s.materials) {
                    list.add(Req.obj("MaterialID", m[0], "MaterialName", m[1], "KingtouAmount", m[2], "MaterialPhoto", r.base() + "img/material/" + m[0] + ".png"));
                }
                r.json(Req.obj("MaterialList", list));
                break;
            }
            case "KongtouStore/RecordList": {
                Store.User u = s.users.get(r.get("userID"));
                List<Object> list = new ArrayList<>();
                for (String[] c : u == null ? new ArrayList<String[]>() : u.credit) list.add(0, Req.obj("MaterialName", c[0], "KingtouAmount", c[1], "ExchangeTime", c[2]));
                r.json(Req.obj("RecordList", list));
                break;
            }
            case "KongtouStore/UpdateCredits": {
                Store.User u = s.users.get(r.get("userID"));
                int credit = r.getInt("credit", 0);
                boolean ok = u != null && u.credits + credit >= 0;
                if (ok) {
                    u.credits += credit;
                    u.credit.add(new String[] {r.get("touType").isEmpty() ? "金豆调整" : r.get("touType"), String.valueOf(credit), Store.time(new Date())});
                }
                result(r, ok ? "KT0001" : "KT0002");
                break;
            }

            // ---- map and fares ----
            case "Z_MapGPS/AreaRadiusCar_Z":
                nearbyCars(r);
                break;
            case "Z_Cost/Z_EstimatedCost": {
                double lat1 = r.getDouble("startlat", Double.NaN), lng1 = r.getDouble("startlng", Double.NaN);
                double lat2 = r.getDouble("endlat", Double.NaN), lng2 = r.getDouble("endlng", Double.NaN);
                if (Double.isNaN(lat1 + lng1 + lat2 + lng2)) {
                    r.empty();
                    break;
                }
                double km = Fares.routeKm(lat1, lng1, lat2, lng2);
                int minutes = Fares.minutes(km);
                double[] parts = Fares.parts(Math.max(1, Math.min(3, r.getInt("cartype", 1))), km, minutes);
                r.json(Req.obj("ReturnList", Req.obj("Distance", Store.money(km), "Timelong", String.valueOf(minutes),
                        "TotalPrice", Store.money(Fares.total(parts)), "TotalLists", Fares.desc(parts, km, minutes, 0))));
                break;
            }

            // ---- orders ----
            case "Order/P_TaxiCall_CheckCall": {
                Store.Order open = null;
                for (Store.Order o : s.orders.values()) {
                    if (o.user.equals(r.get("userID")) && (o.status == 0 || o.status == 1 || o.status == 2 || o.status == 9)) open = o;
                }
                r.json(open == null ? Req.obj("code", 1, "desc", "", "data", "")
                        : Req.obj("code", 0, "desc", "您有未完成的订单，是否查看？", "data", String.valueOf(open.id)));
                break;
            }
            case "Order/GetSignalOrderDetail_All": {
                Store.Order o = order(r.get("orderID"));
                if (o == null) {
                    result(r, "OR0001");
                    break;
                }
                r.json(Req.obj("Result", "1", "Msg", details(o, r.base())));
                dispatch.detailsServed(o);
                break;
            }
            case "Order/GetDistanceCartoCustomer":
                driverPosition(r);
                break;
            case "Z_Cost/GetCurrentdata":
                runningCost(r);
                break;
            case "Order/GetHistoryOrder_M":
                history(r);
                break;
            case "Order/UpdateTaxiOrderStatus": {
                Store.Order o = order(r.get("orderID"));
                boolean ok = o != null && r.getInt("changeType", 0) == 11 && (o.status == 3 || o.status == 7 || o.status == 11);
                if (ok && o.status != 11) {
                    o.status = 11;
                    if (!"1".equals(o.payStatus)) dispatch.paid(o, "cash", "");
                }
                result(r, ok ? "SM0013" : o == null ? "OR0001" : "OR0002");
                break;
            }
            case "Pocket/CreatePayOrder_Type_M": {
                Store.Order o = order(r.get("orderID"));
                String why = payable(o, r.get("CouponsID"), r.getDouble("CouponsAmt", 0));
                if (why != null) {
                    r.json(Req.obj("code", 0, "desc", why, "data", ""));
                    break;
                }
                Store.Payment p = payment("trip", o.user, charge(o, r.getDouble("CouponsAmt", 0)), r.get("payMode"));
                p.orderId = o.id;
                p.couponId = r.get("CouponsID");
                p.couponAmt = r.getDouble("CouponsAmt", 0);
                r.json(Req.obj("code", 1, "desc", "", "data", p.serial));
                break;
            }
            case "Pocket/PayRecord_M": {
                Store.Order o = order(r.get("orderID"));
                String why = payable(o, r.get("CouponsID"), r.getDouble("CouponsAmt", 0));
                double charge = why == null ? charge(o, r.getDouble("CouponsAmt", 0)) : 0;
                Store.User u = why == null ? s.users.get(o.user) : null;
                if (why == null && u.balance + 1e-9 < charge) why = "余额不足";
                if (why != null) {
                    r.json(Req.obj("code", 0, "desc", why, "data", ""));
                    break;
                }
                u.balance = Store.round1(u.balance - charge);
                dispatch.paid(o, "wallet", r.get("CouponsID"));
                r.json(Req.obj("code", 1, "desc", "支付成功", "data", Store.money(charge)));
                break;
            }

            // ---- drivers, evaluations, complaints ----
            case "Driver/GetDriverDetailToCustomer": {
                Store.Driver d = s.drivers.get(r.get("driverID"));
                List<Object> list = new ArrayList<>();
                if (d != null) {
                    list.add(Req.obj("WorkNo", d.workNo, "HeadImg", r.base() + "img/driver/" + d.id + ".png", "Name", d.name,
                            "MobilePhone", d.phone, "ServiceLevel", String.valueOf(s.level(d)), "Success", String.valueOf(d.success), "CarNo", d.carNo));
                }
                r.json(Req.obj("Result", list));
                break;
            }
            case "Evaluation/GetEvalustionList": {
                List<Object> all = new ArrayList<>();
                for (Store.Review v : s.reviews) {
                    if (v.driverId.equals(r.get("driverId"))) {
                        all.add(0, Req.obj("Contents", v.contents, "Times", Store.time(v.time), "UserTel", masked(v.phone), "Stars", String.valueOf(v.stars)));
                    }
                }
                r.json(Req.obj("Result", page(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 20))));
                break;
            }
            case "Evaluation/GetCarPhotoes": {
                List<Object> all = new ArrayList<>();
                for (Store.Driver d : s.drivers.values()) {
                    for (int i = 1; d.carNo.equals(r.get("carNo")) && i <= 3; i++) all.add(Req.obj("Plink", r.base() + "img/car/" + d.carId + "-" + i + ".png"));
                }
                r.json(Req.obj("Result", page(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 10))));
                break;
            }
            case "Evaluation/EvaluationAdd_New":
                evaluate(r);
                break;
            case "Complaint/ReturnCompainList": {
                List<Object> list = new ArrayList<>();
                for (String[] c : s.complaintReasons) list.add(Req.obj("Code", c[0], "Value", c[1]));
                r.json(Req.obj("Datalist", list));
                break;
            }
            case "Complaint/GetComplaint": {
                Store.Order o = order(r.get("orderID"));
                Store.Complaint c = o == null ? null : s.complaints.get(o.id);
                if (c == null) {
                    r.empty();
                    break;
                }
                List<Object> replies = new ArrayList<>();
                boolean answered = false;
                for (String[] x : c.replies) {
                    replies.add(Req.obj("ReplyContent", x[0], "ReplyFrom", x[1], "ReplyTime", x[2]));
                    answered |= x[1].equals("0");
                }
                r.json(Req.obj("ComplaintList", Req.obj("ComplaintID", c.id, "ComplaintContent", c.content, "HandlingState", answered ? "1" : "0",
                        "ComplaintTime", Store.time(c.time), "MainComplaint", c.main, "ReplyList", replies)));
                break;
            }
            case "Complaint/ComplaintionAdd": {
                Store.Order o = order(r.get("orderID"));
                String main = "";
                for (String[] c : s.complaintReasons) if (c[0].equals(r.get("complainCode"))) main = c[1];
                String content = r.get("content");
                String error = o == null ? "CP0003" : s.complaints.containsKey(o.id) ? "CP0002" : main.isEmpty() && content.isEmpty() ? "CP0004" : null;
                if (error == null) {
                    Store.Complaint c = new Store.Complaint();
                    c.id = s.newComplaintId();
                    c.orderId = o.id;
                    c.user = o.user;
                    c.driverId = o.driver == null ? "" : o.driver.id;
                    c.content = content;
                    c.main = main;
                    s.complaints.put(o.id, c);
                }
                result(r, error == null ? "CP0001" : error);
                break;
            }
            case "Complaint/ComplaintionReply": {
                Store.Complaint c = null;
                for (Store.Complaint k : s.complaints.values()) if (k.id.equals(r.get("complaintID"))) c = k;
                if (c != null) c.replies.add(new String[] {r.get("contentOfReply"), "1", Store.time(new Date())});
                result(r, c == null ? "CP0003" : "CP0001");
                break;
            }
            default:
                r.text(404, "unknown module/action " + call);
        }
    }

    private static void result(Req r, String result) throws IOException {
        r.json(Req.obj("Result", result));
    }

    /** The login answer "WorkNo,phone,type": the app splits it into exactly 3 parts. */
    private static String login(Store.User u) {
        return u.workNo + "," + u.phone + ",0";
    }

    /** null when the code is right (it is then used up), else the SM error code. Codes last 10 minutes. */
    private String checkCode(String phone, String key) {
        Store.Sms sms = s.sms.get(phone);
        if (key.isEmpty()) return "SM0004";
        if (sms == null) return "SM0008";
        if (sms.verified) return "SM0007";
        if (System.currentTimeMillis() - sms.sent > 10 * 60 * 1000) return "SM0005";
        if (!sms.code.equals(key)) return "SM0006";
        sms.verified = true;
        return null;
    }

    private void checkVersion(Req r) throws IOException {
        String current = r.get("curVersion");
        if (s.offerVersion == null || compareVersions(current, s.offerVersion) >= 0) {
            r.json(Req.obj("code", 0, "desc", "已经是最新版本", "data", new Object[0]));
            return;
        }
        String apk = "passenger-" + s.offerVersion + ".apk";
        r.json(Req.obj("code", 1, "desc", "发现新版本", "data", new Object[] {Req.obj("VersionNO", s.offerVersion, "IsUpdate", s.offerForced ? 1 : 0,
                "isHaveNew", 1, "LowUpateVersion", s.offerForced ? s.offerVersion : current, "Content", s.offerContent, "IsLast", "1",
                "IosUrl", "", "apkName", apk, "androidurl", r.base() + "download/" + apk)}));
    }

    /** Compares dotted versions number by number: "1.0" < "1.1" < "1.10". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int status(Store.Coupon c) {
        return c.status == 0 && c.validTo.before(new Date()) ? 2 : c.status;
    }

    /** The user's usable coupons for a car type (0 = any). */
    private List<Store.Coupon> usableCoupons(Store.User u, int carType) {
        List<Store.Coupon> out = new ArrayList<>();
        for (Store.Coupon c : s.coupons.values()) {
            if (c.owner.equals(u.workNo) && status(c) == 0 && (carType == 0 || c.cType == 0 || c.cType == carType)) out.add(c);
        }
        return out;
    }

    private Store.Order order(String id) {
        try {
            return s.orders.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Store.Payment payment(String kind, String user, double amount, String mode) {
        Store.Payment p = new Store.Payment();
        p.serial = s.newPaymentSerial(kind.equals("recharge") ? "CZ" : "ZF");
        p.kind = kind;
        p.user = user;
        p.amount = Store.round1(amount);
        p.mode = mode;
        s.payments.put(p.serial, p);
        return p;
    }

    /** null when the order can be paid with that coupon ("" = none), else why not. */
    private String payable(Store.Order o, String couponId, double couponAmt) {
        if (o == null) return "订单不存在";
        if (o.status != 3 && o.status != 7) return "订单未完成";
        if ("1".equals(o.payStatus)) return "订单已支付";
        if (couponId.isEmpty()) return null;
        Store.Coupon c = s.coupons.get(couponId);
        if (c == null || !c.owner.equals(o.user) || status(c) != 0) return "优惠券不可用";
        if (c.cType != 0 && c.cType != o.orderType) return "优惠券不适用于该车型";
        if (Math.abs(c.denomination - couponAmt) > 0.001) return "优惠券金额不符";
        return null;
    }

    /** What the passenger pays: the order's amount (fare and tip) less the coupon, as the app computes it. */
    private static double charge(Store.Order o, double couponAmt) {
        return Math.max(0, Store.round1(Store.round1(o.fare + o.tip) - couponAmt));
    }

    private void nearbyCars(Req r) throws IOException {
        double lat = r.getDouble("lat", Double.NaN), lng = r.getDouble("lng", Double.NaN);
        if (Math.abs(lat) > 90) {
            double t = lat;
            lat = lng;
            lng = t;
        }
        int carType = r.getInt("carType", 0);
        double radius = r.getDouble("radius", 2000);
        List<Store.Driver> near = new ArrayList<>();
        for (Store.Driver d : s.drivers.values()) {
            if ((carType == 0 || d.type == carType) && Store.distance(lat, lng, d.lat, d.lng) <= radius) near.add(d);
        }
        final double la = lat, ln = lng;
        near.sort((a, b) -> Double.compare(Store.distance(la, ln, a.lat, a.lng), Store.distance(la, ln, b.lat, b.lng)));
        List<Object> list = new ArrayList<>();
        for (Store.Driver d : near) {
            list.add(Req.obj("CarID", d.carId, "CarNo", d.carNo, "DCdistances", String.valueOf(Math.round(Store.distance(lat, lng, d.lat, d.lng))),
                    "DriverName", d.name, "ContactMobile", d.phone, "DriversID", d.id, "Latitude", String.valueOf(d.lat),
                    "Longitude", String.valueOf(d.lng), "Level", String.valueOf(s.level(d)), "DriverStatus", d.busyWith == null ? "0" : "1"));
        }
        r.json(Req.obj("CarList", list));
    }

    /** ApiOrderDetails.Msg: all 41 fields, as text. */
    private Map<String, Object> details(Store.Order o, String base) {
        Store.Driver d = o.driver;
        boolean done = o.status == 3 || o.status == 7 || o.status == 11;
        boolean evaluated = o.evalLevel >= 0;
        int stars = evaluated ? STARS_OF_LEVEL[o.evalLevel] : 0;
        Store.User u = s.users.get(o.user);
        return Req.obj("OrderID", String.valueOf(o.id), "OrderAttritute", o.booked != null ? "2" : "1", "IsVoice", "0",
                "BookingTime", o.booked == null ? "" : Store.time(o.booked), "StartAddr", o.startAddr, "StartLat", String.valueOf(o.startLat),
                "StartLng", String.valueOf(o.startLng), "EndAddr", o.endAddr, "EndLat", String.valueOf(o.endLat), "EndLng", String.valueOf(o.endLng),
                "Status", String.valueOf(o.status), "PayStatus", o.payStatus, "DriversID", d == null ? "" : d.id,
                "DriverName", d == null ? "" : d.name, "Level", d == null ? "0" : String.valueOf(s.level(d)), "CarNum", d == null ? "" : d.carNo,
                "DriverLat", d == null ? "" : String.valueOf(d.lat), "DriverLng", d == null ? "" : String.valueOf(d.lng),
                "CancellationReason", o.cancelReason, "Amount", done ? Store.money(o.fare + o.tip) : "0", "UsedTime", done ? String.valueOf(o.minutes) : "",
                "TaxiStandDistance", done ? Store.money(o.km) : "", "CreateDate", Store.time(o.created), "IsStore", "0",
                "ContactMobile", d == null ? "" : d.phone, "Terminal", d == null ? "" : d.terminal, "EndDate", Store.time(o.ended),
                "CustomerPayId", o.prePayNo, "ReplyType", "", "TipsTotal", Store.money(o.tip), "PayDetailInfos", o.feeDesc,
                "OrderType", String.valueOf(o.orderType), "CarType", String.valueOf(o.carType),
                "HeadImg", d == null ? "" : base + "img/driver/" + d.id + ".png", "MobilePhone", u == null ? o.phone : u.phone,
                "ServiceLevel", String.valueOf(evaluated ? stars : d == null ? 0 : s.level(d)), "Success", d == null ? "0" : String.valueOf(d.success),
                "Contents", o.evalContents, "Stars", String.valueOf(stars), "Starscontent", STAR_TEXT[stars], "Evaluationstatus", evaluated ? "1" : "0");
    }

    private void driverPosition(Req r) throws IOException {
        Store.Driver d = s.drivers.get(r.get("driversID"));
        List<Object> list = new ArrayList<>();
        if (d != null) {
            Store.Order o = d.busyWith == null ? null : s.orders.get(d.busyWith);
            double lat = o != null ? o.startLat : r.getDouble("customerLat", d.lat), lng = o != null ? o.startLng : r.getDouble("customerLng", d.lng);
            double km = Fares.routeKm(d.lat, d.lng, lat, lng);
            list.add(Req.obj("Lat", String.valueOf(d.lat), "Log", String.valueOf(d.lng),
                    "Timelongs", "距您" + Store.money(km) + "公里，约" + (km == 0 ? 0 : Fares.minutes(km)) + "分钟"));
        }
        r.json(Req.obj("Result", list));
    }

    /** The running cost of a trip: the straight line from the pick-up to the driver's position, and the minutes since. */
    private void runningCost(Req r) throws IOException {
        Store.Order o = order(r.get("orderId"));
        List<Object> list = new ArrayList<>();
        if (o != null && o.getOn != null) {
            boolean running = o.status == 2;
            Date now = running ? new Date() : o.ended;
            double lat = running ? o.driver.lat : o.endLat, lng = running ? o.driver.lng : o.endLng;
            double km = running ? Fares.routeKm(o.startLat, o.startLng, lat, lng) : o.km;
            int minutes = running ? (int) ((now.getTime() - o.getOn.getTime()) / 60000) : o.minutes;
            double[] parts = Fares.parts(o.orderType == 2 ? Fares.tier(o.carType) : 0, km, minutes);
            list.add(Req.obj("orderID", String.valueOf(o.id), "startLat", String.valueOf(o.startLat), "startLng", String.valueOf(o.startLng),
                    "startOrderTime", Store.time(o.getOn), "currentLat", String.valueOf(lat), "currentLng", String.valueOf(lng),
                    "currentTime", Store.time(now), "distance", km, "distanceMoney", parts[1], "timeLong", String.valueOf(minutes),
                    "timeLongMoney", parts[2], "totalMoney", running ? Fares.total(parts) : o.fare, "FeeDesc", running ? Fares.desc(parts, km, minutes, 0) : o.feeDesc));
        }
        r.json(Req.obj("dataList", list));
    }

    @SuppressWarnings("unchecked")
    private void history(Req r) throws IOException {
        int type = r.getInt("orderType", -1);
        List<Object> all = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            if (!o.user.equals(r.get("userID")) || (type > 0 && o.orderType != type)) continue;
            Store.Driver d = o.driver;
            boolean done = o.status == 3 || o.status == 7 || o.status == 11;
            all.add(0, Req.obj("ActualDistance", done ? Store.money(o.km) : "", "ROWNUMS", 0, "ID", String.valueOf(o.id),
                    "OrderAttritute", o.booked != null ? "2" : "1", "PassengerPhoneNumber", o.phone, "StartAddr", o.startAddr, "EndAddr", o.endAddr,
                    "BookingTime", o.booked == null ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(o.booked),
                    "OrderCarNo", d == null ? "" : d.carNo, "SeatNo", "", "CreateDate", Store.time(o.created), "Status", String.valueOf(o.status),
                    "DriversID", d == null ? "" : d.id, "OrderType", String.valueOf(o.orderType), "CarType", String.valueOf(o.carType),
                    "GetOnCarTime", Store.time(o.getOn), "PayMode", o.payMode, "Amount", done ? Store.money(o.fare + o.tip) : "0",
                    "PayStatus", o.payStatus, "CustomerPay", "1".equals(o.payStatus) ? "¥" + Store.money(o.fare + o.tip) : "",
                    "UsedTime", done ? String.valueOf(o.minutes) : "", "DriverName", d == null ? "" : d.name, "CarNum", d == null ? "" : d.carNo,
                    "ContactMobile", d == null ? "" : d.phone));
        }
        for (int i = 0; i < all.size(); i++) ((Map<String, Object>) all.get(i)).put("ROWNUMS", i + 1);
        r.json(Req.obj("code", 1, "desc", "", "data", page(all, r.getInt("curPage", 1), r.getInt("pageSize", 8))));
    }

    private void evaluate(Req r) throws IOException {
        Store.Order o = order(r.get("orderID"));
        int level = r.getInt("level", -1);
        if (o == null || o.driver == null || !(o.status == 3 || o.status == 7 || o.status == 11) || level < 0 || level > 4) {
            result(r, "EL0003");
            return;
        }
        boolean again = o.evalLevel >= 0;
        o.evalLevel = level;
        o.evalContents = r.get("contents");
        Store.Review v = null;
        for (Store.Review x : s.reviews) if (x.orderId == o.id) v = x;
        if (v == null) {
            v = new Store.Review();
            s.reviews.add(v);
        }
        v.orderId = o.id;
        v.driverId = o.driver.id;
        v.phone = s.users.get(o.user).phone;
        v.stars = STARS_OF_LEVEL[level];
        v.contents = o.evalContents;
        v.time = new Date();
        result(r, again ? "EL0002" : "EL0001");
    }

    private static String masked(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static List<Object> page(List<Object> all, int index, int size) {
        int from = Math.max(0, (index - 1) * Math.max(size, 1));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
