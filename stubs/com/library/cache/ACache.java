/* Stand-in for the maker's com.library module (not in the tree): file-backed string cache with expiry. */
package com.library.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One file per key under getCacheDir()/ACache. File content: "<expiry millis>\n<value>".
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /** Stores value for saveTimeSeconds seconds. */
    public void put(String key, String value, int saveTimeSeconds) {
        long expiry = System.currentTimeMillis() + saveTimeSeconds * 1000L;
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored value, or null when missing or expired (an expired entry is deleted). */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        String text;
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[(int) f.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
            }
            text = new String(buf, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int nl = text.indexOf('\n');
        long expiry;
        try {
            expiry = Long.parseLong(text.substring(0, Math.max(nl, 0)));
        } catch (NumberFormatException e) {
            expiry = 0;
        }
        if (nl < 0 || System.currentTimeMillis() > expiry) {
            f.delete();
            return null;
        }
        return text.substring(nl + 1);
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
