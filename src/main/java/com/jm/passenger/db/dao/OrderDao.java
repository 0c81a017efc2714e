/*
 * Keeps the serial numbers of orders still in progress in the "orderm" table. Rows are inserted
 * only for unfinished statuses, and a status update that reaches a finished state deletes the row
 * instead of updating it. getOrderList returns the stored serial numbers.
 */
package com.jm.passenger.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jm.passenger.db.DbBaseDao;
import com.jm.passenger.utils.ModuleUtils;

import java.util.ArrayList;

/**
 * 此数据库保存正在处理中的订单
 */
public class OrderDao extends DbBaseDao {
    public OrderDao(Context context) {
        super(context, "orderm");
    }

    public void addNewOrder(String serno, int order_status) {
        // The insert is skipped when the status already counts as finished per
        // ModuleUtils.isOrderFinish.
        if (ModuleUtils.isOrderFinish(order_status)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("serno", serno);
        values.put("order_status", order_status);
        insert(null, values);

    }

    public void delOrder(String serno) {
        del("serno=?", new String[]{serno});
    }


    public void upOrderStatus(String serno, int order_status) {

        // A finished status removes the row rather than recording the final status.
        if (ModuleUtils.isOrderFinish(order_status)) {
            delOrder(serno);
        } else {
            ContentValues values = new ContentValues();
            values.put("order_status", order_status);
            update(values, "serno=?", new String[]{serno});
        }
    }

    public ArrayList<String> getOrderList() {
        Cursor cursor = query(new String[]{"serno"}, null, null, null);
        ArrayList<String> list = new ArrayList<>();
        // A null cursor yields an empty list; closeDb still runs afterwards.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
        }
        closeDb();
        return list;
    }


}
