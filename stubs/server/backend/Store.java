// Part of the server stand-in for the app's backend: all of its state, in memory, and the seed data.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Every handler works on this under one lock (Main.handle), so nothing here is synchronized itself. */
final class Store {
    static final double CENTER_LAT = 22.548554, CENTER_LNG = 114.065944;

    static final class User {
        String workNo, phone, pwd, name = "", sex = "1", age = "", address = "";
        Date joined = new Date();
        double balance;
        int credits;
        final List<String[]> credit = new ArrayList<>(); // MaterialName, KingtouAmount, ExchangeTime
    }

    static final class Driver {
        String id, workNo, name, phone, carNo, carId, terminal;
        int type, tier, seedLevel, success; // type 1 taxi / 2 special car; tier 0 taxi, 1 soft, 2 business, 3 luxury
        double lat, lng;
        Integer busyWith; // order id
    }

    static final class Order {
        int id, orderType, carType, status; // orderType 1 taxi / 2 special car; carType: the frame's class bit mask
        String user, phone, startAddr, endAddr, remark, payStatus = "", payMode = "", cancelReason = "";
        String prePayNo = "", feeDesc = "", evalContents = "";
        double startLat, startLng, endLat, endLng, tip, fare, km;
        int minutes, evalLevel = -1;
        Date created, booked, getOn, ended;
        Driver driver;
        boolean acceptSent, detailsAfterAccept;
    }

    static final class Coupon {
        String id, owner, title, comment, reservedFor = "";
        double denomination;
        int cType, status, givingType = 1; // cType 0 any, 1 taxi, 2 special car; status 0 usable, 1 used
        Date validTo, used;
    }

    static final class Payment {
        String serial, user, kind, mode, couponId = ""; // kind "trip" or "recharge"; mode 1 Alipay / 2 WeChat
        int orderId;
        double amount, couponAmt;
        boolean paid;
        Date time = new Date();
    }

    static final class Complaint {
        String id, user, driverId, content, main;
        int orderId;
        Date time = new Date();
        final List<String[]> replies = new ArrayList<>(); // ReplyContent, ReplyFrom, ReplyTime
    }

    static final class Review {
        String driverId, phone, contents;
        int orderId, stars;
        Date time = new Date();
    }

    static final class Sms {
        String code;
        long sent = System.currentTimeMillis();
        boolean verified;
    }

    static final class Frame {
        int n;
        String user, msgId, serial, text, state = "queued"; // queued, held, delivered, received, acked
        Integer orderId;
    }

    final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();       // by WorkNo
    final Map<String, Driver> drivers = new LinkedHashMap<>();   // by id
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<Integer, Complaint> complaints = new LinkedHashMap<>(); // by order id
    final List<Review> reviews = new ArrayList<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();          // by phone
    final Map<String, String> tokens = new LinkedHashMap<>();    // token -> WorkNo ("" while unbound)
    final Map<String, String> clients = new LinkedHashMap<>();   // Getui client id -> token ("" until UpClientId)
    final List<Frame> frames = new ArrayList<>();
    final String[][] materials = {{"M1", "雨伞", "200"}, {"M2", "保温杯", "500"}, {"M3", "充电宝", "1000"}};
    final String[][] complaintReasons = {{"1", "司机态度差"}, {"2", "司机绕路"}, {"3", "多收费用"}, {"4", "司机迟到"}, {"5", "车辆不整洁"}};

    String offerVersion, offerContent = "修复了一些问题";
    boolean offerForced;
    byte[] apk;

    private int nextWorkNo = 100001, nextOrder = 1001, nextCoupon = 1, nextPayment = 1, nextComplaint = 1, nextFrame = 1, nextSerial = 1;

    Store() {
        driver("D001", "张师傅", "13900000001", "粤B12345", 1, 0, 22.549900, 114.066800, 5, 1287);
        driver("D002", "李师傅", "13900000002", "粤B23456", 1, 0, 22.545200, 114.060100, 4, 836);
        driver("D003", "王师傅", "13900000003", "粤B34567", 1, 0, 22.560100, 114.080200, 5, 2301);
        driver("D004", "赵师傅", "13900000004", "粤B45678", 2, 1, 22.547000, 114.069500, 5, 412);
        driver("D005", "陈师傅", "13900000005", "粤B56789", 2, 2, 22.551200, 114.062100, 4, 95);
        driver("D006", "刘师傅", "13900000006", "粤B67890", 2, 3, 22.540200, 114.055000, 5, 603);
        driver("D007", "黄师傅", "13900000007", "粤B78901", 1, 0, 22.600000, 114.120000, 4, 77);
        String v = System.getProperty("backend.offer.version");
        if (v != null && !v.isEmpty()) offer(v, Boolean.getBoolean("backend.offer.forced"), System.getProperty("backend.offer.content"));
        String file = System.getProperty("backend.offer.apk");
        try {
            if (file != null) apk = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend.offer.apk: " + e);
        }
    }

    private void driver(String id, String name, String phone, String carNo, int type, int tier, double lat, double lng, int level, int success) {
        Driver d = new Driver();
        d.id = id;
        d.workNo = "S" + id.substring(1);
        d.name = name;
        d.phone = phone;
        d.carNo = carNo;
        d.carId = "CAR" + id.substring(1);
        d.terminal = "T" + id.substring(1);
        d.type = type;
        d.tier = tier;
        d.lat = lat;
        d.lng = lng;
        d.seedLevel = level;
        d.success = success;
        drivers.put(id, d);
    }

    void offer(String version, boolean forced, String content) {
        offerVersion = version == null || version.isEmpty() ? null : version;
        offerForced = forced;
        if (content != null && !content.isEmpty()) offerContent = content;
    }

    /** A driver's stars: the average of the passengers' reviews, the seeded level until there are any. */
    int level(Driver d) {
        int sum = 0, n = 0;
        for (Review r : reviews) {
            if (r.driverId.equals(d.id)) {
                sum += r.stars;
                n++;
            }
        }
        return n == 0 ? d.seedLevel : Math.round((float) sum / n);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    User newUser(String phone, String pwd) {
        User u = new User();
        u.workNo = String.valueOf(nextWorkNo++);
        u.phone = phone;
        u.pwd = pwd;
        u.credits = 100;
        u.credit.add(new String[] {"新用户注册", "100", time(u.joined)});
        users.put(u.workNo, u);
        // the welcome coupons of a new account, valid for 30 days
        coupon(u, "新用户专车券", 10, 2);
        coupon(u, "出租车立减券", 5, 1);
        coupon(u, "通用立减券", 3, 0);
        return u;
    }

    private void coupon(User u, String title, double denomination, int cType) {
        Coupon c = new Coupon();
        c.id = "C" + nextCoupon++;
        c.owner = u.workNo;
        c.title = title;
        c.denomination = denomination;
        c.cType = cType;
        c.comment = cType == 0 ? "全部车型可用" : cType == 1 ? "出租车可用" : "专车可用";
        c.validTo = new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        coupons.put(c.id, c);
    }

    /** Order serials skip any whose bytes hold 0xD0: the app's un-escaping misreads 7D0 at odd offsets (server-api.md §2.3). */
    int newOrderId() {
        while (true) {
            int id = nextOrder++;
            if (((id >>> 24) & 0xff) != 0xd0 && ((id >>> 16) & 0xff) != 0xd0 && ((id >>> 8) & 0xff) != 0xd0 && (id & 0xff) != 0xd0) return id;
        }
    }

    String newPaymentSerial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", nextPayment++);
    }

    String newComplaintId() {
        return String.valueOf(nextComplaint++);
    }

    int newFrameNumber() {
        return nextFrame++;
    }

    /** Server serials run 1..0xFFFF and round again. */
    int newSerial() {
        int s = nextSerial;
        nextSerial = nextSerial % 0xffff + 1;
        return s;
    }

    String newToken() {
        return hex(16);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    /** The user an ita token stands for, or null. */
    User userOfToken(String token) {
        String w = token == null ? null : tokens.get(token);
        return w == null ? null : users.get(w);
    }

    static String time(Date d) {
        return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** Money with one decimal, rounded half up, as the app rounds it (ModuleUtils.formatPoint). */
    static double round1(double x) {
        return new BigDecimal(x).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double x) {
        return String.valueOf(round1(x));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
