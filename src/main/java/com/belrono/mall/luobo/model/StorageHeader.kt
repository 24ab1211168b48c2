/*
 * Response wrapper holding one non-null StorageBean in data.
 */
package com.belrono.mall.luobo.model

class StorageHeader (val data :StorageBean):BaseBean()
