/*
 * Unread counts per kind of message, one int each.
 */
package com.belrono.mall.model;

import java.io.Serializable;

/**
 * 消息未读个数
 */

public class UnreadCountMsgModel implements Serializable {

    public int comment_unread_num;
    //评论未读数
    public int announce_unread_num;
    //公告未读数
    public int user_subscribe_unread_num;
    //用户订阅的消息未读数
    public int journey_subscribe_unread_num;//用户订阅的行程未读数
    /**
     * Unread count of the fifth kind, stored beside the four above.
     */
    public int attend_unread_num;

}
