/*
 * Carries no fields, so only its type can tell it apart.
 */
package com.belrono.mall.module.model;

public class LoginEvent {
    public LoginEvent() {
    }
}
