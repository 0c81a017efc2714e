/*
 * Stores user profiles in the "user" table, keyed by the work number in column id. upUser picks
 * update or insert by first looking the id up through getUserByID. getUserByID maps a row back by
 * column position, so the order of the columns array must match the indices it reads. delUserByID
 * removes the row for an id.
 */
package com.jm.passenger.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jm.passenger.db.DbBaseDao;
import com.jm.passenger.bean.User;

public class UserDao extends DbBaseDao {


    public UserDao(Context context) {
        super(context, TABLE_NAME);
    }


    public long upUser(User u) {

        ContentValues values = new ContentValues();
        values.put("id", u.getWorkNo());
        values.put("name", u.getName());
        values.put("sex", u.getSex());
        values.put("age", u.getAge());
        values.put("phone", u.getPhone());
        values.put("addr", u.getPostAddress());
        values.put("wallect_balance", u.getRMBMoney());
        values.put("jindou", u.getCredits());
        User dbUser = getUserByID(u.getWorkNo());
        // Returns update's result when a row with this work number exists, otherwise insert's
        // result.
        return dbUser != null ? update(values, "id=?", new String[]{u.getWorkNo()}) : insert(null, values);


    }


    public User getUserByID(String id) {
        Cursor cur = query(columns, "id=?", new String[]{id}, null);
        User u = null;
        // Only the first matching row is read; null is returned when no row has this id.
        if (cur.moveToNext()) {
            u = new User();
            u.setWorkNo(cur.getString(0));
            u.setName(cur.getString(1));
            u.setSex(cur.getString(2));
            u.setAge(cur.getString(3));
            u.setPhone(cur.getString(4));
            u.setRMBMoney(cur.getString(6));  // wallect_balance
            u.setCredits(cur.getString(7));  // jindou

        }
        cur.close();
        closeDb();
        return u;
    }


    public int delUserByID(String id) {
        return del("id=?", new String[]{id});
    }


    private static final String TABLE_NAME = "user";
    /**
     * The order here fixes the cursor indices used in getUserByID, from id at 0 through jindou at
     * 7.
     */
    private String[] columns = new String[]{
            "id",
            "name",
            "sex",
            "age",
            "phone",
            "addr",
            "wallect_balance",
            "jindou"


    };


}
