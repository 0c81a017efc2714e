/*
 * Stores and reads saved addresses in the address table. addNewAddress chooses between overwriting
 * a row, raising a usage count or inserting a row, based on what the lookup methods return. Each
 * lookup closes its cursor and the database before returning. Rows become AddressInfo objects by
 * column position, so the order of the columns array must match the indices read in
 * getAddrInfoByCursor.
 */
package com.jm.passenger.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.db.DbBaseDao;

import java.util.ArrayList;
import java.util.List;

public class AddressDao extends DbBaseDao
{
	private final static String TABLE_NAME = "address";

	private String[] columns = new String[] { "id", "name", "addr", "lati", "loni", "type", "count" };

	public AddressDao(Context context)
	{
		super(context, TABLE_NAME);
	}

	/**
	 * The result is the new row id after an insert, or the number of rows changed after either
	 * update branch.
	 */
	public long addNewAddress(AddressInfo entity)
	{
		// types 1, 2 and 3 hold a single fixed address each
		if (entity.getType() == 2 || entity.getType() == 1 || entity.getType() == 3)
		{
			// An existing row of the same fixed type is overwritten in place: copying its id makes
			// updateAddressInfoById target that row.
			AddressInfo _info = getAddrInfoByType(entity.getType());
			if (_info != null)
			{
				entity.setId(_info.getId());
				return updateAddressInfoById(entity);
			}
		}
		else
		{
			// Only the first row at exactly these coordinates is checked, and a differing type
			// leads to an insert. Example: a stored type 5 row with count 3 at the same
			// coordinates gets count 4, and its stored name and addr are kept rather than the new
			// entity's.
			AddressInfo _info = getAddrInfoByLatLng(entity.getLati(), entity.getLongi());
			if (_info != null && entity.getType() == _info.getType())
			{
				_info.setCount(_info.getCount() + 1);
				return updateAddressInfoById(_info);
			}
		}
		ContentValues values = getContentValuesByAddrInfo(entity);
		return insert(null, values);
	}

	public int updateAddressInfoById(AddressInfo entity)
	{
		ContentValues values = getContentValuesByAddrInfo(entity);
		return update(values, "id=?", new String[] { entity.getId() });
	}

	public List<AddressInfo> getAddrListByType(int type)
	{
		List<AddressInfo> list = new ArrayList<>();
		// Most-used addresses come first, since count grows each time the same place is added
		// again.
		Cursor cursor = query(columns, "type=?", new String[] { type + "" }, "count desc");
		while (cursor.moveToNext())
		{
			AddressInfo info = getAddrInfoByCursor(cursor);
			list.add(info);
		}
		cursor.close();
		closeDb();
		return list;
	}

	public AddressInfo getAddrInfoByLatLng(String lati, String loni)
	{
		Cursor cursor = query(columns, "lati=? and loni=?", new String[] { lati, loni }, null);
		AddressInfo info = null;
		if (cursor.moveToNext())
		{
			info = getAddrInfoByCursor(cursor);
		}
		cursor.close();
		closeDb();
		return info;
	}

	public AddressInfo getAddrInfoByType(int type)
	{
		// Returns the first row of the type, or null; addNewAddress inserts a row of type 1, 2 or
		// 3 only when this finds none.
		Cursor cursor = query(columns, "type=?", new String[] { type + "" }, null);
		AddressInfo info = null;
		if (cursor.moveToNext())
		{
			info = getAddrInfoByCursor(cursor);
		}
		cursor.close();
		closeDb();
		return info;
	}

	private AddressInfo getAddrInfoByCursor(Cursor cursor)
	{
		AddressInfo info = new AddressInfo();
		info.setId(cursor.getString(0));
		info.setName(cursor.getString(1));
		info.setAddr(cursor.getString(2));
		info.setLati(cursor.getString(3));
		info.setLongi(cursor.getString(4));
		info.setType(cursor.getInt(5));
		info.setCount(cursor.getInt(6));
		return info;
	}

	private ContentValues getContentValuesByAddrInfo(AddressInfo entity)
	{
		// id is not put, so an insert gets the autoincrement id and an update keeps the stored one.
		ContentValues values = new ContentValues();
		values.put("name", entity.getName());
		values.put("addr", entity.getAddr());
		values.put("lati", entity.getLati());
		values.put("loni", entity.getLongi());
		values.put("type", entity.getType());
		values.put("count", entity.getCount());
		return values;
	}
}
