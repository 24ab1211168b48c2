/*
 * Robolectric tests for the community screens: the team list, reporting a user, the multi-photo
 * picker, a refused one-key login and a few plain screens. Each test starts from setUp with the
 * stub server running and no user session. It seeds stub tables under the StubServer.DB lock,
 * builds an activity, drives it with the TestSupport helpers and waits with await for asynchronous
 * loads. It then checks shown text, toasts, started intents or stored rows. FeedTest calls this
 * class's setUp, so both classes start from the same state.
 */
package com.belrono.mall.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.providers.media.MediaProvider;
import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.CameraPhotoPickctivity;
import com.belrono.mall.module.activity.ChatActivity;
import com.belrono.mall.module.activity.GuanzhuMemberActivity;
import com.belrono.mall.module.activity.PersonHomeActivity;
import com.belrono.mall.module.activity.ProductAfterSaleActivity;
import com.belrono.mall.module.activity.ReportActivity;
import com.belrono.mall.module.activity.XieyiActivity;
import com.belrono.mall.module.base.BaseImagePagerActivity;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.utils.DateUtils;
import com.google.gson.JsonObject;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.TokenCache;
import com.mob.secverify.datatype.AccessCodeCucc;
import com.mob.secverify.datatype.LoginToken;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.login.impl.CuccOneKeyImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Runs before every test, including FeedTest's. The session is cleared after the server
     * starts, so each test begins logged out; tests that need a user call Accounts.loggedIn
     * themselves.
     */
    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
    }

    /**
     * Finds the users row whose account column equals the phone and returns its id, so tests match
     * whatever id the stub gave the Accounts user.
     */
    static int userId(String phone) {
        return StubServer.find("users", "account", phone).get("id").getAsInt();
    }

    /** C19: my team lists each member with the time they joined. */
    @Test
    public void teamMembersShowWithTheirJoinTime() {
        String phone = Accounts.loggedIn();
        // A team row that binds user 2 to the logged-in leader at a fixed epoch-millisecond time.
        JsonObject member = new JsonObject();
        member.addProperty("leaderId", userId(phone));
        member.addProperty("userId", 2);
        member.addProperty("bindTime", 1709251200000L);
        // Seeds are added while holding the StubServer.DB monitor, as every table write in these
        // tests is.
        synchronized (StubServer.DB) {
            StubServer.table("team").add(member);
        }
        Activity team = Robolectric.buildActivity(GuanzhuMemberActivity.class).setup().get();
        // The expected time comes from the same DateUtils.cangbeiTime call on the same millis, so
        // the check holds whatever format or zone that helper uses; "|" separates the texts that
        // shown joins.
        await(() -> shown(team).contains("李华|" + DateUtils.cangbeiTime(1709251200000L)));
    }

    /** C25: pick a report type and a picture; the type and picture show, and the report is stored for that user. */
    @Test
    public void reportAUser() throws IOException {
        String phone = Accounts.loggedIn();
        // Storage permissions are granted before the activity is built, so picking a picture is
        // not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The "uid" extra is the reported user; its value reappears below as the stored targetId.
        Activity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("uid", "2")).setup().get();
        click(report, R.id.rl_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "广告骚扰".equals(text(report, R.id.txt_info_report)));

        // A real PNG file, so the activity has a decodable image for its preview.
        File picked = png(File.createTempFile("proof", ".png"));
        ImageView preview = report.findViewById(R.id.image_zhenjian);
        // The old drawable is kept so the await can compare by reference: any new drawable set on
        // the view passes.
        android.graphics.drawable.Drawable before = preview.getDrawable();
        click(report, R.id.rl_select_pic);
        // The picture button starts an activity for result; the test takes that intent from the
        // shadow and answers it with RESULT_OK and a file Uri.
        Intent gallery = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> preview.getDrawable() != before);
        click(report, R.id.txt_submit);
        await(() -> toast("举报成功"));
        assertTrue(report.isFinishing());
        // The report is looked up by the reporter's id as a string; the expected "2|2" is
        // targetType 2 joined with targetId "2".
        JsonObject stored = StubServer.find("reports", "userId", String.valueOf(userId(phone)));
        assertEquals("2|2", stored.get("targetType").getAsInt() + "|" + stored.get("targetId").getAsString());
    }

    /** C25 rule: the report type is required. */
    @Test
    public void reportNeedsAType() {
        // Logged out, with no type chosen; the toast is checked without await, so the check must
        // happen before any request is sent.
        Activity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("uid", "2")).setup().get();
        click(report, R.id.txt_submit);
        assertTrue(toast("举报类型不能为空！"));
    }

    /** A small PNG picture written to the file. */
    static File png(File file) throws IOException {
        // Parent folders are created so callers can pass nested paths such as Camera/img1.png.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Builds a fresh row view for the position from the adapter and clicks its check view, so the
     * click reaches the listener the adapter set even when the grid has not laid out that child.
     */
    private static void tapPicture(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.check).performClick();
    }

    /** C30: the device's pictures (2 in Screenshots, newest, then 5 in Camera): pick at most 6, preview, switch album, hand them back. */
    @Test
    public void pickUpToSixPhotos() throws IOException {
        // Files with i from 1 to 5 go into Camera and 6 and 7 into Screenshots. Each last-modified
        // time is 1000 ms after the one before, so img7 is the newest file, then img6.
        File dcim = Files.createTempDirectory("DCIM").toFile();
        for (int i = 1; i <= 7; i++) {
            png(new File(dcim, (i <= 5 ? "Camera" : "Screenshots") + "/img" + i + ".png")).setLastModified(1700000000000L + i * 1000);
        }
        // The gallery property points at the temp folder, and MediaProvider is registered under
        // MediaStore.AUTHORITY, so the picker's media queries reach it.
        System.setProperty("gallery", dcim.getPath());
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Activity picker = Robolectric.buildActivity(CameraPhotoPickctivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gv_pick_pic);
        // Loading is asynchronous, so the test waits until the grid adapter holds all 7 pictures.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        ListView folders = picker.findViewById(R.id.listView);
        // Row 0 is the all-pictures entry with the total; the expected order puts Screenshots,
        // which holds the newest files, before Camera.
        assertEquals("所有图片(7)|Screenshots(2)|Camera(5)|", shown(folders.getAdapter().getView(0, null, folders))
                + shown(folders.getAdapter().getView(1, null, folders)) + shown(folders.getAdapter().getView(2, null, folders)));

        // Newest first, positions 0 to 5 are img7, img6, img5, img4, img3 and img2.
        for (int i = 0; i < 6; i++) {
            tapPicture(grid, i);
        }
        assertEquals("预览(6)", text(picker, R.id.tv_previewFold));
        // The seventh tap is refused with a toast and the count stays at 6.
        tapPicture(grid, 6);
        assertTrue(toast("只能选择6张图片"));
        // Tapping position 0 again deselects img7, leaving img6 to img2.
        tapPicture(grid, 0);
        assertEquals("预览(5)", text(picker, R.id.tv_previewFold));
        click(picker, R.id.tv_previewFold);
        // The preview button opens the viewer on the 5 selected pictures, starting at the first.
        assertEquals("1/5", text(preview(picker), R.id.txt_page_position));
        // A plain grid item click opens the viewer over all 7 pictures at position 3, which shows
        // as 4 because the counter starts at 1.
        grid.performItemClick(null, 3, 3);
        assertEquals("4/7", text(preview(picker), R.id.txt_page_position));

        click(picker, R.id.ll_selectFold);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fl_listViewParent).getVisibility());
        // Folder row 1 is Screenshots, so the grid reloads with its 2 pictures.
        folders.performItemClick(null, 1, 1);
        assertEquals("Screenshots", text(picker, R.id.tv_foldName));
        await(() -> grid.getAdapter().getCount() == 2);

        click(picker, R.id.btn_addCamera_publish);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = (List<String>) shadowOf(picker).getResultIntent().getSerializableExtra("list");
        assertEquals(5, picked.size());
        assertEquals("file://" + new File(dcim, "Screenshots/img6.png").getAbsolutePath(), picked.get(0));
    }

    /** The picture viewer the picker started, opened with its intent. */
    private static Activity preview(Activity picker) {
        // getNextStartedActivity removes the intent it returns, so each call opens the most recent
        // viewer intent not yet used.
        return Robolectric.buildActivity(BaseImagePagerActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    /**
     * C31: the operator refuses the one-key login; the app reports to its caller that it got no access code.
     * With an access code but no login page settings, it reports one failure and opens no page.
     */
    @Test
    public void oneKeyLoginIsRefused() {
        // No access code is cached, so the failure names the operator access-code error; await is
        // needed because the callback arrives later.
        List<String> errors = oneKeyLogin();
        await(() -> errors.size() == 1);
        assertEquals("C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR", errors.get(0));

        // With an access code cached, the call gets past that step. Idling the main looper runs
        // posted callbacks, and the exact-list check shows that one failure arrived and no
        // success.
        TokenCache.getInstance().setAccessCode(new AccessCodeCucc(0, "ok", 0, null, "1"));
        List<String> withCode = oneKeyLogin();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("C_ILLEGAL_PARAMS"), withCode);
    }

    /**
     * Returns the list at once and the callbacks fill it later. A success adds "logged in", so any
     * success would break the list checks.
     */
    private static List<String> oneKeyLogin() {
        List<String> errors = new ArrayList<>();
        CuccOneKeyImpl.getInstance().getAccessToken(new InternalCallback<LoginToken>() {
            @Override
            public void onSuccess(LoginToken result) {
                errors.add("logged in");
            }

            @Override
            public void onFailure(VerifyException e) {
                errors.add(e.getMessage());
            }
        });
        return errors;
    }

    /** D: the plain screens open with what they read and show their layout. */
    @Test
    public void plainScreensOpen() {
        // Each screen is checked by the title text in its layout; the after-sale screen is only
        // checked not to finish right after setup.
        assertTrue(shown(Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userid", "2")).setup().get()).contains("聊天"));
        assertTrue(shown(Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("userid", "2")).setup().get()).contains("个人主页"));
        assertTrue(shown(Robolectric.buildActivity(XieyiActivity.class).setup().get()).contains("用户协议"));
        assertFalse(Robolectric.buildActivity(ProductAfterSaleActivity.class, new Intent().putExtra("orderSn", "GD1")).setup().get().isFinishing());
    }
}
