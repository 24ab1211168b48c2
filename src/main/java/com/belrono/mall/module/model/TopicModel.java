/*
 * Topic entry with id, desc, name, logo_url and create_at strings; it implements Serializable.
 */
package com.belrono.mall.module.model;

import java.io.Serializable;

public class TopicModel implements Serializable {

    /**
     * id : c5d7e487990f4bdc9122794e76793c26
     * desc :
     * name : 性感男神
     */

    public String logo_url;
    public String id;
    public String desc;
    public String name;

    public String create_at;

}
