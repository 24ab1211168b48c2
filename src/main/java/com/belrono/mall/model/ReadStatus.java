package com.belrono.mall.model;

/**
 * Unread count, invite code and two counters returned together.
 */
public class ReadStatus {
    public int unread_count;
    public String invitecode;
    public  int total;
    public  int  count;
}
