/*
 * Wraps the follow request: it subscribes to the follow call for a user and an anchor, and fires
 * the caller's callback when a result arrives.
 */
package com.belrono.mall.config;

import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.model.UserListModel;

/**
 * 用户关注功能封装
 */
public class UserOp {

    public interface OnCallBack {
        void callBack();
    }

    /**
     * callBack may be null; errors are swallowed with no callback, and the result's content is not
     * checked before calling back.
     */
    public static void onFollowing(String userId, String anchorUserId, OnCallBack callBack) {
        HttpUtils.getInstance().toSubscribe(Api.getInstance().postUserFollow(userId, anchorUserId),
                new SimpleSubscriber<HttpResult<UserListModel>>() {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(HttpResult<UserListModel> result) {
                        if (callBack != null) {
                            callBack.callBack();
                        }
                    }
                });
    }
}
