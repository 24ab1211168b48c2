/*
 * Empty class with no fields, supertype or members of its own.
 */
package com.belrono.mall.luobo.model

class UnLogin
