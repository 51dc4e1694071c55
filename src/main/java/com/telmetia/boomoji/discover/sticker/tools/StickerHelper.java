/*
 * Unpacks downloaded sticker zips and builds looping animated GIFs from frame images. createGif
 * writes the GIF header, a fixed colour-cube palette and a loop extension. Then, for each frame,
 * it decodes and scales the bitmap, maps every pixel to a palette index through paletteIndex, and
 * compresses the indices with writeLzw. writeLzw passes variable-width codes to BitBlocks, which
 * packs them into bytes and the bytes into 255-byte sub-blocks on the same stream. writeShort
 * writes the little-endian 16-bit fields. The pixel and index arrays are allocated once and reused
 * for every frame.
 */
package com.telmetia.boomoji.discover.sticker.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
                    // Only the part before the first slash counts: "face/a.png" gives outDir/face,
                    // while a top-level file "a.png" makes root the file outDir/a.png itself.
                    int slash = name.indexOf('/');
                    root = new File(outDir, slash < 0 ? name : name.substring(0, slash)).getPath();
                }
                File file = new File(outDir, name);
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A zip may list a file without an earlier directory entry for its folder, so
                // parents are created here too.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // read returns -1 at the end of the current entry, not of the whole zip, so
                    // each file gets only its own bytes.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        return root;
    }

    /** The palette index that stays transparent; 0..251 are a 6x7x6 colour cube. */
    private static final int TRANSPARENT_INDEX = 252;

    /**
     * Joins the frame images (in list order; entries that are no image are skipped) into a looping
     * GIF of width x height, delay ms per frame, in the sticker gif folder as
     * name_widthxheight.gif, and returns its path. Pixels under half opacity stay transparent.
     */
    public static String createGif(String name, List<String> framePaths, int delay, int width, int height) throws IOException {
        // An existing GIF of the same name and size is overwritten; name "wave" at 240x240 gives
        // wave_240x240.gif.
        File gif = new File(BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerGifPath(),
                name + "_" + width + "x" + height + ".gif");
        gif.getParentFile().mkdirs();
        int[] pixels = new int[width * height];
        byte[] indexed = new byte[width * height];
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gif))) {
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(out, width);
            writeShort(out, height);
            // A global colour table of 256 entries, 8 bits per primary.
            out.write(0xF7);
            // Background colour index 0 and pixel aspect ratio 0 follow the packed byte.
            out.write(0);
            out.write(0);
            for (int i = 0; i < 256; i++) {
                if (i < TRANSPARENT_INDEX) {
                    // This is the inverse of paletteIndex: red i/42, green i/6%7 and blue i%6,
                    // each stretched to 0..255. Entry 157 gives 3 -> 153, 5 -> 212, 1 -> 51.
                    // Entries 252..255 are black, and only 252 is ever used.
                    out.write(i / 42 * 255 / 5);
                    out.write(i / 6 % 7 * 255 / 6);
                    out.write(i % 6 * 255 / 5);
                } else {
                    out.write(new byte[3]);
                }
            }
            // NETSCAPE2.0: loop for ever.
            out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            // A sub-block of 3 bytes: id 1, loop count 0 (little-endian, meaning unlimited), then
            // the block terminator.
            out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
            for (String path : framePaths) {
                Bitmap frame = BitmapFactory.decodeFile(path);
                if (frame == null) {
                    continue;
                }
                // Frames are stretched to width x height without keeping the aspect ratio.
                // createScaledBitmap can hand back the source when the size already matches, so
                // the scaled bitmap is recycled only when it is a distinct object.
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                if (scaled != frame) {
                    scaled.recycle();
                }
                frame.recycle();
                for (int i = 0; i < pixels.length; i++) {
                    indexed[i] = (byte) paletteIndex(pixels[i]);
                }
                // Graphic control: restore to background, transparent index, delay in 1/100 s.
                out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x09});
                // The delay is truncated to hundredths: 100 ms becomes 10, and anything under 10
                // ms becomes 0.
                writeShort(out, delay / 10);
                out.write(TRANSPARENT_INDEX);
                out.write(0);
                // Image descriptor: position 0,0, full size, packed byte 0 for no local table and
                // no interlace. The 8 after it is the LZW minimum code size for 8-bit indices.
                out.write(0x2C);
                writeShort(out, 0);
                writeShort(out, 0);
                writeShort(out, width);
                writeShort(out, height);
                out.write(0);
                out.write(8);
                writeLzw(out, indexed);
                out.write(0);
            }
            out.write(0x3B);
        }
        return gif.getAbsolutePath();
    }

    /**
     * Alpha below 128 maps to TRANSPARENT_INDEX. Other pixels are rounded to 6 red, 7 green and 6
     * blue levels. For 0xFF80C040: red (128*5+127)/255 = 3, green (192*6+127)/255 = 5, blue
     * (64*5+127)/255 = 1, giving index 3*42+5*6+1 = 157. The largest index is 251.
     */
    private static int paletteIndex(int argb) {
        if ((argb >>> 24) < 128) {
            return TRANSPARENT_INDEX;
        }
        int r = (((argb >> 16) & 0xFF) * 5 + 127) / 255;
        int g = (((argb >> 8) & 0xFF) * 6 + 127) / 255;
        int b = ((argb & 0xFF) * 5 + 127) / 255;
        return r * 42 + g * 6 + b;
    }

    /**
     * Low byte first: 300 is written as 0x2C then 0x01.
     */
    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** GIF LZW of 8-bit indices: codes of 9 to 12 bits, packed LSB first into 255-byte blocks. */
    private static void writeLzw(OutputStream out, byte[] data) throws IOException {
        final int clear = 256;
        final int end = 257;
        // Maps (prefix code << 8 | next index) to a dictionary code. Codes 0..255 are the single
        // indices themselves and are never stored.
        Map<Integer, Integer> table = new HashMap<>();
        BitBlocks bits = new BitBlocks(out);
        int codeSize = 9;
        int next = 258;
        bits.write(clear, codeSize);
        // data[0] is read unconditionally, so data must hold at least one index.
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xFF;
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            // Width is checked after the code is written: at next = 512 that code still takes 9
            // bits and later ones take 10, up to 12.
            if (next >= (1 << codeSize) && codeSize < 12) {
                codeSize++;
            }
            // At 4096 codes the table is full. A clear code goes out at 12 bits and coding
            // restarts at 9 bits with only the fixed codes.
            if (next < 4096) {
                table.put(key, next++);
            } else {
                bits.write(clear, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = c;
        }
        // The last pending string is still unwritten after the loop, so it must go out before the
        // end code.
        bits.write(prefix, codeSize);
        bits.write(end, codeSize);
        bits.flush();
    }

    /** Collects codes into bytes and bytes into the GIF's length-prefixed data sub-blocks. */
    private static class BitBlocks {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockLength;
        /**
         * Fewer than 8 bits are left pending between calls, so adding a code of at most 12 bits
         * fits in the int.
         */
        private int bitBuffer;
        private int bitCount;

        BitBlocks(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            // Codes fill from the least significant bit: 256 at 9 bits into an empty buffer emits
            // byte 0x00 and leaves one pending bit of value 1.
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                addByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void addByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            if (blockLength == block.length) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }

        /**
         * The final partial byte is padded with zero bits and the short block is written.
         * createGif then adds the zero-length terminator.
         */
        void flush() throws IOException {
            if (bitCount > 0) {
                addByte(bitBuffer & 0xFF);
                bitBuffer = 0;
                bitCount = 0;
            }
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
