/*
 * Drives the backup page of MainActivity under Robolectric and checks both what the user sees and
 * what is stored. It covers row choices and auto-schedule settings saved to Prefs and read back
 * after a restart, and a sync that writes a vCard file to backupDir and offers to share it. It
 * also covers a stopped run, a failed write, and BackupUtils called directly with a callback that
 * ends the read. activity, controller, backupDir and waitFor are inherited from ScreenTest; the
 * assertions show the provider starting with three contacts.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolor.simperbackup.views.BackupUtils;
import com.telvolor.simperbackup.views.CircleProgress;
import com.telvolor.simperbackup.views.IBackupCallback;
import com.telvolor.simperbackup.views.Prefs;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackUpFragmentTest extends ScreenTest {

    /**
     * The generic return lets callers assign to any view type without a cast; a wrong type fails
     * with ClassCastException at the assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Destroys the current activity and builds a new one, so anything checked afterwards must come
     * from stored preferences, not from live views.
     */
    private void restart() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void tappingRowsTogglesTheChoiceAndTheNextStartRestoresIt() {
        // The rows start with contact on and SMS and call history off, as the later checks show;
        // one tap on each row flips all three.
        assertTrue(((CheckBox) view(R.id.backup_cb_contact)).isChecked());
        view(R.id.backup_layout_contact).performClick();
        view(R.id.backup_layout_sms).performClick();
        view(R.id.backup_layout_call_history).performClick();

        assertFalse(((CheckBox) view(R.id.backup_cb_contact)).isChecked());
        // An unselected row shows its unselected icon and text colour, and a selected row shows
        // the plain icon and the selected colour.
        assertEquals(R.drawable.ic_contact_sync_unselected, shadowOf(((ImageView) view(R.id.backup_iv_contact)).getDrawable()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.backup_text_unselected), ((TextView) view(R.id.backup_tv_contact)).getCurrentTextColor());
        assertEquals(R.drawable.ic_sms_sync, shadowOf(((ImageView) view(R.id.backup_iv_sms)).getDrawable()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.backup_text_selected), ((TextView) view(R.id.backup_tv_call_history)).getCurrentTextColor());

        // After the restart the flipped choices come back, so each tap must have been saved when
        // it happened.
        restart();
        assertFalse(((CheckBox) view(R.id.backup_cb_contact)).isChecked());
        assertTrue(((CheckBox) view(R.id.backup_cb_sms)).isChecked());
        assertTrue(((CheckBox) view(R.id.backup_cb_call_history)).isChecked());
    }

    @Test
    public void syncWritesEveryContactAsVCardAndOffersToShare() throws Exception {
        CircleProgress ring = view(R.id.backup_cp_progress);
        // While a run is going, the sync button shows the stop label.
        view(R.id.backup_control_sync_layout_sync_control).performClick();
        assertEquals(activity.getString(R.string.backup_stop_sync), text(R.id.backup_bt_sync));
        // Waits until the ring reaches 100, which is when the run counts as finished.
        waitFor(() -> ring.getProgress() == 100);

        File[] files = backupDir.listFiles();
        assertEquals(1, files.length);
        // The pattern fixes the contact count of 3 and the layout of the digit groups that follow
        // it; it does not pin their values.
        assertTrue(files[0].getName(), files[0].getName().matches("Backup_3_contact_\\d\\d_\\d\\d_\\d\\d-\\d\\d-\\d{4}\\.vcf"));
        String vcf = FileUtils.readFileToString(files[0], StandardCharsets.UTF_8);
        // split with a limit of -1 keeps trailing pieces, so the piece count minus one counts the
        // cards: three BEGIN lines give four pieces.
        assertEquals(3, vcf.split("BEGIN:VCARD", -1).length - 1);
        // Within a card, every phone line comes before any e-mail line, and END follows straight
        // after the last property.
        assertTrue(vcf.contains("FN:Anna Berg\r\nTEL:+46 70 111 2233\r\nTEL:+46 8 555 0101\r\nEMAIL:anna.berg@example.com\r\nEND:VCARD"));
        // A contact with one number and no e-mail has no EMAIL line between TEL and END.
        assertTrue(vcf.contains("N:;Carl Dahl;;;\r\nFN:Carl Dahl\r\nTEL:+46 70 444 5566\r\nEND:VCARD"));
        assertTrue(vcf.contains("EMAIL:eva.lund@example.com\r\nEMAIL:eva@work.example.com\r\n"));

        assertEquals(activity.getString(R.string.backup_sync_successfully), text(R.id.backup_tv_status));
        assertEquals("3/3", text(R.id.backup_tv_contact_number));
        assertEquals("3 Contacts", text(R.id.twTotalContacts));
        assertEquals(activity.getString(R.string.backup_send), text(R.id.backup_bt_sync));

        // A successful run ends with the share dialog on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBackupThatCannotBeWrittenIsNotReportedAsDone() throws Exception {
        // A file where the backup folder should be makes the write fail.
        assertTrue(backupDir.createNewFile());
        view(R.id.backup_control_sync_layout_sync_control).performClick();
        waitFor(() -> text(R.id.backup_bt_sync).equals(activity.getString(R.string.backup_sync)));
        // A failed write leaves the ring at 0, and no path is stored under the data-file key.
        assertEquals(0, ((CircleProgress) view(R.id.backup_cp_progress)).getProgress());
        assertFalse(text(R.id.backup_tv_status).equals(activity.getString(R.string.backup_sync_successfully)));
        assertEquals("", Prefs.getValue("BackupRestore.DATAFILE", ""));
        // No dialog has been shown at all during this test, so the share prompt never opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheBackupByTheDialogsYesOrTheSyncControl() throws Exception {
        view(R.id.backup_control_sync_layout_sync_control).performClick();
        waitFor(() -> ((CircleProgress) view(R.id.backup_cp_progress)).getProgress() == 100);
        File[] files = backupDir.listFiles();
        Dialog share = ShadowDialog.getLatestDialog();
        // yess is the dialog's confirm button; tapping it closes the dialog and starts the share.
        share.findViewById(R.id.yess).performClick();
        assertFalse(share.isShowing());
        assertSharesFile(files[0]);
        // After a finished backup the sync control shares instead of backing up again.
        view(R.id.backup_control_sync_layout_sync_control).performClick();
        assertSharesFile(files[0]);
        // Still only one file, so the second tap shared the same backup without writing a new one.
        assertEquals(1, backupDir.listFiles().length);
    }

    private void assertSharesFile(File file) {
        // The share goes out as a chooser that wraps an ACTION_SEND, whose stream extra must be
        // the file's URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tapWhileRunningStopsTheBackup() throws Exception {
        View sync = view(R.id.backup_control_sync_layout_sync_control);
        sync.performClick();
        // A second tap while the run is going stops it at once: the label, the ring and the row
        // enabling are back to idle before any waiting.
        sync.performClick();
        assertEquals(activity.getString(R.string.backup_sync), text(R.id.backup_bt_sync));
        assertEquals(0, ((CircleProgress) view(R.id.backup_cp_progress)).getProgress());
        assertTrue(view(R.id.backup_layout_contact).isEnabled());
        // The sleep and a waitFor whose condition is already true give a run that kept going the
        // chance to post its result before the check below.
        Thread.sleep(300);
        waitFor(() -> true);
        // A stopped run never reaches the share prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void syncWithoutTheContactBitWritesNoFileAndCountsNoContacts() throws Exception {
        // Turns contact off and SMS on, which leaves a selection without contacts.
        view(R.id.backup_layout_contact).performClick();
        view(R.id.backup_layout_sms).performClick();
        view(R.id.backup_control_sync_layout_sync_control).performClick();
        waitFor(() -> ((CircleProgress) view(R.id.backup_cp_progress)).getProgress() == 100);
        // Passes whether the folder is missing or empty.
        assertFalse(backupDir.exists() && backupDir.list().length > 0);
        // Shows 0/0 because no contact read took place.
        assertEquals("0/0", text(R.id.backup_tv_contact_number));
    }

    @Test
    public void vCardOfAContactWithoutNumbersAndAStopEndingTheRead() {
        // Adds a fourth contact that has a name but no phone or e-mail rows.
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Nils Holm");
        activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        // A limit that no count can reach makes the read cover every contact.
        StopAfter all = new StopAfter(Integer.MAX_VALUE);
        String vcf = BackupUtils.getAllContactToString(activity, all);
        // The total from the first query and the final progress both equal 4.
        assertEquals(4, all.total);
        assertEquals(4, all.done);
        // The new contact comes last, and its card goes straight from FN to END.
        assertTrue(vcf.endsWith("BEGIN:VCARD\r\nVERSION:3.0\r\nN:;Nils Holm;;;\r\nFN:Nils Holm\r\nEND:VCARD\r\n"));

        // isStop turns true after the first onProgress, so the loop ends after one card.
        StopAfter one = new StopAfter(1);
        vcf = BackupUtils.getAllContactToString(activity, one);
        assertEquals(1, one.done);
        assertTrue(vcf.startsWith("BEGIN:VCARD") && vcf.endsWith("END:VCARD\r\n"));
        // Only the first contact's card is present; later contacts are absent.
        assertFalse(vcf.contains("Carl Dahl"));
    }

    /**
     * Records the total and the latest progress, and reports a stop once progress reaches limit;
     * BackupUtils asks before each contact.
     */
    static class StopAfter implements IBackupCallback {
        final int limit;
        /**
         * total starts at -1, so a run that never reports a count can be told apart from a count
         * of 0.
         */
        int total = -1, done;

        StopAfter(int limit) {
            this.limit = limit;
        }

        public void onGotTotalCount(int totalCount) {
            total = totalCount;
        }

        public void onProgress(int progress) {
            done = progress;
        }

        public boolean isStop() {
            return done >= limit;
        }
    }

    @Test
    public void autoScheduleDialogSavesItsSettings() {
        // Opens the auto-schedule dialog; since scheduling starts off, its controls start
        // disabled.
        view(R.id.backup_auto_schedule_bt_expand_dlg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button onOff = dialog.findViewById(R.id.dlg_backup_auto_schedule_onoff);
        CheckBox cbSms = dialog.findViewById(R.id.dlg_backup_auto_schedule_cb_sms);
        ViewGroup days = dialog.findViewById(R.id.dlg_backup_layout_day_on_week);
        // There are seven children, one for each weekday.
        assertEquals(7, days.getChildCount());
        assertFalse(cbSms.isEnabled());

        // Turning the schedule on updates both the dialog button and the page's button, saves the
        // flag, and enables the dialog's controls down to the last day.
        onOff.performClick();
        assertEquals("ON", onOff.getText().toString());
        assertEquals("ON", ((Button) view(R.id.backup_auto_schedule_onoff)).getText().toString());
        assertTrue(Prefs.getValue("BackupActivity.BACKUP_IS_AUTO_SCHEDULE_ON", false));
        assertEquals(activity.getColor(R.color.text_green), ((TextView) dialog.findViewById(R.id.dlg_backup_tv_on)).getCurrentTextColor());
        assertTrue(cbSms.isEnabled() && days.getChildAt(6).isEnabled());

        cbSms.performClick();
        ((CheckBox) dialog.findViewById(R.id.dlg_backup_auto_schedule_cb_call_history)).performClick();
        // Each box tap is saved at once under its own key.
        assertTrue(Prefs.getValue("BackupActivity.BACKUP_AUTO_SCHEDULE_SMS_SELECTED", false));
        assertTrue(Prefs.getValue("BackupActivity.BACKUP_AUTO_SCHEDULE_CALL_HISTORY_SELECTED", false));

        Button setHour = dialog.findViewById(R.id.dlg_backup_bt_set_hour);
        // The hour starts at 00 : 00, and the picker opens on hour 0 in 24-hour form.
        assertEquals("00 : 00", setHour.getText().toString());
        setHour.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(0, shadowOf(picker).getHourOfDay());
        assertTrue(shadowOf(picker).getIs24HourView());
        picker.dismiss();

        // The switch view is a second way to toggle the same setting; turning it off disables the
        // controls again.
        dialog.<View>findViewById(R.id.dlg_backup_switch_onoff).performClick();
        assertEquals("OFF", onOff.getText().toString());
        assertFalse(Prefs.getValue("BackupActivity.BACKUP_IS_AUTO_SCHEDULE_ON", true));
        assertFalse(cbSms.isEnabled() || setHour.isEnabled());

        dialog.findViewById(R.id.dlg_backup_auto_schedule_close).performClick();
        assertFalse(dialog.isShowing());

        // On the page's own day row, each tap toggles that day's selected state.
        View monday = ((ViewGroup) view(R.id.databackup_layout_day_on_week)).getChildAt(0);
        monday.performClick();
        assertTrue(monday.isSelected());
        monday.performClick();
        assertFalse(monday.isSelected());
    }

    @Test
    public void autoScheduleStateComesBackOnTheNextStart() {
        view(R.id.backup_auto_schedule_bt_expand_dlg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the schedule flag and the contact box change before the restart, so both must come
        // back from Prefs.
        dialog.findViewById(R.id.dlg_backup_auto_schedule_onoff).performClick();
        dialog.findViewById(R.id.dlg_backup_auto_schedule_cb_contact).performClick();
        restart();
        view(R.id.backup_auto_schedule_bt_expand_dlg).performClick();
        dialog = ShadowDialog.getLatestDialog();
        CheckBox cbContact = dialog.findViewById(R.id.dlg_backup_auto_schedule_cb_contact);
        assertEquals("ON", ((Button) dialog.findViewById(R.id.dlg_backup_auto_schedule_onoff)).getText().toString());
        // A schedule that is on reopens with its controls enabled, whereas a fresh dialog opens
        // with them disabled.
        assertTrue(cbContact.isEnabled() && cbContact.isChecked());
        assertTrue(dialog.findViewById(R.id.dlg_backup_bt_set_hour).isEnabled());
    }
}
