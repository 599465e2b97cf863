/*
 * Keeps a media store in an in-memory SQLite table. insert records a row and, when no _data path
 * is given, chooses a path under external storage from relative_path and _display_name. query,
 * update and delete address either one row, by a numeric last path segment, or the rows matched by
 * the caller's selection. openFile looks up a row's _data path and opens that file. Rows last only
 * as long as this provider instance, since the database has no file behind it.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store, which Robolectric does not have: one table of the files on external
 * storage, searched with the caller's selection, and new files saved under their relative path.
 * Registered by the tests' host setup under the authority "media".
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Base of the URIs that insert returns: the new row's id is appended to it.
     */
    private static final Uri FILES = MediaStore.Files.getContentUri("external");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, relative_path TEXT, mime_type TEXT, date_added INTEGER,"
                + " date_modified INTEGER, _size INTEGER)");
        return true;
    }

    /**
     * A URI addresses one row only when there is no selection and its last segment is all digits:
     * ".../file/12" gives {"12"}, while ".../file", or any URI with a selection, gives null, and
     * the caller's selection is used as it is.
     */
    private static String[] byId(Uri uri, String selection) {
        return selection == null && uri.getLastPathSegment().matches("\\d+")
                ? new String[]{uri.getLastPathSegment()} : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] id = byId(uri, selection);
        if (id != null) {
            return db.query("files", projection, "_id = ?", id, null, null, sortOrder);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // Without _data, the file goes to external storage/relative_path/_display_name and its
        // parent folders are made, so a caller can open the returned URI and write the file;
        // relative_path "Pictures/" with name "a.jpg" gives <external>/Pictures/a.jpg.
        if (!row.containsKey("_data")) {
            String relative = row.getAsString("relative_path");
            File file = new File(new File(Environment.getExternalStorageDirectory(), relative),
                    row.getAsString("_display_name"));
            file.getParentFile().mkdirs();
            row.put("_data", file.getAbsolutePath());
        }
        File file = new File(row.getAsString("_data"));
        // The size is read when the row is added, so a file that has not been written yet is
        // recorded with size 0.
        row.put("_size", file.length());
        if (!row.containsKey("title")) {
            String name = file.getName();
            // The title is the name without its last extension: "a.b.jpg" gives "a.b", and a name
            // without a dot is kept whole.
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        }
        long id = db.insert("files", null, row);
        return ContentUris.withAppendedId(FILES, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Uses the same row rules as query, so a URI without a numeric id matches every row and
        // the first row's file is opened.
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // parseMode turns a mode string such as "r" or "rw" into the open flags.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] id = byId(uri, selection);
        return id != null ? db.delete("files", "_id = ?", id) : db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] id = byId(uri, selection);
        return id != null ? db.update("files", values, "_id = ?", id) : db.update("files", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
