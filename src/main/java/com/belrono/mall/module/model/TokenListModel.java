/*
 * Declares no members, so it carries no data.
 */
package com.belrono.mall.module.model;

public class TokenListModel {
}
