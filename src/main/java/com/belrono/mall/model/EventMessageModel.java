package com.belrono.mall.model;

public class EventMessageModel {

    /**
     * Event that carries one boolean flag.
     */
    public EventMessageModel(boolean b) {
        this.message = b;
    }

    public boolean message;
}
