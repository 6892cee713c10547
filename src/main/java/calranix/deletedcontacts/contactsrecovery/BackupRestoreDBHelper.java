/*
 * Keeps one row per restore record in a SQLite table, keyed by an autoincrement id and tagged with
 * the user id held statically in BaseSQLiteOpenHelper. Each data method first opens the database
 * through openDB. If that fails, it returns -1, false or an empty list instead of querying.
 * Inserts, deletes, existence checks and listing all write or filter on the current user id, so
 * setUserId must be called before them for rows to be tagged and found correctly.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BackupRestoreDBHelper extends BaseSQLiteOpenHelper {
    private static final String TAG = "BackupRestoreDBHelper";
    /**
     * getInstance creates this shared instance lazily. The public constructor still allows
     * separate instances, each with its own db handle.
     */
    private static BackupRestoreDBHelper instance;

    private static final String DB_NAME = "sync.sqlite";
    private static final int DB_VERSION = 1;

    /**
     * The table name is used as written. Because DB_VERSION stays at 1 and onUpdateDB is empty,
     * renaming it would make the create step build a new empty table beside the old one.
     */
    private static final String TBL_RESTORE = "retore";
    private static final String TBL_RESTORE_COL_ID = "_id";
    private static final String TBL_RESTORE_COL_USER_ID = "userId";
    private static final String TBL_RESTORE_COL_SMS_COUNT = "smsCount";
    private static final String TBL_RESTORE_COL_CONTACT_COUNT = "contactCount";
    private static final String TBL_RESTORE_COL_CALL_HISTORY_COUNT = "callHistoryCount";
    private static final String TBL_RESTORE_COL_DATE = "date";

    /**
     * IF NOT EXISTS keeps the create step harmless when the table is already there. The date
     * column holds the long from RestoreInfo.getDate.
     */
    private static final String CREATE_TBL_RESTORE = "CREATE TABLE IF NOT EXISTS " + TBL_RESTORE + " ( " +
            TBL_RESTORE_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TBL_RESTORE_COL_USER_ID + " TEXT, " +
            TBL_RESTORE_COL_SMS_COUNT + " INTEGER, " +
            TBL_RESTORE_COL_CONTACT_COUNT + " INTEGER, " +
            TBL_RESTORE_COL_CALL_HISTORY_COUNT + " INTEGER, " +
            TBL_RESTORE_COL_DATE + " INTEGER) ";

    /**
     * Double-checked creation: the outer test skips the lock once an instance exists, and the
     * inner test stops two threads that both saw null from building two helpers. The first
     * caller's Context is kept for the life of the instance.
     */
    public static BackupRestoreDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BackupRestoreDBHelper.class) {
                if (instance == null)
                    instance = new BackupRestoreDBHelper(context);
            }
        }
        return instance;
    }

    public BackupRestoreDBHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    @Override
    public void onCreateDB(SQLiteDatabase db) {
        db.execSQL(CREATE_TBL_RESTORE);
    }

    /**
     * With DB_VERSION at 1 there is no upgrade step. Raising the version without adding one leaves
     * the schema unchanged.
     */
    @Override
    public void onUpdateDB(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the new row id, or -1 when the database cannot be opened; db.insert also returns -1
     * when the insert fails. USER_ID has the same value as TBL_RESTORE_COL_USER_ID, so the row is
     * tagged with the current user.
     */
    public long insertRestoreItem(RestoreInfo restoreInfo) {
        if (!openDB())
            return -1;
        ContentValues values = new ContentValues();
        values.put(USER_ID, getUserId());
        values.put(TBL_RESTORE_COL_SMS_COUNT, restoreInfo.getSmsCount());
        values.put(TBL_RESTORE_COL_CONTACT_COUNT, restoreInfo.getContactCount());
        values.put(TBL_RESTORE_COL_CALL_HISTORY_COUNT, restoreInfo.getCallHistoryCount());
        values.put(TBL_RESTORE_COL_DATE, restoreInfo.getDate());
        return db.insert(TBL_RESTORE, null, values);
    }

    /**
     * Returns true only when a row with this id and the current user id was removed. An id that
     * belongs to another user deletes nothing and gives false.
     */
    public boolean deleteRestoreItem(long id) {
        if (!openDB())
            return false;
        return db.delete(TBL_RESTORE, String.format("%s = ? AND %s = ?", TBL_RESTORE_COL_ID, USER_ID),
                new String[]{String.valueOf(id), getUserId()}) > 0;
    }


    /**
     * Matches the exact date for the current user. The sort order has no effect on the count.
     */
    public boolean isExisted(long date) {
        if (!openDB())
            return false;
        Cursor cursor = db.query(TBL_RESTORE, null, String.format("%s = ? AND %s = ?", USER_ID, TBL_RESTORE_COL_DATE), new String[]{getUserId(), date + ""}, null, null, TBL_RESTORE_COL_DATE + " DESC");
        boolean existed = cursor.getCount() > 0;
        cursor.close();
        return existed;
    }


    /**
     * Lists the current user's rows newest date first. Each row becomes a RestoreInfo built from
     * id, date, SMS count, contact count and call history count, in that order.
     */
    public ArrayList<RestoreInfo> getAllRestores() {
        ArrayList<RestoreInfo> list = new ArrayList<>();
        if (!openDB())
            return list;
        Cursor cursor = db.query(TBL_RESTORE, null, String.format("%s = ?", USER_ID), new String[]{getUserId()}, null, null, TBL_RESTORE_COL_DATE + " DESC");
        // moveToFirst is false on an empty result, so the do-while runs only when there is at
        // least one row, and the list stays empty otherwise.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                RestoreInfo restoreInfo = new RestoreInfo(cursor.getLong(cursor.getColumnIndex(TBL_RESTORE_COL_ID))
                        , cursor.getLong(cursor.getColumnIndex(TBL_RESTORE_COL_DATE))
                        , cursor.getInt(cursor.getColumnIndex(TBL_RESTORE_COL_SMS_COUNT))
                        , cursor.getInt(cursor.getColumnIndex(TBL_RESTORE_COL_CONTACT_COUNT))
                        , cursor.getInt(cursor.getColumnIndex(TBL_RESTORE_COL_CALL_HISTORY_COUNT)));
                list.add(restoreInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

}
