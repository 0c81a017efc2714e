/*
 * Fetches server state for one order: its details, the driver's distance to the passenger and the
 * running fare. Each getter calls PlatformApi, stores the parsed result in a public field and then
 * sends a success or error code through the BaseEngine callback. A callback should therefore read
 * the field after receiving the success code. currentOrderSerNo must be set before
 * getOrderDetails. getDriverToCustomer takes the driver id from receiveOrderDetails, so it needs
 * an earlier successful details call.
 */
package com.jm.passenger.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.api.CurrentOrderCost;
import com.jm.passenger.entity.api.DriverToCustomer;
import com.jm.passenger.entity.api.OrderReceiveDetails;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单信息
 * <p>
 * 获取车辆距离乘客的位置
 */
public class OrderStatusEngine extends BaseEngine {

    /**
     * Serial number used by getOrderDetails; an empty or null value makes that call return without
     * sending any message.
     */
    public String currentOrderSerNo;
    public DriverToCustomer driverToCustomerDesc;
    public OrderReceiveDetails receiveOrderDetails;
    public CurrentOrderCost currentOrderCost;

    /**
     * Codes delivered in Message.what: 200 and 201 for order details, 202 and 203 for driver
     * distance, 204 and 205 for the fare.
     */
    public static final int MSG_GETORDER_SUCCESS = 200;
    public static final int MSG_GETORDER_ERROR = 201;

    public static final int MSG_GETDRIVER_SUCCESS = 202;
    public static final int MSG_GETDRIVER_ERROR = 203;

    public static final int MSG_GETCCOST_SUCCESS = 204;
    public static final int MSG_GETCCOST_ERROR = 205;

    public void getOrderDetails() {
        if (StringUtils.isEmpty(currentOrderSerNo)) {
            return;
        }
        PlatformApi.getOrderDetailByOrderSerNo(currentOrderSerNo, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String json = response.toString();
                if (StringUtils.isEmpty(json)) {

                    sendEmptyMsgToUser(MSG_GETORDER_ERROR);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Details are nested as a JSON string under "Msg". A missing or empty Msg,
                        // or a malformed reply, sends MSG_GETORDER_ERROR.
                        if (jsonObject.has("Msg")) {
                            String msg = jsonObject.getString("Msg");
                            if (StringUtils.isEmpty(msg)) {
                                sendEmptyMsgToUser(MSG_GETORDER_ERROR);
                            } else {

                                // The field is replaced by each parse; a null result sends the
                                // error code instead of success.
                                receiveOrderDetails = GsonUtils.getObj(msg, OrderReceiveDetails.class);
                                if (receiveOrderDetails != null) {
                                    sendEmptyMsgToUser(MSG_GETORDER_SUCCESS);
                                } else {
                                    sendEmptyMsgToUser(MSG_GETORDER_ERROR);
                                }
                            }
                        } else {
                            sendEmptyMsgToUser(MSG_GETORDER_ERROR);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendEmptyMsgToUser(MSG_GETORDER_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendEmptyMsgToUser(MSG_GETORDER_ERROR);
            }
        });
    }


    public void getDriverToCustomer(LatLng loclat) {
        // Sends the driver id, two empty strings and the passenger's coordinates converted to
        // decimal strings.
        PlatformApi.getDriverPostion(receiveOrderDetails.getDriversID(), "","","" + loclat.latitude,
                "" + loclat.longitude, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        parseDriverDistance(response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseDriverDistance(null);
                    }
                });
    }

    private void parseDriverDistance(String json) {
        // A null argument from the network-error path lands here too and sends
        // MSG_GETDRIVER_ERROR.
        if (StringUtils.isEmpty(json)) {
            sendEmptyMsgToUser(MSG_GETDRIVER_ERROR);

        } else {
            // Overwrites the previous description even when parsing yields null.
            driverToCustomerDesc = GsonUtils.getObj(json, DriverToCustomer.class);
            if (driverToCustomerDesc != null) {
                sendEmptyMsgToUser(MSG_GETDRIVER_SUCCESS);
            } else {
                sendEmptyMsgToUser(MSG_GETDRIVER_ERROR);
            }


        }

    }


    /**
     * Uses the serial number passed in, not currentOrderSerNo.
     */
    public void getOrderCost(String serno) {
        PlatformApi.getOrderCurrCost(serno, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseOrderCost(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseOrderCost(null);
            }
        });
    }

    private void parseOrderCost(String json) {
        if (StringUtils.isEmpty(json)) {
            sendEmptyMsgToUser(MSG_GETCCOST_ERROR);

        } else {
            // Like the driver parse, this replaces the stored cost before the null check decides
            // between codes 204 and 205.
            currentOrderCost = GsonUtils.getObj(json, CurrentOrderCost.class);
            if (currentOrderCost != null) {
                sendEmptyMsgToUser(MSG_GETCCOST_SUCCESS);
            } else {
                sendEmptyMsgToUser(MSG_GETCCOST_ERROR);
            }


        }
    }
}
