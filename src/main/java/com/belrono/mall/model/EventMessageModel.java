package com.belrono.mall.model;

/**
 * Event payload that carries a single boolean.
 */
public class EventMessageModel {

    public EventMessageModel(boolean message) {
        this.message = message;
    }

    public boolean message;
}
