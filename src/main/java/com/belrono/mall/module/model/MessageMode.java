package com.belrono.mall.module.model;

import java.util.List;

/**
 * Paged message list; next is null on the last page.
 */
public class MessageMode {

    /**
     * count : 1
     * next : null
     * previous : null
     */

    public String next;

    public List<Message> results;

    /**
     * Inner class that is not static, so a JSON library must be able to build it without an outer
     * instance.
     */
    public class Message {
        /**
         * id : 2
         * text : say some thing21
         * create_at : 2017-09-13T16:14:23.115169+08:00
         */

        public int id;
        public String text;
        public String create_at;

    }
}
