// Stand-in for ZDownload's ZDown: downloads one URL into a directory with OkHttp on a background
// thread, reporting progress (at most once per refresh interval) and the result on the main thread.
// The file is named after the URL's last path segment.
package com.zhengsr.zdwon_lib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zhengsr.zdwon_lib.bean.ZBean;
import com.zhengsr.zdwon_lib.callback.TaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the response body to a file named after the target plus ".part", then deletes any old
 * target and renames the part into place, so a failed run leaves no half-written target. An
 * exception also deletes the part file. When the server gives no length, the final report uses the
 * byte count read as the total, so it shows 100 percent.
 */
public class ZDown {

    private static final OkHttpClient client = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private String filePath;
    private int refreshTime = 1000;
    private TaskListener listener;

    private ZDown() {
    }

    public static ZDown with(Context context) {
        return new ZDown();
    }

    public ZDown url(String url) {
        this.url = url;
        return this;
    }

    /** Least time in ms between two progress reports. */
    public ZDown reFreshTime(int millis) {
        this.refreshTime = millis;
        return this;
    }

    /** Directory to save into. */
    public ZDown filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ZDown listener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    public void down() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            fail("url or file path is empty");
            return;
        }
        new Thread(this::run, "ZDown").start();
    }

    private void run() {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(filePath);
        File target = new File(dir, TextUtils.isEmpty(name) ? "download" : name);
        File part = new File(dir, target.getName() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail("HTTP " + response.code());
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                fail("cannot create " + dir);
                return;
            }
            ZBean bean = new ZBean();
            bean.totalLength = body.contentLength();
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    bean.doneLength += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= refreshTime) {
                        lastReport = now;
                        report(bean);
                    }
                }
            }
            if (bean.totalLength <= 0) {
                bean.totalLength = bean.doneLength;
            }
            report(bean);
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                fail("cannot write " + target);
                return;
            }
            String path = target.getAbsolutePath();
            main.post(() -> {
                if (listener != null) listener.onSuccess(path, url);
            });
        } catch (Exception e) {
            part.delete();
            fail(String.valueOf(e.getMessage()));
        }
    }

    private void report(ZBean bean) {
        ZBean copy = new ZBean();
        copy.doneLength = bean.doneLength;
        copy.totalLength = bean.totalLength;
        copy.progress = bean.totalLength > 0 ? bean.doneLength * 100f / bean.totalLength : 0;
        main.post(() -> {
            if (listener != null) listener.onDownloading(copy);
        });
    }

    private void fail(String message) {
        main.post(() -> {
            if (listener != null) listener.onFail(message);
        });
    }
}
