/*
 * Lets the user pick device images from MediaStore, browsing them by folder, with at most six
 * picked through taps. loadFolder queries every image once to build the folder list. A Loader
 * whose id is the folder index feeds the grid, and onCreateLoader filters by the chosen folder's
 * name. Taps on grid cells go to clickPicItem, which updates list (picked paths in pick order) and
 * thumbList and refreshes the preview label. onSelect hands list back to the caller with
 * RESULT_OK.
 */
package com.belrono.mall.module.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.model.ImageInfo;
import com.belrono.mall.model.ImageInfoExtra;
import com.belrono.mall.module.adapter.CameraGridPhotoAdapter;
import com.belrono.mall.module.adapter.FolderAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseImagePagerActivity;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.utils.UtilHelper;
import com.belrono.mall.widget.CheckView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CameraPhotoPickctivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Position of the chosen entry in the folder list, also used as the Loader id. 0 is the
     * all-images entry that loadFolder puts first and means no folder filter.
     */
    private int mFolderId = 0;
    private FolderAdapter mFolderAdapter;
    private ListView listView;
    private LinearLayout ll_selectFold,ll_layoutBottom;
    private FrameLayout fl_listViewParent;
    private TextView tv_foldName,tv_previewFold,tv_addCamera_title;
    /**
     * Picked paths in pick order. An item's 1-based place is the number checkedNumOf returns, and
     * the size drives the six-image limit and the preview label.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> thumbList = new ArrayList<>();
    private GridView gv_pick_pic;
    private CameraGridPhotoAdapter photoAdapter;
    /**
     * Columns for each grid query; loadFolder uses its own local projection.
     */
    private String[] projection = new String[]{
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Media._ID};

    private List<String> allImages;
    public ArrayList<String> mList;//上一个页面传过来的已选图片
    private boolean add;
    private Button btn_addCamera_publish;
    private RelativeLayout lay_nav;
    private String isFromGame;
    private int competition_id;
    private String competition_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_photo_pickctivity);
        tv_previewFold = findViewById(R.id.tv_previewFold);
        // Loader 0 starts before initView. With mFolderId still 0, onCreateLoader never reads
        // listView, which initView has not found yet.
        getLoaderManager().initLoader(0, null, this);//这个地方开始请求图片

        mList = (ArrayList<String>) getIntent().getSerializableExtra("list");
        add = getIntent().getBooleanExtra("add", false);

        isFromGame=getIntent().getStringExtra("isFromGame");
        competition_id=getIntent().getIntExtra("competition_id",0);
        competition_name=getIntent().getStringExtra("competition_name");


        // list becomes the caller's ArrayList itself, so picks made here also change mList. Three
        // earlier picks show "预览(3)".
        if (mList != null && mList.size() > 0) {
            list = mList;
            tv_previewFold.setText("预览(" + list.size() + ")");
        }

        initView();
    }



    private void initView() {
        tv_addCamera_title = findViewById(R.id.tv_addCamera_title);
        btn_addCamera_publish = findViewById(R.id.btn_addCamera_publish);
        lay_nav = findViewById(R.id.lay_nav);
        gv_pick_pic = findViewById(R.id.gv_pick_pic);
        tv_foldName = findViewById(R.id.tv_foldName);
        ll_selectFold = findViewById(R.id.ll_selectFold);
        ll_layoutBottom = findViewById(R.id.ll_layoutBottom);
        listView = findViewById(R.id.listView);
        fl_listViewParent = findViewById(R.id.fl_listViewParent);


        initListener();
        // loadFolder needs listView and tv_foldName, so it runs only after every view is found.
        loadFolder();
    }


    private void initListener() {
        gv_pick_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //图片预览
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CameraPhotoPickctivity.this, BaseImagePagerActivity.class);
                Bundle bundle = new Bundle();
                // allImages is refreshed on each tap and goes under "url" with the position.
                allImages = photoAdapter.allImage;
                bundle.putInt("position", position);
                bundle.putSerializable("url", new ArrayList<>(allImages));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        // Opens the pager only when something is picked, passing list under "url" with no
        // position.
        tv_previewFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    Intent intent = new Intent(CameraPhotoPickctivity.this, BaseImagePagerActivity.class);
                    intent.putExtra("url", list);
                    startActivity(intent);
                }
            }
        });
        // The folder-name row and the panel container both toggle the panel, so tapping the
        // container closes it again.
        fl_listViewParent.setOnClickListener(mOnClickFoldName);
        ll_selectFold.setOnClickListener(mOnClickFoldName);
    }


    View.OnClickListener mOnClickFoldName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (fl_listViewParent.getVisibility() == View.VISIBLE) {
                fl_listViewParent.setVisibility(View.INVISIBLE);
            } else {
                fl_listViewParent.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Queries all images newest first and counts them per bucket name. Because of the DATE_ADDED
     * DESC order, the first row seen for a bucket is its newest image and becomes its thumbnail.
     * The LinkedHashMaps keep buckets in order of first appearance. Example: rows A(Camera),
     * B(Screens), C(Camera) give Camera=2 with thumbnail A, then Screens=1 with thumbnail B.
     */
    private void loadFolder() {
        // Columns 1 and 3 both name the DATA column, so each ImageInfo gets the file path as both
        // path and thumbnail.
        String[] projection = {MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,// 图片路径
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        LinkedHashMap<String, Integer> bucketList = new LinkedHashMap<String, Integer>();
        LinkedHashMap<String, ImageInfo> thumbnailList = new LinkedHashMap<String, ImageInfo>();

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = getContentResolver().query(images, projection, "", null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            String bucketName = cursor.getString(2);
            // 文件夹名称

            if (!bucketList.containsKey(bucketName)) {
                bucketList.put(bucketName, 1); // 为新命名的文件夹
                thumbnailList.put(bucketName, new ImageInfo(cursor.getString(1), cursor.getString(3)));
            } else {
                int count = bucketList.get(bucketName) + 1;
                bucketList.put(bucketName, count);
            }
        }
        // 另外加一个固定的“所有图片”，方便查看所有图片
        List<ImageInfoExtra> bucketListArray = new ArrayList<ImageInfoExtra>();
        // Rewinding puts the newest image overall first. The all-images entry takes it as
        // thumbnail and the row count as total, so the rows above add ("所有图片", A, 3) ahead of
        // Camera and Screens. With no images, moveToFirst fails and no such entry is added.
        if (cursor.moveToFirst()) {
            ImageInfo allImagesThumbnail = new ImageInfo(cursor.getString(1), cursor.getString(3));
            int bucketTotalCount = cursor.getCount();

            bucketListArray.add(new ImageInfoExtra("所有图片", allImagesThumbnail,bucketTotalCount));
        }
        for (String name : bucketList.keySet()) {
            ImageInfo imageInfo = thumbnailList.get(name);
            int count = bucketList.get(name);
            bucketListArray.add(new ImageInfoExtra(name, imageInfo, count));
        }
        cursor.close();
        mFolderAdapter = new FolderAdapter(bucketListArray, CameraPhotoPickctivity.this);
        listView.setAdapter(mFolderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mFolderAdapter.setSelect((int) id);// 记录点击的是哪一个
                String name = mFolderAdapter.getSelect();
                tv_foldName.setText(name);
                fl_listViewParent.setVisibility(View.INVISIBLE);
                // The old loader is destroyed only when the position changes. initLoader with an
                // unchanged id reuses the existing loader instead of querying again.
                if (mFolderId != position) {// folderId从0开始
                    getLoaderManager().destroyLoader(mFolderId);
                    mFolderId = position;
                }
                getLoaderManager().initLoader(mFolderId, null, CameraPhotoPickctivity.this);
            }
        });
    }

    /**
     * The tapped view is the CheckView itself, with its ImageInfo as tag. Its checked state
     * decides between picking and unpicking.
     */
    private void clickPicItem(View view) {
        ImageInfo imageInfo = (ImageInfo) view.getTag();
        String path = imageInfo.path;
        String thumbPath = imageInfo.thumbPath;

        CheckView checkView = (CheckView) view;
        if (!checkView.isChecked()) {//点击时没有被选中
            String filePathPic = UtilHelper.getPath(CameraPhotoPickctivity.this, Uri.parse(path));
            File file = new File(filePathPic);
            // The limit applies only when picking. With six paths in list, a seventh tap shows a
            // toast and changes nothing, while unpicking always works.
            if (list.size() == 6) {
                ToastUtils.show("只能选择6张图片");
                return;
            }
            // addPicked adds the path to list and the thumb path to thumbList.
            addPicked(path, thumbPath);
            // Shows the 1-based place in list, for example 3 for the third pick.
            checkView.setCheckedNum(checkedNumOf(path));
        } else {//已经被选中了  然后再次点击
            removePicked(path);
            // The path goes from list and the thumb path from thumbList, as addPicked put them.
            removeThumbPicked(thumbPath);
        }
        // Nothing picked gives "预览"; two picks give "预览(2)".
        if (list.size() == 0) {
            tv_previewFold.setText("预览");
        }else{
            tv_previewFold.setText("预览(" + list.size() + ")");
        }
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Each list gains only an entry it lacks, so one path is never stored twice.
     */
    private void addPicked(String path, String thumbPath) {
        if (!isPicked(path)) {
            list.add(path);
        }
        if (!isThumbPicked(thumbPath)) {
            thumbList.add(thumbPath);
        }
    }

    public boolean isPicked(String path) {
        for (String temp : list) {
            if (temp.equals(path)) {
                return true;
            }
        }
        return false;
    }

    public boolean isThumbPicked(String path) {
        for (String temp : thumbList) {
            if (temp.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first equal entry and stops; addPicked never stores duplicates.
     */
    private void removePicked(String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(path)) {
                list.remove(i);
                return;
            }
        }
    }

    private void removeThumbPicked(String path) {
        for (int i = 0; i < thumbList.size(); i++) {
            if (thumbList.get(i).equals(path)) {
                thumbList.remove(i);
                return;
            }
        }
    }

    /**
     * Returns the 1-based position, or Integer.MIN_VALUE when the path is not picked. For list [a,
     * b, c], path c gives index 2, so 3.
     */
    public int checkedNumOf(String path) {
        int index = new ArrayList<String>(list).indexOf(path);
        return index == -1 ? Integer.MIN_VALUE : index + 1;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "";
        String[] selectionArgs = null;
        if (mFolderId != 0) { //文件夹
            String name = ((FolderAdapter) listView.getAdapter()).getSelect();
            // 文件夹名作为参数传入，避免名称中的引号破坏查询
            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
            selectionArgs = new String[]{name};
        }
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each finished load gets a new adapter and a re-registered tap callback. Picks stay in
        // list across folder switches because list is never reset here.
        photoAdapter = new CameraGridPhotoAdapter(CameraPhotoPickctivity.this, data, false);
        gv_pick_pic.setAdapter(photoAdapter);
        photoAdapter.setOnItemClick(new CameraGridPhotoAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view) {
                clickPicItem(view);
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        photoAdapter.swapCursor(null);//强制清空
    }

    public void onSelect(View v) {
        // The selection goes back to the caller under "list".
        getIntent().putExtra("list", list);
        // The launching Intent is reused as the result, so its original extras, such as "add" and
        // "competition_id", return along with the updated "list".
        setResult(RESULT_OK, getIntent());
        LogUtils.e("-----list :" + list.size());

        finish();
    }

}
