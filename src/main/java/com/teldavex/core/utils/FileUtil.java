package com.teldavex.core.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * 应用私有文件: folders under the app's own external files folder (its files folder when there
 * is none).
 */
public class FileUtil {

    /**
     * The path of an app folder such as "image/pic/", made when missing; no trailing separator.
     */
    public static String getDir(String relDir) {
        Context context = GlobalUtil.getAppContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, relDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Timber.d("mkdirs failed: %s", dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }

    /**
     * A path in relDir named after the original file with the suffix before its extension, e.g.
     * /x/a.jpg, "image/trim/", "_crop" gives &lt;image/trim&gt;/a_crop.jpg. The same input always
     * gives the same path.
     */
    public static String getSpecialImgPathByOri(String oriPath, String relDir, String suffix) {
        String name = new File(oriPath).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : ".jpg";
        return getDir(relDir) + File.separator + base + suffix + ext;
    }

    public static boolean base64ToFile(String base64, String path) {
        if (base64 == null) {
            return false;
        }
        try {
            return writeFile(Base64.decode(base64, Base64.DEFAULT), path);
        } catch (IllegalArgumentException e) {
            Timber.d("bad base64: %s", e.getMessage());
            return false;
        }
    }

    public static boolean writeFile(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(data);
            return true;
        } catch (IOException e) {
            Timber.d("write %s failed: %s", path, e.getMessage());
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
