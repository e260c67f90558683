package com.lordalio.videomerger;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The phone's MediaStore for tests: videos in an SQLite table with MediaStore's column names,
 * answering the app's own selections and sort orders, and an item uri by its id.
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers the provider for authority "media". */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, date_added INTEGER, datetaken INTEGER, bucket_id TEXT,"
                + " bucket_display_name TEXT)");
        return true;
    }

    /** Adds a video in the given folder; its bucket id is taken from the folder's path. */
    public long addVideo(File file) {
        ContentValues values = new ContentValues();
        values.put(Media.DATA, file.getPath());
        values.put(Media.DISPLAY_NAME, file.getName());
        values.put(Media.SIZE, file.length());
        values.put(Media.BUCKET_ID, String.valueOf(file.getParent().hashCode()));
        values.put(Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        return ContentUris.parseId(insert(Media.EXTERNAL_CONTENT_URI, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("video", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("video", values, selection, selectionArgs);
    }
}
