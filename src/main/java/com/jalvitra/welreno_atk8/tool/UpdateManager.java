/*
 * Fetches a new version's APK on a background thread into the app's external cache, falling back
 * to internal cache. Percent progress, failure toasts and the final install intent are all posted
 * to the main thread through one Handler. The listener should be set before startDownload, because
 * each progress post reads the field when it runs. The file is named from version.ver, so a later
 * download of the same version overwrites it.
 */
package com.jalvitra.welreno_atk8.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.jalvitra.welreno_atk8.data.ResponseStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包(后台线程)，按百分比报告进度，下完打开安装界面。
 */
public class UpdateManager {

    private final Activity activity;
    private final ResponseStruct.Version version;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateProgressListener listener;

    public interface UpdateProgressListener {
        void progress(int num);
    }

    public UpdateManager(Activity activity, ResponseStruct.Version version) {
        this.activity = activity;
        this.version = version;
    }

    public void setListener(UpdateProgressListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        // A missing version or an empty url stops here with a toast, and no thread is started.
        if (version == null || version.url == null || version.url.isEmpty()) {
            Toast.makeText(activity, "没有可下载的安装包", Toast.LENGTH_SHORT).show();
            return;
        }
        // External cache can be null when shared storage is unavailable, hence the internal cache
        // fallback.
        final File apk = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "update_" + version.ver + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(version.url, apk);
                    // install runs only after download returns normally, so a partial file is
                    // never offered.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is caught; the toast must go through the handler because
                    // Toast needs the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // getContentLength returns -1 when the server sends no length; progress then stays at
            // 0 until the final 100.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                // done is a long so done * 100 cannot overflow int on files larger than about 21
                // MB.
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: with total 200000 and done 8192, 819200 / 200000 gives 4 percent.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the percent changes, so an 8 KB read loop sends at most
                    // about 101 messages instead of one per buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(percent);
                    }
                }
                // 100 is always sent at the end, even when the length was unknown.
                postProgress(100);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The listener is looked up when the post runs, not when it is queued.
     */
    private void postProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.progress(percent);
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", which must match a provider
            // declared for this app.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
