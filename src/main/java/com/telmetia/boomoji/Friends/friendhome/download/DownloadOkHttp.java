/*
 * Downloads a URL to a file on the calling thread, through one shared OkHttp client reached via a
 * lazily made singleton. download streams the response body to disk in 8 KB chunks. After each
 * chunk it reports percent progress to an optional listener.
 */
package com.telmetia.boomoji.Friends.friendhome.download;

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
 * Blocking file download on OkHttp; call it off the main thread.
 */
public class DownloadOkHttp {

    /**
     * Created on the first getInstance call; because that method is synchronized, two threads
     * cannot each make an instance.
     */
    private static DownloadOkHttp sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized DownloadOkHttp getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadOkHttp();
        }
        return sInstance;
    }

    /**
     * Reports the share of the file received so far, in percent.
     */
    public interface OnDownloadListener {
        void onDownloading(int progress);
    }

    /**
     * Saves url to dir/fileName (dir is made if missing) and returns the file. A failed request
     * or an answer other than 2xx throws IOException. listener may be null.
     */
    public File download(String url, String dir, String fileName, OnDownloadListener listener) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("download failed: " + response.code() + " " + url);
            }
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, fileName);
            ResponseBody body = response.body();
            // contentLength is -1 when the server gives no size. The total > 0 check below then
            // skips progress, so nothing is divided by it.
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null && total > 0) {
                        // Multiplying in long before dividing avoids int overflow on large files
                        // and early rounding to zero. For example, done 4096 of total 10000 gives
                        // 409600 / 10000 = 40 percent, truncated.
                        listener.onDownloading((int) (done * 100 / total));
                    }
                }
            }
            // The streams and the response are closed by the try-with-resources blocks before the
            // file is returned.
            return file;
        }
    }
}
