package com.belrono.mall.module.model;

import java.io.Serializable;

/**
 * Serializable so an address can be passed between screens in an Intent or Bundle; every nested
 * field must stay serializable too.
 */
public class AddressModel implements Serializable {

    /**
     * id : 3
     * userId : 1
     * city : 1
     * cityName : 北京市
     * district : 1
     * districtName : 北京市
     * preferred : true
     * province : 3
     * provinceName : 广东省
     * createTime : 1516182216000
     * updateTime : 1516182216000
     */

    public int id;
    public int userId;
    public String state;
    public int city;
    public String cityName;
    public int district;
    public String districtName;
    /**
     * Marks the default address; nothing here stops several entries from being preferred at once.
     */
    public boolean preferred;
    public String mobileNo;
    public String name;
    public String detail;
    public int province;
    public String provinceName;
    /**
     * Times are epoch milliseconds, as in the sample value 1516182216000.
     */
    public long createTime;
    public long updateTime;

}
