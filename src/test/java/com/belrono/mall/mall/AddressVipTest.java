/*
 * Robolectric tests of the address book and the VIP purchase screen, run through real activities
 * against the stub server's tables. setUp logs in through MallSupport and keeps the returned user
 * id, which tags the seeded auction order and filters the vipOrders table. Address screens are
 * chained by hand: one activity's recorded intent is used to build the next, and results are
 * delivered with receiveResult. Every read or write of a StubServer table happens under the
 * StubServer.DB lock.
 */
package com.belrono.mall.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.graphics.drawable.GradientDrawable;
import android.widget.CheckBox;

import com.belrono.mall.R;
import com.belrono.mall.module.activity.AddressAddActivity;
import com.belrono.mall.module.activity.AddressManagerActivity;
import com.belrono.mall.module.activity.VipActivity;
import com.belrono.mall.module.model.AddressModel;
import com.belrono.mall.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static com.belrono.mall.mall.MallSupport.address;
import static com.belrono.mall.mall.MallSupport.addresses;
import static com.belrono.mall.mall.MallSupport.row;
import static com.belrono.mall.mall.MallSupport.shown;
import static com.belrono.mall.mall.MallSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressVipTest {
    /**
     * Id of the user logged in for the current test; setUp sets it again before each test.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        userId = MallSupport.loggedIn();
    }

    /** C3: add an address, see it listed, and hand it back to the screen that asked for one ("order"). */
    @Test
    public void addAndChooseAddress() {
        // Setting the "from" extra to "order" makes a row tap return the chosen address as a
        // result, as the end of the test checks.
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent().putExtra("from", "order")).setup().get();
        // A freshly logged-in user has no addresses, so the empty view must appear once loading
        // ends.
        await(() -> manager.findViewById(R.id.empty_address).getVisibility() == View.VISIBLE);

        click(manager, R.id.txt_add_address);
        // Built from the intent the manager started; with no dataMode extra the screen is in add
        // mode, as the hidden delete button shows.
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class,
                started(manager, AddressAddActivity.class)).setup().get();
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());
        type(add, R.id.edt_name, "韩梅梅");
        type(add, R.id.edt_phone, "13912345678");
        type(add, R.id.edt_detail, "体育西路9号");
        // Tapping the city row at index 3 fills the area field with the combined province, city
        // and district text asserted next.
        row(add.findViewById(R.id.list_city), 3).findViewById(R.id.tv_city).performClick();
        assertEquals("广东省广州市天河区", text(add, R.id.txt_area));
        ((CheckBox) add.findViewById(R.id.cb_default)).setChecked(true);
        click(add, R.id.btn_save);
        await(add::isFinishing);
        // Saving finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The add screen's result is delivered to the manager by hand, and the manager must then
        // reload until the empty view is gone.
        shadowOf(manager).receiveResult(new Intent(manager, AddressAddActivity.class), Activity.RESULT_OK, null);
        await(() -> manager.findViewById(R.id.empty_address).getVisibility() == View.GONE);
        View row = row(manager.findViewById(R.id.list_friend), 0);
        // The row text is the area followed by the detail: "广东省广州市天河区" + "体育西路9号".
        assertEquals("广东省广州市天河区体育西路9号", shown(row, R.id.txt_address));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_status).getVisibility());
        // In "order" mode, tapping a row finishes the manager right away and puts the chosen
        // AddressModel in the result under "dataMode".
        row.performClick();
        assertTrue(manager.isFinishing());
        Intent result = shadowOf(manager).getResultIntent();
        assertEquals("韩梅梅", ((AddressModel) result.getSerializableExtra("dataMode")).name);
    }

    /** C3: an address can be edited and deleted. */
    @Test
    public void addressRulesEditAndDelete() {
        // Passing this model as dataMode opens the add screen in edit mode, with its area already
        // filled in.
        AddressModel model = address("李雷", false);
        AddressAddActivity edit = Robolectric.buildActivity(AddressAddActivity.class,
                new Intent().putExtra("dataMode", model)).setup().get();
        assertEquals("广东省深圳市南山区", text(edit, R.id.txt_area));
        type(edit, R.id.edt_detail, "科技园2号");
        click(edit, R.id.btn_save);
        await(edit::isFinishing);
        // Only the detail was typed, so the district must come through the save unchanged.
        assertEquals("科技园2号", addresses().get(0).detail);
        assertEquals("南山区", addresses().get(0).districtName);

        // A second screen is built from the same model to delete it; afterwards the user has no
        // addresses left.
        AddressAddActivity delete = Robolectric.buildActivity(AddressAddActivity.class,
                new Intent().putExtra("dataMode", model)).setup().get();
        click(delete, R.id.btn_delete);
        await(delete::isFinishing);
        assertTrue(addresses().isEmpty());
    }

    /** C3: chosen from an auction order ("orderlist"), the address is sent to that order. */
    @Test
    public void chooseAddressForAuctionOrder() {
        address("李雷", true);
        // The auction order goes straight into the stub's auctionOrders table, with an orderSn
        // made unique by the user id, and is written under the DB lock.
        JsonObject order = new JsonObject();
        order.addProperty("orderSn", "AO-mall-" + userId);
        order.addProperty("userId", userId);
        order.addProperty("state", "paid");
        synchronized (StubServer.DB) {
            order.addProperty("id", StubServer.newId("auctionOrders"));
            StubServer.table("auctionOrders").add(order);
        }
        // With "from" set to "orderlist" and an orderSn, a row tap sends the address to that order
        // instead of returning it.
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class, new Intent()
                .putExtra("from", "orderlist").putExtra("orderSn", "AO-mall-" + userId)).setup().get();
        await(() -> manager.findViewById(R.id.empty_address).getVisibility() == View.GONE);
        row(manager.findViewById(R.id.list_friend), 0).performClick();
        await(manager::isFinishing);
        // This reads the same JsonObject that was inserted, so the check sees the stub's change to
        // that stored order.
        synchronized (StubServer.DB) {
            assertEquals("李雷", order.get("receiverName").getAsString());
        }
    }

    /** C24: the VIP tiers show their price per day; tapping one selects it; each pay choice orders that tier, left unpaid. */
    @Test
    public void vipTiers() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        View vip2 = vip.findViewById(R.id.vip2);
        // Tier texts load asynchronously, so the test waits for vip2's title before reading the
        // other tiers.
        await(() -> "90天特价会员".equals(shown(vip2, R.id.txt_title)));
        assertEquals("仅1.0元/天", shown(vip.findViewById(R.id.vip1), R.id.txt_t2));
        assertEquals("仅0.9元/天", shown(vip2, R.id.txt_t2));
        assertEquals("292", shown(vip.findViewById(R.id.vip3), R.id.txt_t3));
        // The first tier starts selected: a selected frame is filled with 0xFFFFF0D0 and an
        // unselected one with 0xFFFFFFFF.
        assertEquals(0xFFFFF0D0, background(vip.findViewById(R.id.vip1)));

        // Selecting vip2 moves the selected fill to its frame and turns vip1 back to white.
        click(vip, R.id.vip2);
        assertEquals(0xFFFFF0D0, background(vip2));
        assertEquals(0xFFFFFFFF, background(vip.findViewById(R.id.vip1)));
        // rl_vip opens the pay dialog; inside it, rl_vip and rl_vip_wx are the two pay choices,
        // stored as pay type 2 and 1. Payment here ends cancelled, so each choice leaves an unpaid
        // order.
        click(vip, R.id.rl_vip);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        await(() -> toast("支付已取消"));
        // One entry per order in table order, as tier|payType|state followed by ";".
        assertEquals("vip_90|2|unpaid;", vipOrders());
        click(vip, R.id.vip3);
        click(vip, R.id.rl_vip);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip_wx).performClick();
        // The second order is appended after the first, and the screen stays open after cancelled
        // payments.
        await(() -> vipOrders().equals("vip_90|2|unpaid;vip_365|1|unpaid;"));
        assertFalse(vip.isFinishing());
    }

    /** The user's VIP orders on the server, tier|pay type|state each. */
    private String vipOrders() {
        StringBuilder out = new StringBuilder();
        synchronized (StubServer.DB) {
            for (JsonElement e : StubServer.table("vipOrders")) {
                JsonObject o = e.getAsJsonObject();
                // Filtering by userId keeps other users' rows out of the string.
                if (o.get("userId").getAsInt() == userId) {
                    out.append(o.get("product_id").getAsString()).append('|').append(o.get("payType").getAsString())
                            .append('|').append(o.get("state").getAsString()).append(';');
                }
            }
        }
        return out.toString();
    }

    /** The fill colour of a tier's frame: shape_vip (selected) or shape_vip_unselect. */
    private static int background(View vipView) {
        // The cast works only if the frame's background is a GradientDrawable; the value read is
        // its fill's default colour.
        return ((GradientDrawable) vipView.findViewById(R.id.ll_vip).getBackground()).getColor().getDefaultColor();
    }
}
