/*
 * Wraps SQLiteOpenHelper so subclasses supply their schema through onCreateDB and onUpdateDB,
 * while this class keeps one lazily opened writable database per helper. A user id in a static
 * field is shared by every helper and read when rows are written or filtered.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "BaseSQLiteOpenHelper";
    protected Context context;
    protected SQLiteDatabase db;

    protected static final String USER_ID = "userId";
    /**
     * Because this field is static, setUserId changes the user for all helper instances at once.
     * It stays null until set.
     */
    protected static String userId;

    public BaseSQLiteOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreateDB(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpdateDB(db, oldVersion, newVersion);
    }

    public abstract void onCreateDB(SQLiteDatabase db);

    public abstract void onUpdateDB(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Reopens only when there is no handle or the handle was closed. Any exception from
     * getWritableDatabase is printed and turned into false, which callers treat as "skip the
     * operation".
     */
    public boolean openDB() {
        try {
            if (db == null || !db.isOpen())
                db = getWritableDatabase();
            return db.isOpen();
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public static void setUserId(String userId) {
        BaseSQLiteOpenHelper.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

    public Context getContext() {
        return context;
    }

    public SQLiteDatabase getDb() {
        return db;
    }
}
