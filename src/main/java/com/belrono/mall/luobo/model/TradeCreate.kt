/*
 * Fieldless BaseBean subtype; everything it carries comes from BaseBean.
 */
package com.belrono.mall.luobo.model

class TradeCreate : BaseBean()
