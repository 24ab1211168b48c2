/*
 * Extends JPush's JCommonService with no overrides, inheriting all its behavior.
 */
package com.belrono.mall.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
