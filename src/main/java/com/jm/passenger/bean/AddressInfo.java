/*
 * Serializable record of a saved address. It holds a name, the address text, coordinates kept as
 * strings, a type code and a count. getLatLng and setLatLng convert between those strings and a
 * map LatLng.
 */
package com.jm.passenger.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 地址信息。type：0 历史，1 家，2 公司，3 其他
 */
public class AddressInfo implements Serializable {
    private String id;
    private String name;
    private String addr;
    /**
     * Latitude as text. Together with longi it is the only place the coordinates are stored, and
     * getLatLng parses it.
     */
    private String lati;
    private String longi;
    private int type;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 坐标由 lati/longi 得出（LatLng 不可序列化，不单独保存）
     */
    public LatLng getLatLng() {
        // The strings are parsed on each call, and a null or non-numeric lati or longi makes
        // parseDouble throw. Example: lati "31.2" and longi "121.5" give LatLng(31.2, 121.5).
        return new LatLng(Double.parseDouble(lati), Double.parseDouble(longi));
    }

    public void setLatLng(LatLng latLng) {
        // Each double is stored as its decimal text, so getLatLng reads back the same values.
        this.lati = String.valueOf(latLng.latitude);
        this.longi = String.valueOf(latLng.longitude);
    }

    @Override
    public String toString() {
        return "AddressInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", lati='" + lati + '\'' +
                ", longi='" + longi + '\'' +
                ", type=" + type +
                ", count=" + count +
                '}';
    }
}
