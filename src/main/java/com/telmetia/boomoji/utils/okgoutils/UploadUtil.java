package com.telmetia.boomoji.utils.okgoutils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * File uploads (multipart "file" with its "md5") on the calling thread; the answer's text, null
 * when the upload fails.
 */
public class UploadUtil {

    public static String uploadGifFile(File file, String url, String md5) {
        return upload(file, url, md5);
    }

    public static String uploadVoiceFile(File file, String url, String md5) {
        return upload(file, url, md5);
    }

    private static String upload(File file, String url, String md5) {
        try {
            Response response = OkGo.post(url).params("md5", md5).params("file", file).execute();
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
