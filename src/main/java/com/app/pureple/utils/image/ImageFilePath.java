package com.app.pureple.utils.image;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image Uri into a readable file path.
 */
public class ImageFilePath {

    /**
     * A file:// Uri gives its own path. A content:// Uri is copied into the cache folder, since
     * providers need not expose a file, and the copy's path is returned. Null when the Uri
     * cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        // Returned as it is, without checking that the file exists.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // Any other scheme, e.g. http, gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            // Named .jpg whatever the source type. Each call makes a new file in a folder the
            // system may clear.
            File file = File.createTempFile("picked", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
