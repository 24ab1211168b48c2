/*
 * Response wrapper for an order preview before submission.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.module.model.AddressModel;

import java.util.List;

public class OrderPreModel extends BaseBean{


    /**
     * code : 200
     * retCode : 200
     * data : {"goodsVOList":[],"deliveryAddress":null,"freight":15,"couponFee":2,"totalFee":"18","totalGoodsFee":"49"}
     */

    public OrderPreBean data;

    /**
     * Fees are ints while the two totals are strings, as in the sample above.
     */
    public class OrderPreBean {

        /**
         * goodsVOList : []
         * deliveryAddress : null
         * freight : 15
         * couponFee : 2
         * totalFee : 18
         * totalGoodsFee : 49
         */

        public AddressModel deliveryAddress;
        public int freight;
        public int couponFee;
        public String totalFee;
        public String totalGoodsFee;
        /**
         * Goods the preview covers, returned with the totals.
         */
        public List<ProductModel> goodsVOList;
        /**
         * Tells whether the previewed order can go ahead to purchase.
         */
        public boolean canBuy;
    }
}
