/*
 * Keeps inserted rows in a static list in insert order and gives the n-th row id n under the
 * insert URI. A test can then predict the returned URI and read the stored values. Delete matches
 * only an exact _data equality selection.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store of a phone before Android 10, which files register with by their path (_data):
 * Robolectric's own media store refuses that column, as Android 10 and later do.
 */
public class LegacyMediaStore extends ContentProvider {
    public static final List<ContentValues> rows = new ArrayList<>();

    /**
     * Clearing first makes ids start again at 1 in each test, since the list outlives provider
     * instances.
     */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        // Only a selection of exactly the form _data="path" removes rows; a null selection throws.
        rows.removeIf(row -> selection.equals("_data=\"" + row.getAsString("_data") + "\""));
        return before - rows.size();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
