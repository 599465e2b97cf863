/*
 * Resolves Uris to local file paths and lists documents found on external storage, using content
 * providers and the Android media store. getPathFromUri chooses by Uri form: file Uris, primary
 * external storage documents and raw: download ids become paths from the Uri text alone, while
 * other content and document Uris go through getDataColumn, which reads the _data column of the
 * first matching row. searchDocListByType builds a suffix selection from the given DocTypes,
 * optionally narrowed by a title search, and maps every row to a DocBean. Both query paths use the
 * application context from GlobalUtil, and query exceptions are printed and swallowed, giving null
 * or a possibly partial list.
 */
package com.teldavex.core.doc;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.GlobalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class DocUtil {

    /**
     * Authorities of the external storage, downloads and media document providers; getPathFromUri
     * compares a document Uri's authority with each of them to pick how its document id is
     * decoded.
     */
    private static final String External_Uri_Authority = "com.android.externalstorage.documents";
    private static final String Download_Uri_Authority = "com.android.providers.downloads.documents";
    private static final String Media_Uri_Authority = "com.android.providers.media.documents";

    /**
     * application context used for content resolver queries
     */
    private static Context getAppContext(){
        return GlobalUtil.getAppContext();
    }

    /**
     * resolve a local file path from a document, content or file uri
     */
    public static String getPathFromUri(final Uri uri) {
        Timber.d("getPath, uri = %s", uri);
        if (null == uri) {
            return null;
        }

        String data = null;
        Context context = getAppContext();
        boolean isDocumentUri = DocumentsContract.isDocumentUri(context, uri);
        // Uris not issued by a documents provider are resolved by scheme: content Uris through the
        // _data column, file Uris from their path; any other scheme returns null.
        if (!isDocumentUri) {
            if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                data = getDataColumn(uri, null, null);
            } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                data = uri.getPath();
            }
            Timber.d("getPath, path = %s", data);
            return data;
        }
        if (isExternalStorageDocument(uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // docId has the form volume:relative path, e.g. primary:Download/a.pdf gives the
            // external storage directory plus /Download/a.pdf, and primary: the directory itself.
            // Only the primary volume is resolved; other volumes give null.
            final String[] split = docId.split(":", 2);
            final String type = split[0];

            if ("primary".equalsIgnoreCase(type)) {
                data = Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if (isDownloadsDocument(uri)) {
            // like: content://com.android.providers.downloads.documents/document/705, or with
            // the raw:/storage/... path or the msf:705 media store id of newer systems
            final String docId = DocumentsContract.getDocumentId(uri);
            // A raw: id carries the path itself, e.g. raw:/storage/emulated/0/Download/a.pdf
            // returns /storage/emulated/0/Download/a.pdf; msf:705 is looked up as row 705 of the
            // external files table.
            if (docId.startsWith("raw:")) {
                data = docId.substring(4);
            } else if (docId.startsWith("msf:")) {
                data = getDataColumn(MediaStore.Files.getContentUri("external"), "_id=?",
                        new String[]{docId.substring(4)});
            } else {
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                data = getDataColumn(contentUri, null, null);
            }
        } else if (isMediaDocument(uri)) {
            //like: content://com.android.providers.media.documents/document/image:3677
            final String docId = DocumentsContract.getDocumentId(uri);
            Timber.d("doc id: %s", docId);
            // The part before the colon picks the media store table and the part after it is the
            // row id, e.g. image:3677 queries _id=3677 in the external images table.
            final String[] split = docId.split(":");
            final String type = split[0];
            final Uri contentUri;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("document".equals(type)) {
                contentUri = MediaStore.Files.getContentUri("external");
            } else {
                // An unrecognised type leaves the uri null; whatever the query then does,
                // getDataColumn catches any exception, so the path stays null.
                contentUri = null;
            }
            final String selection = "_id=?";
            final String[] selectionArgs = new String[]{
                    split[1]
            };
            data = getDataColumn(contentUri, selection, selectionArgs);
        }

        Timber.d("getPath, path = %s", data);
        return data;
    }

    /**
     *
     * query the _data column of the given uri to get the file path
     */
    private static String getDataColumn(Uri uri, String selection,
                                       String[] selectionArgs) {
        // Only the _data column is projected, so index 0 below is that column; only the first
        // matching row is read and any further rows are ignored.
        String path = null;
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        try {
            Context context = getAppContext();
            Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the cursor is printed, and the method returns null
            // instead of throwing.
            e.printStackTrace();
        }

        return path;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return External_Uri_Authority.equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return Download_Uri_Authority.equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        return Media_Uri_Authority.equals(uri.getAuthority());
    }

    public static List<DocBean> searchDocListByType(List<DocType> docTypeList, String searchName) {

        // An empty type list returns Collections.emptyList(), which cannot be modified, and no
        // query is run.
        if (CollectionUtil.isEmpty(docTypeList)) {
            return Collections.emptyList();
        }
        final StringBuilder selectionBuilder = new StringBuilder();
        boolean isNotNullSearchName = !TextUtils.isEmpty(searchName);
        String[] selectionArgs = null;

        // With search text the suffix tests are wrapped in parentheses so the title filter applies
        // to all of them, e.g. suffixes pdf and docx with search text ab give title like ? and (
        // _data like '%.pdf' or _data like '%.docx' ) with the argument %ab%; without search text
        // the same or-chain is used alone.
        if (isNotNullSearchName) {
            // the search text is bound as an argument, not spliced into the SQL
            selectionBuilder.append("title like ? and ( ");
            selectionArgs = new String[]{"%" + searchName + "%"};
        }
        for (int i = 0; i < docTypeList.size(); i++) {
            final DocType docType = docTypeList.get(i);
            final String[] suffixs = docType.getSuffix();
            for (int i1 = 0; i1 < suffixs.length; i1++) {
                final String suffix = suffixs[i1];
                // Only the very first suffix of the first type goes without a leading or, so the
                // tests read a or b or c across all types together.
                if (i == 0 && i1 == 0) {
                    // first do nothing
                } else {
                    selectionBuilder.append(" or ");
                }
                selectionBuilder.append("_data like '%.").append(suffix).append("'");
            }
            if (isNotNullSearchName && i == docTypeList.size() - 1) {
                selectionBuilder.append(" ) ");
            }
        }
        Timber.d("selectionBuilder: %s", selectionBuilder.toString());

        List<DocBean> docList = new ArrayList<>();
        Context context = getAppContext();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        Timber.d("uri: %s", uri.toString());
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.TITLE,
                            MediaStore.Files.FileColumns.DATE_ADDED,
                            MediaStore.Files.FileColumns.DATE_MODIFIED,
                            MediaStore.Files.FileColumns.SIZE},

                    selectionBuilder.toString(),
                    selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DocBean doc = new DocBean();
                    doc.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    doc.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                    doc.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)));
                    doc.setModifyTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)));
                    doc.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    // The name is the text after the last slash, or the whole path if there is
                    // none, since lastIndexOf gives -1 and substring then starts at 0; an empty
                    // path leaves name and file type unset, but the row is still added.
                    if (!TextUtils.isEmpty(doc.getPath())){
                        doc.setName(doc.getPath().substring(doc.getPath().lastIndexOf("/") + 1));
                    }
                    String name = doc.getName();
                    if (!TextUtils.isEmpty(name)) {
                        // The file type comes from the text after the last dot of the name, e.g.
                        // report.final.pdf gives pdf; a name with no dot passes the whole name.
                        doc.setFileType(DocType.getBySuffix(name.substring(name.lastIndexOf(".") + 1)));
                    }
                    docList.add(doc);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop and is printed; rows mapped before it are kept, so the
            // caller may get a partial list, and the cursor is still closed in finally.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return docList;
    }
}
