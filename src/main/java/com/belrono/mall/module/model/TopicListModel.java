package com.belrono.mall.module.model;

import java.util.List;

/**
 * Paged topic list; next is null on the last page.
 */
public class TopicListModel {

    /**
     * count : 1
     * next : null
     * previous : null
     */

    public String next;
    public List<TopicModel> results;
}
