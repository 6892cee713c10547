/*
 * Checks BackupRestoreDBHelper's restore history: records are kept apart by the user id set on
 * BaseSQLiteOpenHelper, the later record is listed first, records are found by date and deleted by
 * row id.
 */
package calranix.deletedcontacts.contactsrecovery;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackupRestoreDBHelperTest extends ScreenTest {

    @Test
    public void keepsEachUsersBackupHistoryNewestFirst() {
        BackupRestoreDBHelper db = BackupRestoreDBHelper.getInstance(activity);
        // setUserId is static and applies to every later call on the helper, so the user must be
        // switched before each insert or read.
        BaseSQLiteOpenHelper.setUserId("anna");
        // The arguments are date, SMS count, contact count and call-history count, in that order,
        // as the reads below show.
        db.insertRestoreItem(new RestoreInfo(1000L, 1, 3, 2));
        long newest = db.insertRestoreItem(new RestoreInfo(3000L, 0, 5, 0));
        BaseSQLiteOpenHelper.setUserId("carl");
        db.insertRestoreItem(new RestoreInfo(2000L, 0, 9, 0));
        // The second user sees only their own single record.
        assertEquals(1, db.getAllRestores().size());

        BaseSQLiteOpenHelper.setUserId("anna");
        List<RestoreInfo> restores = db.getAllRestores();
        assertEquals(2, restores.size());
        // The record inserted later, with date 3000, comes back first.
        assertEquals(newest, restores.get(0).getId());
        assertEquals(5, restores.get(0).getContactCount());
        assertEquals(1000L, restores.get(1).getDate());
        assertEquals(1, restores.get(1).getSmsCount());
        assertEquals(2, restores.get(1).getCallHistoryCount());
        // isExisted looks up a date within the current user only, so the other user's 2000 is not
        // found.
        assertTrue(db.isExisted(1000L));
        assertFalse(db.isExisted(2000L));

        // Deleting by row id returns true, and afterwards that record's date is no longer found.
        assertTrue(db.deleteRestoreItem(newest));
        assertFalse(db.isExisted(3000L));
        assertEquals(1, db.getAllRestores().size());
    }
}
