/*
 * A list of PayInfo records, each holding a nickname, content and a long time value.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class PayinfoList extends BaseBean {


    public List<PayInfo> data;


    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing PayinfoList,
     * and creating one directly needs an outer instance.
     */
    public class PayInfo {
        /**
         * nickname : aaaa
         * content : 支付了7556
         * time : 1513076219189
         */

        public String nickname;
        public String content;
        public long time;

    }

}
