/*
 * One balance ledger entry: amounts kept as strings, timestamps as longs, and withdrawal bank
 * details.
 */
package com.belrono.mall.model;

import java.io.Serializable;

public class MoneyDetailModel implements Serializable{

    public String state;

    public int id;
    public long createTime;
    public long updateTime;
    public int userId;
    public String balance;
    public String freezeBalance;
    public String amount;
    public String source;
    public String sourceDes;
    public String type;
    public String typeDes;
    public String outerTransactionSn;
    public String realName;
    /**
     * The bank details appear both as flat fields and inside withdrawInfoModel, so a reader must
     * know which one the server fills.
     */
    public String withdrawInfo;
    public String bankName;
    public String bankCard;
    public String withdrawAmount;
    public String bankCode;
    public int preferred;
    public long dealTime;
    public WithdrawInfoModelBean withdrawInfoModel;

    /**
     * Static and Serializable, so it can be written along with its outer entry without needing an
     * enclosing instance.
     */
    public static class WithdrawInfoModelBean implements Serializable{

        public String realName;
        public String bankCode;
        public String bankName;
        public String bankCard;
    }
}
