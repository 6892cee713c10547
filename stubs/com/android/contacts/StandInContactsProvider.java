/*
 * Stand-in for the device's contacts provider (authority com.android.contacts), a host part that
 * Robolectric lacks. It keeps contacts, phone numbers and e-mail addresses in an in-memory SQLite
 * database, seeded from contacts_seed.txt beside this file, and answers the queries the app makes
 * on ContactsContract.Contacts, CommonDataKinds.Phone and CommonDataKinds.Email; it takes inserts
 * too. The start and the tests register it with Robolectric.setupContentProvider.
 */
package com.android.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class StandInContactsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.contacts";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
        // The tables are named after the last path segment of Phone.CONTENT_URI and
        // Email.CONTENT_URI; data1 holds the number or the address.
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
        db.execSQL("CREATE TABLE emails (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("contacts_seed.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    seed(line.split("\\|", -1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }

    private void seed(String[] fields) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", fields[0]);
        long contactId = db.insert("contacts", null, contact);
        seedValues("phones", contactId, fields[1]);
        seedValues("emails", contactId, fields[2]);
    }

    private void seedValues(String table, long contactId, String list) {
        for (String value : list.split(",")) {
            if (!value.isEmpty()) {
                ContentValues row = new ContentValues();
                row.put("contact_id", contactId);
                row.put("data1", value);
                db.insert(table, null, row);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
