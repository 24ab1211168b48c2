/*
 * Passes each parsed result to the one abstract method, onCallback, and handles any error only by
 * dismissing the wait dialog.
 */
package com.belrono.mall.api.api

import com.kongzue.dialog.v3.WaitDialog
import com.belrono.mall.luobo.model.BaseBean

abstract class LuoBoSubScriber<T : BaseBean> : SimpleSubscriber<T>() {
    override fun _onNext(t: T) {
        onCallback(t)
    }

    override fun _onError(message: String?) {
        WaitDialog.dismiss()
    }

    abstract fun onCallback(t: T)
}
