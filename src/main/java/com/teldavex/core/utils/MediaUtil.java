/*
 * Copies files into shared storage so they appear in the gallery or the documents area. Before
 * Android Q it writes files directly; from Q on it inserts them through MediaStore. The copy
 * methods open a FileInputStream on an existing file and hand it to a save method for images, Word
 * or PDF. Each save method picks the folder and, from Q on, the MIME type and collection, then
 * delegates to saveFileToPublicOld or saveFileToPublicNew. Both writers close the stream they
 * receive and return the saved path, or null on failure, and the copy methods delete the source
 * only when a path came back.
 */
package com.teldavex.core.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.teldavex.core.doc.DocUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 媒体工具类
 * 多媒体文件相关
 * <p>
 */
public class MediaUtil {

    /**
     * Subfolder name that getAlbumPath and getDocumentPath append under DCIM or Documents, so
     * images and documents both land in a folder of this name.
     */
    public static final String SAVE_FOLDER = "ScanAssistant";

    private static Context getAppContext() {
        return GlobalUtil.getAppContext();
    }

    /**
     * 获取相册文件的保存路径
     * @return String
     */
    public static String getAlbumPath() {
        // Before Q the result is an absolute path for direct File access: the public DCIM
        // directory plus "/ScanAssistant". From Q on it is the relative path "DCIM/ScanAssistant",
        // which saveFileToPublicNew stores as RELATIVE_PATH rather than using it as a file
        // location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + SAVE_FOLDER;
        } else {
            // Android Q 及以上返回相对路径
            return Environment.DIRECTORY_DCIM + File.separator + SAVE_FOLDER;
        }
    }

    /**
     * 获取文档文件的保存路径
     * @return String
     */
    public static String getDocumentPath() {
        // Same split as getAlbumPath but under Documents: an absolute path before Q, and the
        // relative "Documents/ScanAssistant" from Q on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + SAVE_FOLDER;
        } else {
            return Environment.DIRECTORY_DOCUMENTS + File.separator + SAVE_FOLDER;
        }
    }

    /**
     * 复制图片到相册中
     * @param filePath 目标文件路径
     * @param isDeleteTarget 是否删除目标文件
     * @return String 主要文件地址
     */
    public static String copyImageToAlbum(String filePath, boolean isDeleteTarget) {
        // Builds a File and defers to the File overload, so the existence check and any deletion
        // happen there.
        return copyImageToAlbum(new File(filePath), isDeleteTarget);
    }

    /**
     * 复制图片到相册中
     * @param targetFile 目标文件
     * @param isDeleteTarget 是否删除目标文件
     * @return String
     */
    public static String copyImageToAlbum(File targetFile, boolean isDeleteTarget) {
        // 复制到目标文件下
        String filePath = null;
        // A missing path or a directory skips the copy and returns null. The stream opened here is
        // not closed in this method; saveImageToAlbum passes it to a writer that closes it in its
        // finally block.
        if (targetFile.exists() && targetFile.isFile()) {//检测文件
            try {
                filePath = saveImageToAlbum(new FileInputStream(targetFile), targetFile.getName());//保存到公共文件夹中
                // 删除文件
                if (!TextUtils.isEmpty(filePath) && isDeleteTarget) {
                    // The source is deleted only after a non-empty path came back, so a failed
                    // save never loses the original. With isDeleteTarget false the file stays in
                    // place.
                    FileUtil.deleteFile(targetFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * 复制word到doc中
     * @param filePath 目标文件路径
     * @param isDeleteTarget 是否删除目标文件
     * @return String 主要文件地址
     */
    public static String copyWordToDocument(String filePath, boolean isDeleteTarget) {
        return copyWordToDocument(new File(filePath), isDeleteTarget);
    }

    /**
     * 复制word到doc中
     * @param targetFile 目标文件
     * @param isDeleteTarget 是否删除目标文件
     * @return String 主要文件地址
     */
    public static String copyWordToDocument(File targetFile, boolean isDeleteTarget) {
        // 复制到目标文件下
        String filePath = null;
        // Mirrors copyImageToAlbum but goes through saveWordToDocument. The file therefore lands
        // in the documents folder, with the Word MIME type from Q on.
        if (targetFile.exists() && targetFile.isFile()) {//检测文件
            try {
                filePath = saveWordToDocument(new FileInputStream(targetFile), targetFile.getName());//保存到公共文件夹中
                // 删除文件
                if (!TextUtils.isEmpty(filePath) && isDeleteTarget) {
                    FileUtil.deleteFile(targetFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * 复制pdf到doc中
     * @param filePath 目标文件路径
     * @param isDeleteTarget 是否删除目标文件
     * @return String 主要文件地址
     */
    public static String copyPdfToDocument(String filePath, boolean isDeleteTarget) {
        return copyPdfToDocument(new File(filePath), isDeleteTarget);
    }

    /**
     * 复制到doc中
     * @param targetFile 目标文件
     * @param isDeleteTarget 是否删除目标文件
     * @return String
     */
    public static String copyPdfToDocument(File targetFile, boolean isDeleteTarget) {
        // 复制到目标文件下
        String filePath = null;
        // Same flow as the Word copy, routed through savePdfToDocument so the PDF MIME type is
        // used from Q on.
        if (targetFile.exists() && targetFile.isFile()) {//检测文件
            try {
                filePath = savePdfToDocument(new FileInputStream(targetFile), targetFile.getName());//保存到公共文件夹中
                // 删除文件
                if (!TextUtils.isEmpty(filePath) && isDeleteTarget) {
                    FileUtil.deleteFile(targetFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * 添加图片到相册
     * @param srcIs 源文件输入流
     * @param fileName 文件名
     * @return String 返回文件地址
     */
    public static String saveImageToAlbum(InputStream srcIs, String fileName){
        // 区分版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The pre-Q branch writes straight to the absolute DCIM path and broadcasts a media
            // scan instead of going through MediaStore.
            return saveFileToPublicOld(srcIs, getAlbumPath(), fileName);
        } else {
            // Images go into the MediaStore Images collection with a wildcard image MIME type. The
            // relative path from getAlbumPath becomes RELATIVE_PATH.
            return saveFileToPublicNew(srcIs, getAlbumPath(), fileName,
                    "image/*", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
    }

    /**
     * 保存word到文档中
     * @param srcIs 源文件输入流
     * @param fileName 文件名
     * @return String 文件名文件地址
     */
    public static String saveWordToDocument(InputStream srcIs, String fileName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveFileToPublicOld(srcIs, getDocumentPath(), fileName);
        } else {
            // Word and PDF files are not images, so from Q on they go into the generic external
            // Files collection with an explicit MIME type.
            return saveFileToPublicNew(srcIs, getDocumentPath(), fileName,
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", MediaStore.Files.getContentUri("external"));
        }
    }

    /**
     * 保存pdf到文档中
     * @param srcIs 源文件输入流
     * @param fileName 文件名
     * @return String 文件名文件地址
     */
    public static String savePdfToDocument(InputStream srcIs, String fileName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveFileToPublicOld(srcIs, getDocumentPath(), fileName);
        } else {
            return saveFileToPublicNew(srcIs, getDocumentPath(), fileName,
                    "application/pdf", MediaStore.Files.getContentUri("external"));
        }
    }

    //////////////////////////////////////////////////////////////////////////

    /**
     * 使用旧方法添加文件到公共目录下
     * @param srcIs 源文件输入流
     * @param parentPath 父目录
     * @param fileName 文件名
     * @return String 返回文件完整路径
     */
    public static String saveFileToPublicOld(InputStream srcIs, String parentPath, String fileName) {
        // Declared outside the try so the finally block can flush and close it whether copying
        // succeeded or threw.
        FileOutputStream fos = null;
        try {
            // 创建文件
            File targetFile = new File(parentPath, fileName);
            File targetParentFile = targetFile.getParentFile();
            // Writing proceeds when the path has no parent, or the parent already exists or can be
            // created. If mkdirs fails, no file is opened and the method falls through to return
            // null.
            if (targetParentFile == null || (targetParentFile.exists() || targetParentFile.mkdirs())) {
                fos = new FileOutputStream(targetFile);
                // 写入文件
                byte[] bytes = new byte[100 * 1024];
                int len = 0;
                // Copies in 100 KB chunks until read returns -1. Only len bytes are written each
                // time, so a short final read does not append leftover buffer content.
                while ((len = srcIs.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                }
                // 刷新并更新相册
                Uri uri = Uri.fromFile(targetFile);
                // The scan broadcast asks the media scanner to index the new file so it shows up
                // in gallery apps; without it the file may stay unlisted until a later scan.
                getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return targetFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                srcIs.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on mkdirs failure or after any exception, after the finally block has run.
        return null;
    }

    /**
     * 使用新方法添加文件到公共目录下
     * @param srcIs 源文件输入流
     * @param relativePath 应用外相对路径
     * @param fileName 文件名
     * @param mimeType 媒体类型
     * @param uri 所获得的 Uri
     * @return String 文件路径
     */
    public static String saveFileToPublicNew(InputStream srcIs, String relativePath, String fileName,
                                              String mimeType, Uri uri) {
        // MediaStore DATE_ADDED and DATE_MODIFIED are in seconds, so milliseconds are divided by
        // 1000, e.g. 5,250 ms becomes 5.
        long currentTime = System.currentTimeMillis() / 1000;
        // 创建 ContentValues
        ContentValues values = new ContentValues();
        // RELATIVE_PATH places the entry under the shared folder, e.g. DCIM/ScanAssistant. TITLE
        // and DISPLAY_NAME both take the original file name.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime);
        // 插入 ContentValues
        ContentResolver contentResolver = getAppContext().getContentResolver();
        // The insert creates the MediaStore row first; the content is written afterwards through
        // the returned Uri.
        Uri insertUri = contentResolver.insert(uri, values);
        // 获取路径插入是否成功
        if (insertUri == null) {
            try {
                // No row was created, so only the input stream needs closing before returning
                // null; this path never reaches the try/finally below.
                srcIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // 保存
        OutputStream os = null;
        try {
            // 获取文件输出流
            os = contentResolver.openOutputStream(insertUri);
            if (os == null) {
                // Deletes the row just inserted so no empty entry stays behind. The finally block
                // still closes the input stream.
                contentResolver.delete(insertUri, null, null);
                return null;
            }
            // 写入文件
            byte[] bytes = new byte[100 * 1024];
            int len = 0;
            while ((len = srcIs.read(bytes)) != -1) {
                os.write(bytes, 0, len);
            }
            // 保存成功
            return DocUtil.getPathFromUri(insertUri);
        } catch (Exception e) {
            // Any failure while writing deletes the inserted row, so a partial file does not stay
            // listed, and the method returns null.
            e.printStackTrace();
            // 添加失败，删除原来的
            contentResolver.delete(insertUri, null, null);
        } finally {
            try {
                srcIs.close();
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
