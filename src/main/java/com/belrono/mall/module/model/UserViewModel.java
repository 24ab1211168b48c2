/*
 * Pairs an integer journey_id with one UserMode reference.
 */
package com.belrono.mall.module.model;

import com.belrono.mall.api.model.UserMode;

public class UserViewModel {


    /**
     * journey_id : 1
     */

    public int journey_id;
    public UserMode user;


}
