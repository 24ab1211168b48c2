/*
 * Home page response wrapper holding banners, two ad slots, categories, goods, a goods activity
 * and the cart count.
 */
package com.belrono.mall.model;

import com.belrono.mall.luobo.model.BaseBean;

import java.util.List;

public class HomeModel extends BaseBean{
    public IndexModel data;

    /**
     * Inner, not static, so each instance belongs to an enclosing HomeModel.
     */
    public class IndexModel {
        public List<BannerAdModel> banner;
        public BannerAdModel advertisementGoods;
        public BannerAdModel advertisementMain;
        public List<ProductModel> categoryList;
        public List<ProductModel> goodsList;
        public GoodsActivity goodsActivity;
        public int cartNum;

        /**
         * A timed goods promotion; its goods ids are held in one string, and its times are longs.
         */
        public class GoodsActivity {
            public int id;
            public String goodsIds;

            public long startTime;
            public long endTime;
            public long createTime;
            public long updateTime;
        }
    }
}
