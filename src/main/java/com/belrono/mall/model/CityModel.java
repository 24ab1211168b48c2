package com.belrono.mall.model;

import java.io.Serializable;

/**
 * City entry with a display name and an integer key.
 */
public class CityModel implements Serializable {

    public String chinese_name;
    public int key;
    public String name = chinese_name;

    @Override
    public String toString() {
        // Joins name and key with no separator, so "Paris" and 3 print as "Paris3".
        return chinese_name + key;
    }
}
