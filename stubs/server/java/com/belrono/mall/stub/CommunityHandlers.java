package com.belrono.mall.stub;

/**
 * Stands in for the backend's endpoints of the community feed and search, live list, team members and reports.
 */
public final class CommunityHandlers {

    static void register() {
    }
}
