/*
 * Response wrapper whose data is the StorageBean list read by StorageFragment.request.
 */
package com.belrono.mall.luobo.model

class StorageBeanList (val data :List<StorageBean>): BaseBean()
