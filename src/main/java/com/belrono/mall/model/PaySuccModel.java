package com.belrono.mall.model;

/**
 * Event payload with a single payment success flag.
 */
public class PaySuccModel {

    public PaySuccModel(boolean succ){
        this.isSucc=succ;
    }

    public boolean isSucc;
}
