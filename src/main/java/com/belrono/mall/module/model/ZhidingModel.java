/*
 * Name, days, price, product_id and day, all stored as strings.
 */
package com.belrono.mall.module.model;

public class ZhidingModel {
    public String name;
    public String days;
    public String price;
    public String product_id;
    public String day;

    /**
     * Prints only name, days and price, so "A", "3", "9.9" gives ZhidingModel{name='A', days='3',
     * price='9.9'}.
     */
    @Override
    public String toString() {
        return "ZhidingModel{" +
                "name='" + name + '\'' +
                ", days='" + days + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
