package com.belrono.mall.luobo.model

import com.belrono.mall.belrono.model.StoreBean

/**
 * 今日行情：列表行与店铺行同样显示（IndexMarketInfoAdapter），详情取name与detail
 */
class MarketInfo : StoreBean()
