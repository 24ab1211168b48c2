// Stands in for the backend's endpoints of the wallet: balance records, bank cards and withdrawals.
// Tables: "balanceRecords" (the user's money in and out; type "income" for earnings), "bankCards" and
// "withdrawals" (state "handle" until dealt with). A withdrawal takes the amount off the user's balance.
package com.belrono.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Predicate;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.newId;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.table;

public final class WalletHandlers {

    static void register() {
        on("GET /account/balance_record/list", c -> {
            String type = c.p("type");
            return ok(StoreHandlers.page(own(c, "balanceRecords", r -> type.isEmpty() || type.equals(r.get("type").getAsString())), c));
        });
        on("GET /account/bank/list", c -> ok(StoreHandlers.page(own(c, "bankCards", r -> true), c)));
        on("GET /account/bank/add", c -> {
            JsonObject card = new JsonObject();
            card.addProperty("id", newId("bankCards"));
            card.addProperty("userId", c.user().get("id").getAsInt());
            card.addProperty("bankName", c.p("bankName"));
            card.addProperty("bankCard", c.p("bankCard"));
            card.addProperty("realName", c.p("realName"));
            card.addProperty("createTime", System.currentTimeMillis());
            table("bankCards").add(card);
            return ok(null);
        });
        on("GET /account/withdraw", c -> {
            JsonObject user = c.user();
            JsonObject card = null;
            for (JsonElement e : own(c, "bankCards", r -> r.get("id").getAsString().equals(c.p("userBankId")))) {
                card = e.getAsJsonObject();
            }
            if (card == null) {
                return fail("请选择提现银行卡");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(c.p("amount"));
            } catch (NumberFormatException e) {
                return fail("请输入正确的提现金额");
            }
            BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
            if (amount.signum() <= 0) {
                return fail("请输入正确的提现金额");
            }
            if (amount.compareTo(balance) > 0) {
                return fail("可提现余额不足");
            }
            String left = balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
            user.addProperty("balance", left);
            long now = System.currentTimeMillis();

            JsonObject bank = new JsonObject();
            for (String key : new String[]{"realName", "bankName", "bankCard"}) {
                bank.add(key, card.get(key));
            }
            JsonObject draw = bank.deepCopy();
            draw.addProperty("id", newId("withdrawals"));
            draw.addProperty("userId", user.get("id").getAsInt());
            draw.addProperty("userBankId", card.get("id").getAsInt());
            draw.addProperty("withdrawAmount", amount.toPlainString());
            draw.addProperty("state", "handle");
            draw.addProperty("createTime", now);
            draw.addProperty("dealTime", 0);
            draw.add("withdrawInfoModel", bank);
            table("withdrawals").add(draw);

            JsonObject record = new JsonObject();
            record.addProperty("id", newId("balanceRecords"));
            record.addProperty("userId", user.get("id").getAsInt());
            record.addProperty("amount", amount.toPlainString());
            record.addProperty("balance", left);
            record.addProperty("type", "withdraw");
            record.addProperty("typeDes", "提现");
            record.addProperty("sourceDes", "提现到" + card.get("bankName").getAsString());
            record.addProperty("createTime", now);
            table("balanceRecords").add(record);
            return ok(draw);
        });
        on("GET /account/withdraw/list", c -> ok(StoreHandlers.page(own(c, "withdrawals", r -> true), c)));
    }

    /** The caller's rows of the table that pass the filter, newest first. */
    static JsonArray own(StubServer.Call c, String name, Predicate<JsonObject> filter) {
        String userId = c.user().get("id").getAsString();
        JsonArray rows = new JsonArray();
        JsonArray all = table(name);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
