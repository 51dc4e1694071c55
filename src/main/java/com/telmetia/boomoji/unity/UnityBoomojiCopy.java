/*
 * Copies an assets path into the file system, recursing into directories and leaving existing
 * non-empty target files untouched.
 */
package com.telmetia.boomoji.unity;

import android.content.Context;

import com.telmetia.boomoji.utils.generalutils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UnityBoomojiCopy {
    public void CopyAssets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            // An empty listing is treated as a file, so an empty asset directory makes open throw;
            // the exception is caught below and that path is skipped.
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    LogUtil.e("CopyAssets", "CopyAssets:" + oldPath + "/" + fileName);
                    CopyAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldPath);
                File file = new File(newPath);
                // A file is written only when it is missing or has zero length, so partial copies
                // that left an empty file get retried.
                if (!file.exists() || file.length() == 0) {
                    FileOutputStream fos = new FileOutputStream(new File(newPath));
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                    is.close();
                    fos.close();
                } else {
                    is.close();
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller gets no signal that the copy was
            // incomplete.
            e.printStackTrace();
        }
    }

}
