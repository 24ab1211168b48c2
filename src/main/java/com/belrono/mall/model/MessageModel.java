package com.belrono.mall.model;

import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.module.model.FindModel;

import java.util.List;

/**
 * Paged list of notifications with a page count.
 */
public class MessageModel {

    public int total_page;

    public List<MessageBean> list;

    /**
     * One notification with its read flag as an int, its sender and the related journey.
     */
    public static class MessageBean {

        public String created_at;
        public int notify_id;
        public int is_read;
        public String content;


        public UserMode sender;
        public FindModel journey;

    }

}
