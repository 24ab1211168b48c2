package com.belrono.mall.model;

/**
 * Response wrapper whose data is a nested BaseBean with avatar, name, number, detail and a flag,
 * plus a WeChat id.
 */
public class BaseModel extends com.belrono.mall.luobo.model.BaseBean{
    public class BaseBean {
        public String avatarUrl;
        public String name;
        public String number;
        public String detail;
        public boolean flag;
    }
    public BaseBean data;
    public String wechat;//微信号

}
