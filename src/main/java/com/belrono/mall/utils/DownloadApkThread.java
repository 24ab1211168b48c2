/*
 * A Thread that streams the HTTP body of url into an app-specific external file named after
 * version. It reports progress and the outcome to handler as messages. A progress message goes out
 * only when the whole percent changes, so the handler is not sent one message per buffer.
 */
package com.belrono.mall.utils;

import android.os.Handler;

import com.belrono.mall.config.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update APK. Posts what=1 with arg1 = percent while loading, what=0 with obj = the file path
 * when done, what=2 on error.
 */
public class DownloadApkThread extends Thread {
    private final Handler handler;
    private final String url;
    private final String version;

    public DownloadApkThread(Handler handler, String url, String version) {
        this.handler = handler;
        this.url = url;
        this.version = version;
    }

    @Override
    public void run() {
        // FileOutputStream truncates, so a second download of the same version overwrites the
        // earlier file.
        File file = new File(MyApp.getInstance().getExternalFilesDir(null), "belrono_" + version + ".apk");
        // try-with-resources closes the response, and with it the connection, on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx answer is turned into an IOException, so the handler gets the same
                // what=2 as for a network failure.
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // Is -1 when the server sends no length, and then every progress message carries 0.
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len, lastPercent = -1;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Multiplies before dividing, in long: 4,000,000 of 8,000,000 bytes gives
                    // 400,000,000 / 8,000,000 = 50.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.obtainMessage(1, percent, 0).sendToTarget();
                    }
                }
            }
            // Sent only after the inner try has closed the output stream, so the path names a
            // fully written file.
            handler.obtainMessage(0, file.getPath()).sendToTarget();
        } catch (IOException e) {
            LogUtils.e("download apk error " + e.getMessage());
            handler.sendEmptyMessage(2);
        }
    }
}
