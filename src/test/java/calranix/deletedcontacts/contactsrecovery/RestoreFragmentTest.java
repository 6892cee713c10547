/*
 * Drives the restore tab against real empty .vcf files in the backup directory: each test creates
 * files, opens the tab, waits for its background loads to end, then reads or acts on the rows. The
 * helpers share the list field set by showRestoreTab and feed touches and looper time by hand,
 * since the paused main looper only advances when idled.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RestoreFragmentTest extends ScreenTest {
    /**
     * Epoch milliseconds for every file's lastModified; expectations format it in the default time
     * zone, as the rows are expected to.
     */
    private static final long TIME = 1765962900000L;

    private ListView list;

    /**
     * Creates the directory if needed; the assertion fails the test on a name that already exists,
     * and the stamp sets the row's time and date.
     */
    private File backup(String name, long lastModified) throws IOException {
        backupDir.mkdirs();
        File file = new File(backupDir, name);
        assertTrue(file.createNewFile());
        file.setLastModified(lastModified);
        return file;
    }

    /**
     * Advances the paused main looper's clock by millis, running the tasks that fall due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void showRestoreTab() throws InterruptedException {
        activity.findViewById(R.id.main_tab_restore).performClick();
        idle(1000);
        // The tab's loads end before the test taps, so no reload replaces the rows meanwhile.
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // Lets the results the finished loads posted to the main thread be applied before the list
        // is read.
        idle(100);
        list = activity.findViewById(R.id.frag_restore_lv);
    }

    /**
     * getChildAt counts laid-out child views, so position matches the adapter row only while the
     * list is not scrolled.
     */
    private String rowText(int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private void tap(int position) {
        // Passes the position as the row id too.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private void touch(View target, int action, long downTime, float y) {
        target.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20, y, 0));
    }

    private void longPress(int position) {
        // Holding past the tap timeout plus the long-press timeout, with 100 ms to spare, makes
        // the list see a long press; 5 px below the row's top lands inside that row.
        long down = SystemClock.uptimeMillis();
        float y = list.getChildAt(position).getTop() + 5;
        touch(list, MotionEvent.ACTION_DOWN, down, y);
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        touch(list, MotionEvent.ACTION_UP, down, y);
        idle(100);
    }

    private String selectionNumber() {
        return ((TextView) activity.findViewById(R.id.main_tv_selection_number)).getText().toString();
    }

    @Test
    public void listsOneRowPerBackupWithTimeDateAndCountAndRefreshes() throws Exception {
        View notification = activity.findViewById(R.id.tv_notification);
        showRestoreTab();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, notification.getVisibility());

        backup("Backup_3_contact_09_15_17-12-2025.vcf", TIME);
        // Paging away and back lists a backup made meanwhile.
        activity.findViewById(R.id.main_tab_backup).performClick();
        showRestoreTab();
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, notification.getVisibility());
        assertEquals("Time:" + new SimpleDateFormat("HH:mm").format(new Date(TIME)), rowText(0, R.id.item_restore_tv_hour));
        assertEquals("Date:" + new SimpleDateFormat("dd/MM/yyyy").format(new Date(TIME)), rowText(0, R.id.item_restore_tv_date));
        // 3 is the number between Backup_ and _contact in the name.
        assertEquals("(3)", rowText(0, R.id.item_restore_tv_contact_number));

        backup("Backup_12_contact_10_15_17-12-2025.vcf", TIME);
        // A pull-down on the refresh layout (press at y 10, move in 40 px steps to 600, release)
        // lists the new backup without leaving the tab.
        long down = SystemClock.uptimeMillis();
        View refresh = activity.findViewById(R.id.frag_restore_refresh);
        touch(refresh, MotionEvent.ACTION_DOWN, down, 10);
        for (int y = 40; y <= 600; y += 40) {
            touch(refresh, MotionEvent.ACTION_MOVE, down, y);
        }
        touch(refresh, MotionEvent.ACTION_UP, down, 600);
        // No frames are drawn, so the refresh layout's animations are run to their end here.
        finishAnimations(refresh);
        waitFor(() -> list.getCount() == 2);
    }

    @Test
    public void rowsFollowTheTimeInTheNameAndCountTheContactsItNames() throws Exception {
        backup("Backup_5_contact_300.vcf", TIME);
        backup("Backup_7_contact_100.vcf", TIME);
        backup("notes.vcf", TIME);
        backup("Backup_old_contact_200.vcf", TIME);
        showRestoreTab();
        // A name without the markers, or with no number between them, counts 0 contacts; with no
        // time it sorts first.
        assertEquals("(0)", rowText(0, R.id.item_restore_tv_contact_number));
        // All stamps match, yet contact_100 comes before the contact_200 and contact_300 rows, so
        // the part after contact_ orders the rows while the part after Backup_ gives the count 7.
        assertEquals("(7)", rowText(1, R.id.item_restore_tv_contact_number));
        // Backup_old has no number before _contact, so it counts 0, but its 200 still places it
        // between 100 and 300.
        assertEquals("(0)", rowText(2, R.id.item_restore_tv_contact_number));
        assertEquals("(5)", rowText(3, R.id.item_restore_tv_contact_number));
    }

    @Test
    public void tapThenYesOpensTheBackupForImport() throws Exception {
        File file = backup("Backup_3_contact_09_15_17-12-2025.vcf", TIME);
        showRestoreTab();
        // Outside selection mode a tap asks for confirmation, naming the backup's time and date
        // from its lastModified.
        tap(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.backup_restore_ontime, new SimpleDateFormat("HH:mm  dd/MM/yyyy").format(new Date(TIME))),
                ((TextView) dialog.findViewById(R.id.t11)).getText().toString());
        // Yes dismisses the dialog and starts an ACTION_VIEW intent carrying the file's Uri.
        dialog.findViewById(R.id.yess).performClick();
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
    }

    @Test
    public void longPressThenDeleteRemovesExactlyTheChosenBackups() throws Exception {
        // The names differ only after contact_, so the rows come in the order first, second,
        // third.
        File first = backup("Backup_1_contact_100.vcf", TIME);
        File second = backup("Backup_2_contact_200.vcf", TIME);
        File third = backup("Backup_3_contact_300.vcf", TIME);
        showRestoreTab();
        View tabs = activity.findViewById(R.id.main_layout_tabs);
        View selectionBar = activity.findViewById(R.id.main_layout_selection);

        // A long press enters selection mode with that row selected: the selection bar replaces
        // the tabs and every row shows its checkbox, checked here on the last row.
        longPress(0);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.VISIBLE, selectionBar.getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.item_restore_cb_selection).getVisibility());
        assertEquals("1", selectionNumber());

        // In selection mode a tap toggles the row instead of opening the dialog.
        tap(1);
        assertEquals("2", selectionNumber());
        View selectAll = activity.findViewById(R.id.main_cb_select_all);
        // Select-all toggles: the first click selects all three, the second clears them.
        selectAll.performClick();
        idle(100);
        assertEquals("3", selectionNumber());
        selectAll.performClick();
        idle(100);
        assertEquals("0", selectionNumber());
        tap(0);
        tap(2);
        assertEquals("2", selectionNumber());

        // Delete asks for confirmation; waitFor awaits the reload that drops the rows.
        activity.findViewById(R.id.main_bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yess).performClick();
        waitFor(() -> list.getCount() == 1);
        assertFalse(first.exists() || third.exists());
        assertTrue(second.exists());

        // Back leaves selection mode instead of finishing the activity; the checkboxes hide after
        // the next idle.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, selectionBar.getVisibility());
        idle(100);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_restore_cb_selection).getVisibility());
    }
}
