/*
 * Empty event type extending BaseBean, with no fields of its own.
 */
package com.belrono.mall.luobo.model

class BuybackEditEvent : BaseBean() {
}
