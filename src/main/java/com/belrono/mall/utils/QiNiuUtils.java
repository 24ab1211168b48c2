package com.belrono.mall.utils;

import android.app.Activity;
import android.os.Handler;

import com.belrono.mall.model.ImageModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads images to the file server (POST multipart "file" to /upload of the server that the "mall.server"
 * property names, answer {"url": "..."}). The images that were uploaded, each with its uploadPath set, come
 * back to the handler as msg.obj; a failed image is left out of that list.
 */
public class QiNiuUtils {
    public static final QiNiuUtils instance = new QiNiuUtils();
    /**
     * One client is reused for every upload.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static QiNiuUtils getInstance() {
        return instance;
    }

    /**
     * Uploads run one by one on a new thread. The handler always gets what=0, with an empty list
     * if none succeed.
     */
    public void initImage(Activity activity, final List<ImageModel> images, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageModel> uploaded = new ArrayList<>();
                for (ImageModel image : images) {
                    try {
                        // uploadPath changes only on success, so a failed image keeps its earlier
                        // value.
                        image.uploadPath = upload(new File(image.imgPath));
                        uploaded.add(image);
                    } catch (IOException | JSONException e) {
                        LogUtils.e("upload " + image.imgPath + " failed: " + e.getMessage());
                    }
                }
                // Callers can compare this list's size with images to find dropped uploads.
                handler.obtainMessage(0, uploaded).sendToTarget();
            }
        }).start();
    }

    private String upload(File file) throws IOException, JSONException {
        HttpUrl url = HttpUrl.get(System.getProperty("mall.server", "https://upload.shop.example")).resolve("/upload");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // A reply without a string "url" throws JSONException, and the image is dropped from
            // the list.
            return new JSONObject(response.body().string()).getString("url");
        }
    }
}
