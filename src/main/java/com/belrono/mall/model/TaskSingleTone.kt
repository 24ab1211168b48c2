/*
 * Holds one shared TaskSingleTone built by the private SingletonHolder object and exposed through
 * the companion's getInstance property; print returns a fixed string.
 */
package com.belrono.mall.model

class TaskSingleTone private constructor() {

    private object SingletonHolder {
        val holder = TaskSingleTone()
    }


    fun print(): String {
        return "singletone"
    }

    class BtnClick : TaskSingleTone.OnClick {
        override fun onClick(messages: String) {
            TODO("not implemented")
        }
    }

    companion object {
        var getInstance: TaskSingleTone = SingletonHolder.holder
    }


    interface OnClick {
        fun onClick(messages: String)
    }
}
