package com.telmetia.boomoji.discover.sticker.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerHelper {

    /**
     * Unzips zipPath into outDir and returns the folder of the zip's first entry under outDir
     * (a zip of "face/..." gives outDir + "/face"), or null for a zip with no entries.
     */
    public static String unzipFile(String zipPath, String outDir) throws IOException {
        String root = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (root == null) {
                    int slash = name.indexOf('/');
                    root = new File(outDir, slash < 0 ? name : name.substring(0, slash)).getPath();
                }
                File file = new File(outDir, name);
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        return root;
    }
}
