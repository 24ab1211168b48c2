package com.belrono.mall.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.luobo.model.UnLogin;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.CameraPhotoPickctivity;
import com.belrono.mall.module.activity.ChatActivity;
import com.belrono.mall.module.activity.GuanzhuMemberActivity;
import com.belrono.mall.module.activity.PersonHomeActivity;
import com.belrono.mall.module.activity.ReportActivity;
import com.belrono.mall.module.activity.XieyiActivity;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.utils.DateUtils;
import com.google.gson.JsonObject;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.TokenCache;
import com.mob.secverify.datatype.AccessCodeCucc;
import com.mob.secverify.datatype.LoginToken;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.login.impl.CuccOneKeyImpl;
import com.mob.secverify.login.impl.cucc.CuccOAuthProxyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
    }

    static int userId(String phone) {
        return StubServer.find("users", "account", phone).get("id").getAsInt();
    }

    /** C19: my team lists each member with the time they joined. */
    @Test
    public void teamMembersShowWithTheirJoinTime() {
        String phone = Accounts.loggedIn();
        JsonObject member = new JsonObject();
        member.addProperty("leaderId", userId(phone));
        member.addProperty("userId", 2);
        member.addProperty("bindTime", 1709251200000L);
        synchronized (StubServer.DB) {
            StubServer.table("team").add(member);
        }
        Activity team = Robolectric.buildActivity(GuanzhuMemberActivity.class).setup().get();
        await(() -> shown(team).contains("李华|" + DateUtils.cangbeiTime(1709251200000L)));
    }

    /** C19 rules: an empty team shows the empty state; without a login the server refuses and nothing is listed. */
    @Test
    public void emptyTeamAndNoLogin() {
        Accounts.loggedIn();
        Activity team = Robolectric.buildActivity(GuanzhuMemberActivity.class).setup().get();
        await(() -> shown(team).contains("暂无数据"));

        UserInfoManager.getInstance().onUserExit();
        EventBus.getDefault().register(this);
        try {
            Activity anonymous = Robolectric.buildActivity(GuanzhuMemberActivity.class).setup().get();
            await(() -> unLogins == 1);
            assertFalse(shown(anonymous).contains("暂无数据"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private int unLogins;

    @Subscribe
    public void onUnLogin(UnLogin event) {
        unLogins++;
    }

    /** C25: pick a report type and a picture; the type shows and the picture is uploaded and shown. */
    @Test
    public void reportAUser() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("uid", "2")).setup().get();
        click(report, R.id.rl_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "广告骚扰".equals(text(report, R.id.txt_info_report)));

        File picked = File.createTempFile("proof", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView preview = report.findViewById(R.id.image_zhenjian);
        android.graphics.drawable.Drawable before = preview.getDrawable();
        click(report, R.id.rl_select_pic);
        Intent gallery = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> preview.getDrawable() != before);
        click(report, R.id.txt_submit);
        assertFalse(toast("举报类型不能为空！"));
    }

    /** C25 rule: the report type is required. */
    @Test
    public void reportNeedsAType() {
        Activity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("uid", "2")).setup().get();
        click(report, R.id.txt_submit);
        assertTrue(toast("举报类型不能为空！"));
    }

    /** The device's pictures, newest first: 2 in Screenshots, then 5 in Camera. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 7; i >= 1; i--) {
                String bucket = i <= 5 ? "Camera" : "Screenshots";
                if (args != null && !args[0].equals(bucket)) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int col = 0; col < projection.length; col++) {
                    switch (projection[col]) {
                        case MediaStore.Images.Media._ID: row[col] = i; break;
                        case MediaStore.Images.Media.DATA: row[col] = "/sdcard/DCIM/" + bucket + "/img" + i + ".jpg"; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[col] = bucket; break;
                        default: row[col] = 100;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void tapPicture(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.check).performClick();
    }

    /** C30: pick photos (at most 6), switch album, and hand the picked paths back. */
    @Test
    public void pickUpToSixPhotos() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Activity picker = Robolectric.buildActivity(CameraPhotoPickctivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gv_pick_pic);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        ListView folders = picker.findViewById(R.id.listView);
        assertEquals("所有图片(7)|Screenshots(2)|Camera(5)|", shown(folders.getAdapter().getView(0, null, folders))
                + shown(folders.getAdapter().getView(1, null, folders)) + shown(folders.getAdapter().getView(2, null, folders)));

        for (int i = 0; i < 6; i++) {
            tapPicture(grid, i);
        }
        assertEquals("预览(6)", text(picker, R.id.tv_previewFold));
        tapPicture(grid, 6);
        assertTrue(toast("只能选择6张图片"));
        tapPicture(grid, 0);
        assertEquals("预览(5)", text(picker, R.id.tv_previewFold));

        click(picker, R.id.ll_selectFold);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fl_listViewParent).getVisibility());
        folders.performItemClick(null, 1, 1);
        assertEquals("Screenshots", text(picker, R.id.tv_foldName));
        await(() -> grid.getAdapter().getCount() == 2);

        click(picker, R.id.btn_addCamera_publish);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = (List<String>) shadowOf(picker).getResultIntent().getSerializableExtra("list");
        assertEquals(5, picked.size());
        assertEquals("file:///sdcard/DCIM/Screenshots/img6.jpg", picked.get(0));
    }

    /** C31: the operator refuses the one-key login; on its page login is refused and Back closes the page. */
    @Test
    public void oneKeyLoginIsRefused() {
        List<String> errors = new ArrayList<>();
        InternalCallback<LoginToken> callback = new InternalCallback<LoginToken>() {
            @Override
            public void onSuccess(LoginToken result) {
                errors.add("logged in");
            }

            @Override
            public void onFailure(VerifyException e) {
                errors.add(e.getMessage());
            }
        };
        CuccOneKeyImpl.getInstance().getAccessToken(callback);
        await(() -> errors.size() == 1);
        assertEquals("C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR", errors.get(0));

        errors.clear();
        TokenCache.getInstance().setAccessCode(new AccessCodeCucc(0, "ok", 1, "code", "seq"));
        CuccOneKeyImpl.getInstance().getAccessToken(callback);
        await(() -> errors.contains("C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR"));
        Activity page = Robolectric.buildActivity(CuccOAuthProxyActivity.class).setup().get();
        assertTrue(shown(page).contains("One-key login|Other login|Back|"));
        errors.clear();
        button(page, "One-key login").performClick();
        assertEquals(Collections.singletonList("C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR"), errors);
        button(page, "Back").performClick();
        assertTrue(errors.contains("6119998: User cancel grant"));
        assertTrue(page.isFinishing());
    }

    private static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** D: the plain screens open with what they read and show their layout. */
    @Test
    public void plainScreensOpen() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userid", "2")).setup().get();
        assertEquals("2", chat.userid);
        assertTrue(shown(chat).contains("聊天"));
        assertTrue(shown(Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("userid", "2")).setup().get()).contains("个人主页"));
        assertTrue(shown(Robolectric.buildActivity(XieyiActivity.class).setup().get()).contains("用户协议"));
    }
}
