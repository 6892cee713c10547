/*
 * Builds a vCard 3.0 backup from the contacts provider. One query lists the contacts, and for each
 * contact two more queries add its phone numbers and its e-mail addresses. The caller's
 * IBackupCallback receives the total and a running count, and can end the loop between contacts.
 */
package com.telvolor.simperbackup.views;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class BackupUtils {

    /**
     * Reads every contact with its phone numbers and e-mail addresses and returns them as vCard
     * text, one card a contact. The count goes to the callback before any progress; the read
     * stops early, keeping what it has, once the callback's isStop is true.
     */
    public static String getAllContactToString(Context context, IBackupCallback callback) {
        ContentResolver resolver = context.getContentResolver();
        StringBuilder vcards = new StringBuilder();
        Cursor contacts = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (contacts == null) {
            // With no cursor there is no callback at all: onGotTotalCount is skipped and an empty
            // string comes back.
            return "";
        }
        try {
            callback.onGotTotalCount(contacts.getCount());
            int done = 0;
            // isStop is checked before each move, so a contact already started is always finished;
            // with a limit of 1, one card is written and done ends at 1.
            while (!callback.isStop() && contacts.moveToNext()) {
                String id = contacts.getString(0);
                String name = contacts.getString(1);
                vcards.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");
                // The whole display name fills the second N field, giving lines such as
                // N:;<name>;;; next to FN:<name>.
                vcards.append("N:;").append(name).append(";;;\r\n");
                vcards.append("FN:").append(name).append("\r\n");
                appendValues(resolver, vcards, Phone.CONTENT_URI, Phone.CONTACT_ID, Phone.NUMBER, id, "TEL");
                appendValues(resolver, vcards, Email.CONTENT_URI, Email.CONTACT_ID, Email.ADDRESS, id, "EMAIL");
                vcards.append("END:VCARD\r\n");
                // The pre-increment reports a count that includes this contact, so the last call
                // equals the number of cards written.
                callback.onProgress(++done);
            }
        } finally {
            // finally closes the contact cursor even if a callback or a nested query throws.
            contacts.close();
        }
        return vcards.toString();
    }

    private static void appendValues(ContentResolver resolver, StringBuilder vcard, Uri uri, String idColumn,
                                     String valueColumn, String contactId, String property) {
        // Filters on the contact id through a bound argument; each returned row becomes one
        // property line, so a contact with no rows gets no TEL or EMAIL line.
        Cursor cursor = resolver.query(uri, new String[]{valueColumn}, idColumn + " = ?", new String[]{contactId}, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            vcard.append(property).append(':').append(cursor.getString(0)).append("\r\n");
        }
        cursor.close();
    }
}
