/*
 * Downloads files over HTTP GET into a local directory and unpacks zip archives, returning
 * absolute paths or null. Each download method names the local file after the URL's last path
 * segment, sometimes with ".zip" or a given suffix added. It checks or reuses an existing file,
 * streams the response body in 512-byte chunks, and deletes the file when an exception occurs.
 * Several methods store the response's Content-Length in the application's local data, keyed by
 * the URL, and later calls compare the file's size with that value to decide whether a cached copy
 * is complete. unzipFile extracts an archive below a target path and returns the folder holding
 * the extracted content.
 */
package com.telmetia.boomoji.discover.sticker.tools;

import android.os.Build;
import android.util.Log;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The only instance state is the progress listener, so two calls on one instance share whichever
 * listener was set last.
 */
public class BoomojiDownloadUtil {
    /**
     * Set by setOnProgressListener and read only by the three-argument download; the methods that
     * take a listener parameter shadow this field.
     */
    private OnProgressListener onProgressListener;

    /**
     * Returns the path of a local file whose size matches the Content-Length stored for this URL,
     * downloading it again when the sizes differ, and null when the final file is missing or
     * empty.
     */
    public String download(String path, String downloadDir, long totalSize) {
        // Everything after the last "/" becomes the file name, e.g. a path ending in /s/pack.zip
        // gives pack.zip, and a query string would stay part of the name.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        File file = new File(downloadDir, fileName);

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            int contentLength;
            // The empty file is created before connecting, so its parent directories exist before
            // any bytes arrive.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
                //如果不存在直接下载.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
                urlConnection.setConnectTimeout(30 * 1000);
                urlConnection.setReadTimeout(30 * 1000);
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {
                    contentLength = urlConnection.getContentLength();
                    is = urlConnection.getInputStream();
                    // The length is stored under the URL itself as key, and the else branch below
                    // compares it with the cached file on the next call; without the header
                    // getContentLength gives -1, which is stored as is.
                    BooMojiApplication.getLocalData().setLong(path, contentLength);
                } else {
                    contentLength = 0;
                }
                fos = new FileOutputStream(file);
            } else {
                //如果文件存在,则判断文件大小是否为记录的大小.
                //根据文件大小判断
                Long length = BooMojiApplication.getLocalData().getLong(path);
                // A stored 20480 with a 20480-byte file counts as the same file and is returned
                // without network access; if both are 0, the finally block deletes the empty file
                // and returns null instead.
                if (length == file.length()) {
                    //表明是同一个文件,可以直接返回.
                    return file.getAbsolutePath();
                } else {
                    // The stale copy is removed and recreated empty, then fetched with the same
                    // connection settings as a fresh download.
                    file.delete();
                    //否则删除本地文件,然后重新下载.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
                    urlConnection.setConnectTimeout(30 * 1000);
                    urlConnection.setReadTimeout(30 * 1000);
                    urlConnection.setUseCaches(false);
                    urlConnection.setAllowUserInteraction(false);
                    urlConnection.setRequestMethod("GET");
                    if (urlConnection.getResponseCode() == 200) {
                        contentLength = urlConnection.getContentLength();
                        is = urlConnection.getInputStream();
                        BooMojiApplication.getLocalData().setLong(path, contentLength);
                    } else {
                        contentLength = 0;
                    }
                    fos = new FileOutputStream(file);
                }
            }
            long bytesRead = 0;
            byte[] bytes = new byte[512];
            int len;
            while ((len = is.read(bytes)) != -1) {
                bytesRead += len;
                // Integer percentage computed in long, so bytesRead*100 cannot overflow int; e.g.
                // 5120 of 20480 bytes gives 25.
                long progress = (bytesRead * 100) / contentLength;

                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
                fos.write(bytes, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
            // Success needs the bytes on disk to equal the advertised length exactly; a shorter or
            // longer file is deleted, so the finally block returns null.
            if (file.exists() && file.length() == contentLength) {
                return file.getAbsolutePath();
            }
            file.delete();
            return null;
        } catch (Exception e) {
            // A partial file is removed so the next call starts a fresh download instead of
            // comparing sizes.
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
            return null;
        } finally {
            // Closing here again releases the streams on the exception path as well.
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 最终结果以本地文件为准: 空文件删除并返回null, 否则返回路径.
            if (file.exists()) {
                // Because this finally block returns, its result replaces the try or catch return
                // value: a path from try is confirmed again here, and a file deleted in catch
                // yields null.
                if (file.length() == 0) {
                    file.delete();
                    return null;
                }
                return file.getAbsolutePath();
            }
            return null;
        }
    }



    /**
     * 解压下载下来的zip文件.
     * @param zipPath zip文件的路径
     * @param targetPath 解压到的目标文件件
     * @return 返回zip解压后的目标文件夹
     * @throws IOException 请捕捉异常
     */
    public String unzipFile(String zipPath, String targetPath) throws IOException {
        // The target folder is created even when the archive is then rejected as empty.
        File file = new File(zipPath);
        File folder = new File(targetPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // A zero-length archive is deleted before ZipFile tries to parse it, so the next download
        // fetches it again.
        if (file.length() == 0) {
            //文件的大小为0,说明不是正确的文件.
            file.delete();
            return null;
        }

        InputStream is = null;
        OutputStream os = null;
        String prefix = null;
        ZipFile zipFile = null;
        try {
            String outPath, temp;
            zipFile = new ZipFile(file);
            ZipEntry zipEntry;
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                zipEntry = (ZipEntry) e.nextElement();
                temp = zipEntry.getName();
                // One entry with a ".." segment aborts the whole extraction; "a/../b.png" matches,
                // while "a..b.png" does not.
                if (hasParentSegment(temp)) {
                    throw new IOException("Invalid zip entry: " + temp);
                }
                // The entry name is appended to targetPath with no separator, so targetPath must
                // end in "/"; e.g. "/data/stickers/" plus "pack/a.png" gives
                // "/data/stickers/pack/a.png".
                outPath = (targetPath + temp).replace("\\*", "/");
                if (!temp.startsWith("__MACOSX") && !temp.endsWith(".DS_Store")) {
                    prefix = temp;
                }
                // Metadata names ending in .DS_Store or __MACOSX are skipped before any file is
                // written for them.
                if (temp.endsWith(".DS_Store") || temp.endsWith("__MACOSX")) {//解决IOS出现这个文件,无法继续解压
                    continue;
                }
                is = zipFile.getInputStream(zipEntry);
                // Creates the parent directory, taken as everything before the last '/', which
                // needs at least one '/' in outPath.
                File file1 = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                //测试此抽象路径名表示的文件是否是一个目录
                File baseFile = new File(outPath);
                // A directory entry such as "pack/" resolves to the folder that mkdirs just
                // created, so nothing is written for it.
                if (baseFile.isDirectory()) {
                    continue;
                }
                // Opening the output stream overwrites any file already at outPath, and the entry
                // is then copied in 4 KB chunks.
                os = new FileOutputStream(outPath);
                byte[] bytes = new byte[4096];
                int len;
                while ((len = is.read(bytes)) >= 0) {
                    os.write(bytes, 0, len);
                }
                // Streams are closed per entry; the finally block closes the last pair again in
                // case a copy failed midway.
                is.close();
                os.close();
            }
            // Returns targetPath joined with the first segment of the last entry name read outside
            // __MACOSX and .DS_Store. For example "pack/a.png" gives ".../pack", and a flat name
            // "a.png" gives ".../a.png".
            if (prefix != null) {
                if (prefix.contains("/")) {
                    return new File(targetPath + "/" + prefix.substring(0, prefix.indexOf("/"))).getAbsolutePath();
                } else {
                    return new File(targetPath + "/" + prefix).getAbsolutePath();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Clearing prefix makes the finally block return null for any failure, and the archive
            // is deleted so it will be downloaded again.
            prefix = null;
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            // The return in finally replaces any return or exception from try and catch. An
            // IOException raised inside try, including the one for a ".." entry, has cleared
            // prefix in catch, so the caller gets null; only a failure from the close calls above
            // can propagate.
            if (prefix != null) {
                if (prefix.contains("/")) {
                    return new File(targetPath + "/" + prefix.substring(0, prefix.indexOf("/"))).getAbsolutePath();
                } else {
                    return new File(targetPath + "/" + prefix).getAbsolutePath();
                }
            } else {
                return null;
            }
        }
    }


    /**
     * Splits on both "/" and "\\", so "..\\x.png" is caught too; an empty name or a leading "/"
     * only yields empty parts and returns false.
     */
    private static boolean hasParentSegment(String name) {
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads to the URL's last segment plus ".zip" with 10-second timeouts; an existing file is
     * returned as is with no size check, and no Content-Length is stored.
     */
    public String downloadAddedZipWithSuffix(String path, String downloadDir, OnProgressListener onProgressListener) {
        File file = null;

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            int contentLength;
            // E.g. a URL ending in /res/abc gives abc.zip.
            String fileName = path.substring(path.lastIndexOf("/") + 1) + ".zip";
            file = new File(downloadDir, fileName);
            if (!file.exists()) {
                //如果不存在直接下载.
                Logger.d( "==default resource == 下载url:" + path);
                file.getParentFile().mkdirs();
                file.createNewFile();
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
                urlConnection.setConnectTimeout(10 * 1000);
                urlConnection.setReadTimeout(10 * 1000);
                urlConnection.setUseCaches(false);
                urlConnection.setDefaultUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {
                    contentLength = urlConnection.getContentLength();
                    is = urlConnection.getInputStream();
                } else {
                    contentLength = 0;
                }
                fos = new FileOutputStream(file);
            } else {
                //文件已存在,直接返回.
                Logger.d( "==default resource == 下载url:" + path + " 已经存在");
                return file.getAbsolutePath();
            }
            long bytesRead = 0;
            byte[] bytes = new byte[512];
            int len ;
            // Progress goes to the listener passed to this call, not to the field.
            while ((len = is.read(bytes)) != -1) {
                bytesRead += len;
                long progress = (bytesRead * 100) / contentLength;

                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
                fos.write(bytes, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
            Logger.d( "==default resource == 下载url:" + path + " 下载成功");
            // Unlike the three-argument download, a completed stream is accepted whatever its
            // length compared with Content-Length.
            return file.getAbsolutePath();
        } catch (Exception e) {
            // file is still null only if the failure came before it was built, e.g. a null path
            // failing in substring.
            if (file != null) {
                file.delete();
                Log.e("downloader-->","==character== 删除文件了");
            }
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as downloadAddedZipWithSuffix, but with 5-second timeouts, and it stores
     * Content-Length under the URL; its own existence check does not read that value.
     */
    public String downloadDefaultResource(String path, String downloadDir, OnProgressListener onProgressListener) {
        File file = null;

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            int contentLength;
            String fileName = path.substring(path.lastIndexOf("/") + 1) + ".zip";
            file = new File(downloadDir, fileName);
            if (!file.exists()) {
                //如果不存在直接下载.
                Logger.d( "==default resource == 下载url:" + path);
                file.getParentFile().mkdirs();
                file.createNewFile();
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.setReadTimeout(5 * 1000);
                urlConnection.setUseCaches(false);
                urlConnection.setDefaultUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {
                    contentLength = urlConnection.getContentLength();
                    is = urlConnection.getInputStream();
                    BooMojiApplication.getLocalData().setLong(path, contentLength);
                } else {
                    contentLength = 0;
                }
                fos = new FileOutputStream(file);
            } else {
                //文件已存在,直接返回.
                Logger.d( "==default resource == 下载url:" + path + " 已经存在");
                return file.getAbsolutePath();
            }
            long bytesRead = 0;
            byte[] bytes = new byte[512];
            int len = 0;
            while ((len = is.read(bytes)) != -1) {
                bytesRead += len;
                long progress = (bytesRead * 100) / contentLength;

                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
                fos.write(bytes, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
            Logger.d( "==default resource == 下载url:" + path + " 下载成功");
            return file.getAbsolutePath();
        } catch (Exception e) {
            if (file != null) {
                file.delete();
                Log.e("downloader-->","==character== 删除文件了");
            }
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the URL's last segment plus "." and suffix, e.g. "png", without progress reporting; a
     * cached file is checked only against the stored length.
     */
    public String downloadAddedPic(String path, String downloadDir, String suffix) {
        String fileName = path.substring(path.lastIndexOf("/") + 1) + "." + suffix;
        File file = new File(downloadDir, fileName);

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            int contentLength;
            if (!file.exists()) {
                //如果不存在直接下载.
                file.getParentFile().mkdirs();
                file.createNewFile();
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
                urlConnection.setConnectTimeout(30 * 1000);
                urlConnection.setReadTimeout(30 * 1000);
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {
                    contentLength = urlConnection.getContentLength();
                    is = urlConnection.getInputStream();
                    //存入缓存,用于之后判断本地文件是否完整.
                    BooMojiApplication.getLocalData().setLong(path, contentLength);
                } else {
                    // -1 is used here, so the later comparison with contentLength accepts any
                    // non-empty file.
                    contentLength = -1;
                }
            } else {
                Long length = BooMojiApplication.getLocalData().getLong(path);
                //如果文件存在, 判断文件大小是否为0 或者小于 文件实际大小,都需要重新下载.
                if (file.length() != 0 && file.length() >= length) {
                    return file.getAbsolutePath();
                } else {
                    //否则删除本地文件.
                    file.delete();
                    return null;
                }
            }
            // Only the fresh-download branch reaches here, because the else branch above always
            // returns.
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[512];
            int len = 0;
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
            long currentTimeMillis = System.currentTimeMillis();
            // 下载失败,删除重新下载.
            if (file.length() == 0 || file.length() < contentLength) {
                //删除文件
                file.delete();
                return null;
            } else {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This finally block has no return, so the value chosen above stands; it only removes
            // an empty file or one shorter than the stored length.
            if (file.exists()) {
                Long length = BooMojiApplication.getLocalData().getLong(path);
                //如果文件存在, 判断文件大小是否为0 或者小于 文件实际大小,都需要重新下载.
                if (file.length() == 0 || file.length() < length) {
                    //删除文件
                    file.delete();
                }
            }
        }
    }

    /**
     * Any existing file is returned as is, with no size check, no stored length and no progress
     * reporting.
     */
    public String download(String path, String downloadDir) {
        long startTime = System.currentTimeMillis();
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        File file = new File(downloadDir, fileName);

        //如果文件已经存在,
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            //如果不存在直接下载.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setRequestMethod("GET");

            if (urlConnection.getResponseCode() == 200) {
                // getContentLengthLong exists from API 24 (N) on; older devices log the int value
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Logger.d("==days== 获取到的头文件长度为:" + urlConnection.getContentLengthLong());
                } else {
                    Logger.d("==days== 获取到的头文件长度为:" + urlConnection.getContentLength());
                }

                is = urlConnection.getInputStream();
            }
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[512];
            int len;
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }

            fos.flush();
            fos.close();
            is.close();
            Logger.d("==days== url=" + path + " 下载时长为 " + (System.currentTimeMillis() - startTime));
            Logger.d("==days== url=" + path + ", 下载成功");

            // Logs the Content-Length header again, not file.length().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.d("==days== 获取到的文件长度为:" + urlConnection.getContentLengthLong());
            } else {
                Logger.d("==days== 获取到的文件长度为:" + urlConnection.getContentLength());
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            if (file.exists()) {
                file.delete();
            }
            Logger.d("==days== url=" + path + ", 下载失败");
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener runs synchronously on the thread that called download, once per 512-byte chunk
     * read.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * Receives bytesRead*100/contentLength, which runs from 0 to 100 when the header matches the
     * body.
     */
    public interface OnProgressListener {
        void onProgress(long progress);
    }
}
