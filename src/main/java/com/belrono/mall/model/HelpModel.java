package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

/**
 * Response wrapper for help content organised as a tree of entries.
 */
public class HelpModel extends BaseBean{

    public List<HelpBean> data;
    public class HelpBean {

        public int id;
        public String name;
        public int sort;
        /**
         * Children use the same type as their parent, so entries can nest to any depth.
         */
        public List<HelpBean> articleList;

        public boolean isOpen;
        public String content;
        public String state;
        public long createTime;
        public long updateTime;

    }

}
