package com.belrono.mall.model;

/**
 * Collapse states of the toolbar, shown as expanded, collapsed or in between.
 */
public enum CollapsingToolbarLayoutState {

    EXPANDED,//展开的状态

    COLLAPSED,//折叠的状态

    INTERNEDIATE;//中间的状态

}
