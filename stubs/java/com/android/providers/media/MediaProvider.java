// Stand-in for the device's media store (Android's MediaProvider, authority "media"), which the app asks for the
// pictures on the device. Its pictures are the image files under the folder that the system property "gallery"
// names (none when unset), each in the album (bucket) of the folder it lies in. It answers queries of the images
// table (one "column=?" selection, newest first when sorted DESC).
// Register it with Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {

    /** The image files under the "gallery" folder, by path; a picture's _id is its place in this list plus one. */
    private static List<File> pictures() {
        List<File> found = new ArrayList<>();
        String folder = System.getProperty("gallery");
        if (folder != null) {
            collect(new File(folder), found);
        }
        Collections.sort(found);
        return found;
    }

    private static void collect(File folder, List<File> found) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, found);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
                found.add(file);
            }
        }
    }

    private static Object column(String name, File file, int id) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        switch (name) {
            case MediaStore.Images.Media._ID: return id;
            case MediaStore.Images.Media.DATA: return file.getAbsolutePath();
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: return file.getAbsoluteFile().getParentFile().getName();
            case MediaStore.Images.Media.WIDTH: BitmapFactory.decodeFile(file.getPath(), size); return size.outWidth;
            case MediaStore.Images.Media.HEIGHT: BitmapFactory.decodeFile(file.getPath(), size); return size.outHeight;
            default: return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<File> all = pictures();
        List<File> rows = new ArrayList<>(all);
        rows.sort(Comparator.comparingLong(File::lastModified));
        if (sort != null && sort.toUpperCase(Locale.ROOT).endsWith("DESC")) {
            Collections.reverse(rows);
        }
        String filter = selection == null || selection.isEmpty() ? null : selection.substring(0, selection.indexOf('=')).trim();
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : rows) {
            // Ids shift when files are added or removed, unlike the media store's ids, which stay
            // with their row.
            int id = all.indexOf(file) + 1;
            if (filter != null && !String.valueOf(column(filter, file, id)).equals(args[0])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(projection[i], file, id);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored: insert gives null and delete/update report 0 rows, unlike the media
        // store.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
