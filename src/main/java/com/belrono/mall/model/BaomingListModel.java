/*
 * Paged list of trip sign-ups, giving a page count, a total and one entry per sign-up.
 */
package com.belrono.mall.model;

import com.belrono.mall.api.model.UserMode;

import java.io.Serializable;
import java.util.List;

/**
 * 旅行活动报名列表
 */
public class BaomingListModel implements Serializable {

    public int total_page;
    public int total;

    public List<ListBean> list;

    /**
     * One sign-up: journey and user ids, cities, description and dates kept as strings, plus the
     * user who signed up.
     */
    public static class ListBean {
        public int journey_id;
        public int app_user_id;
        public String begin_date;
        public String end_city;
        public String begin_city;
        public String description;
        public String created_at;

        public UserMode user;

    }

}
