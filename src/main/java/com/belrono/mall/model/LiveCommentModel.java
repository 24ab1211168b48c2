package com.belrono.mall.model;

/**
 * Wrapper whose data is a user list, with an explicit no-argument constructor.
 */
public class LiveCommentModel {

    public UserListModel data;

    public LiveCommentModel() {
    }

}
