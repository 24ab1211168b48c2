/*
 * Declares an empty class with no properties, methods or constructor parameters.
 */
package com.belrono.mall.belrono.model

class DateEntity
