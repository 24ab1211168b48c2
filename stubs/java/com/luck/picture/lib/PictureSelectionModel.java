// Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelectionModel (gallery host).
// forResult starts the device's image picker (ACTION_GET_CONTENT); its answer comes back through the activity's
// onActivityResult. Theme, preview, camera, crop, compression and size options are taken but not applied.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {
    private final Activity activity;
    private final String mimeType;
    private boolean multiple;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        // Any type but image opens the system picker on all content, whereas the library's own
        // gallery limits itself to images, videos or audio by type.
        this.mimeType = mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*";
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        // No selection limit is set. EXTRA_ALLOW_MULTIPLE only asks the chosen picker app to allow
        // several items, and that app may ignore it.
        multiple = selectionMode != PictureConfig.SINGLE;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel compressMaxKB(int kb) {
        return this;
    }

    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }
}
