/*
 * Test double of the contacts provider, registered under the contacts authority. Code under test
 * reads one fixed contact from it and writes a custom ringtone, which lands in static fields that
 * tests then check. Each query returns the same single row, whatever the URI or selection; insert,
 * delete and getType do nothing.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/** A phone's contacts holding one contact, Asha (id 7); updates are kept to be read. */
public class Contacts extends ContentProvider {
    public static Uri updated;
    public static ContentValues values;

    /**
     * The fields are static because Robolectric creates the provider instance itself. Resetting
     * them here keeps an earlier test's update from leaking into the next.
     */
    public static void install() {
        updated = null;
        values = null;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Values are added by column name, so only columns named in the projection get values; any
        // other projected column stays null.
        cursor.newRow().add(ContactsContract.Contacts._ID, "7").add(ContactsContract.Contacts.DISPLAY_NAME, "Asha")
                .add(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Contacts.updated = uri;
        Contacts.values = values;
        return 1;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
