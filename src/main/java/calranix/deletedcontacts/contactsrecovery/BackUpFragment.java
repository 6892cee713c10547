/*
 * Runs a backup screen where the user picks data kinds as bits of mOptions and taps one control to
 * start, stop or share a backup. The control starts SyncTask on a thread pool. SyncTask reads all
 * contacts as vCard text, writes it to a "Contact Backup" folder on external storage and records
 * counts, type and date in Prefs. Progress moves from BackupProgressCallback through
 * publishProgress to onProgressUpdate, which sets cpProgressSync; invalidateSyncProgressViews and
 * invalidateSyncItemViews then redraw by the state that cpProgressSync reports. A successful run
 * sets backupDone, which turns the control into a share button, and opens a dialog that offers the
 * same share. A separate auto-schedule dialog mirrors its on/off switch and item checkboxes and
 * saves them to Prefs as they change.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.telvolor.simperbackup.views.BackupUtils;
import com.telvolor.simperbackup.views.CircleProgress;
import com.telvolor.simperbackup.views.DialogPlus;
import com.telvolor.simperbackup.views.HtmlFormater;
import com.telvolor.simperbackup.views.IBackupCallback;
import com.telvolor.simperbackup.views.OnOkListener;
import com.telvolor.simperbackup.views.Prefs;
import com.telvolor.simperbackup.views.ViewHolder;
import com.telvolor.simperbackup.views.ViewUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BackUpFragment extends Fragment {


    /**
     * Bit flags that add up into mOptions, so each data kind has its own bit: contact plus SMS is
     * 4 + 2 = 6, and all three is 7.
     */
    private static final int CALL_HISTORY = 1;
    private static final int SMS = 2;
    private static final int CONTACT = 4;

    //sync mode
    private static final int MODE_NONE = 1;
    private static final int MODE_GET_CALL = 2;
    private static final int MODE_GET_SMS = 3;
    private static final int MODE_GET_CONTACT = 4;
    private static final int MODE_SENDING = 5;
    AdRequestHandler_Fb adhandler_fb;
    /**
     * Boxed flag set to true by invalidateSyncProgressViews when the state is 2; once true, every
     * tap on the sync control shares the file instead of starting a run.
     */
    Boolean backupDone;
    TextView progress;
    /**
     * Source path of the last backup, copied by shareVcardFile; set at the end of a successful
     * contact run on the background thread.
     */
    String fileLastBackup;
    /**
     * File name of the last backup, reused by shareVcardFile as the name of the copy in the
     * external folder.
     */
    String lastBackupFileName;
    private View mRootView;
    private ImageView ivContact, ivCallHistory, ivSms;
    private TextView tvContact, tvSms, tvCallHistory;
    private TextView tvContactNumber, tvSmsNumber, tvCallHistoryNumber;
    private TextView tvTotalContacts, tvTotalContact;
    private TextView tvSyncControlStatus;
    private CheckBox cbContact, cbSms, cbCallHistory;
    private TextView tvStatusSync, tvProgressValue;
    private CircleProgress cpProgressSync;
    private View layoutControlSync, layoutContact, layoutSms, layoutCallHistory;
    // dialog auto schedule
    private DialogPlus dlgAutoSchedule;
    private View btDlgClose;
    private Button btAutoScheduleTurnOnOff, btDlgAutoScheduleOnOff, btDlgSetHour;
    private TextView tvDlgAutoScheduleOn, tvDlgAutoScheduleOff;
    private SwitchCompat swDlgAutoScheduleOnOff;
    /**
     * One flag per child of the dialog's day-of-week layout, by index;
     * invalidateAutoScheduleDialog indexes this array by child position, so that layout must not
     * hold more than 7 children.
     */
    private boolean[] autoScheduleDayOfWeeks = new boolean[7];
    /**
     * Index 0 is the hour and index 1 is the minute; they seed the time picker and the "%02d :
     * %02d" label on btDlgSetHour.
     */
    private int[] autoScheduleTime = new int[2];
    private boolean isAutoScheduleCallHistorySelected = false;
    private boolean isAutoScheduleContactSelected = false;
    private boolean isAutoScheduleSmsSelected = false;
    private CheckBox cbDlgSMS, cbDlgContact, cbDlgCallHistory;
    private ViewGroup layoutDlgDayOfWeek;
    private Context mContext;
    private int mSyncedCallHistory;
    private int mSyncedSms;
    private int mSyncedContact;
    /**
     * Progress value carried from one finished phase into the next in onProgressUpdate;
     * resetValues returns it to 0 before each run.
     */
    private int lastProgress = 0;
    IBackupCallback mCallBack = null;
    private Handler mHandler = null;
    private boolean mIsAutoScheduleOn = false;
    private boolean mIsCallHistorySelected = false;
    private boolean mIsConnectingToServer = true;
    private boolean mIsContactSelected = false;
    private boolean mIsSmsSelected = false;
    /**
     * Sum of the selected flag bits, handed to SyncTask as its only parameter; the three layout
     * click listeners keep it in step by adding or subtracting their own bit.
     */
    private int mOptions = 0;
    private int mTotalCallLog = 0;
    private int mTotalContact = 0;
    private int mTotalMsg = 0;
    /**
     * Written from doInBackground on the worker thread and read in onProgressUpdate on the UI
     * thread.
     */
    private int mode = MODE_NONE;
    private SyncTask syncTask;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout params come from the fragment
        // container when the view is attached.
        this.mRootView = inflater.inflate(R.layout.fragment_backup, null);

        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        mContext = getActivity();

        adhandler_fb = new AdRequestHandler_Fb(mContext, getActivity());
        adhandler_fb.requestIntrestial_handler(mContext);

        backupDone = false;

        progress = mRootView.findViewById(R.id.t1);
        tvTotalContact = mRootView.findViewById(R.id.twTotalContacts);
        tvTotalContact.setText("");

        // Must run before the next line and the invalidate calls below, because it looks up
        // cpProgressSync and every view those methods touch.
        initUIs();

        cpProgressSync.setProgress(0);

        //item SYNC
        mIsContactSelected = Prefs.getValue("BackupActivity.BACKUP_CONTACT_SELECTED", true, mContext);
        if (mIsContactSelected)
            this.mOptions += CONTACT;

        mIsSmsSelected = Prefs.getValue("BackupActivity.BACKUP_SMS_SELECTED", false, mContext);
        if (mIsSmsSelected)
            this.mOptions += SMS;

        mIsCallHistorySelected = Prefs.getValue("BackupActivity.BACKUP_CALL_HISTORY_SELECTED", false, mContext);
        if (mIsCallHistorySelected)
            this.mOptions += CALL_HISTORY;

        //AUTO SCHEDULE SYNC
        mIsAutoScheduleOn = Prefs.getValue("BackupActivity.BACKUP_IS_AUTO_SCHEDULE_ON", false, mContext);
        isAutoScheduleContactSelected = Prefs.getValue("BackupActivity.BACKUP_AUTO_SCHEDULE_CONTACT_SELECTED", false, mContext);
        isAutoScheduleSmsSelected = Prefs.getValue("BackupActivity.BACKUP_AUTO_SCHEDULE_SMS_SELECTED", false, mContext);
        isAutoScheduleCallHistorySelected = Prefs.getValue("BackupActivity.BACKUP_AUTO_SCHEDULE_CALL_HISTORY_SELECTED", false, mContext);

        //week
        String savedDayOfWeeks = Prefs.getValue("BackupActivity.BACKUP_AUTO_SCHEDULE_DAY_OF_WEEK", "", mContext);
        if (savedDayOfWeeks.equals("")) {
            for (int i = 0; i < 7; i++) {
                this.autoScheduleDayOfWeeks[i] = false;
            }
        }

        //hours
        String savedHour = Prefs.getValue("BackupActivity.BACKUP_AUTO_SCHEDULE_HOUR", "", mContext);
        if (savedHour.equals("")) {
            this.autoScheduleTime[0] = 0;
            this.autoScheduleTime[1] = 0;
        }

        // Draws the progress area, the item toggles and both auto-schedule surfaces from the state
        // just loaded; the dialog refresh may fire the checkbox listeners, which write the same
        // values back to Prefs.
        invalidateSyncProgressViews();
        invalidateSyncItemViews();
        invalidateAutoScheduleViews();
        invalidateAutoScheduleDialog();

        // Messages reaching this handler go to SyncHandlerCallback on the thread that created it,
        // here the UI thread.
        mHandler = new Handler(new SyncHandlerCallback());


        return mRootView;

    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        if (syncTask != null && syncTask.getStatus() == AsyncTask.Status.RUNNING) {
            syncTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initUIs() {

        initSyncProgressViews();
        initItemSyncGroup();
        initAutoScheduleGroup();
        initAutoScheduleDialog();


    }

    /**
     * Copies the last backup into the external "Contact Backup" folder and offers it through a
     * chooser with any MIME type, asking for a result with request code 12; a failed copy is only
     * printed and the share still goes ahead.
     */
    private void shareFile() {
        String filelocation = fileLastBackup;
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Contact Backup/" + lastBackupFileName;

        try {
            FileUtils.copyFile(new File(filelocation), new File(filepath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri path = Uri.fromFile(new File(filepath));
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Backup Contacts");
        emailIntent.putExtra(Intent.EXTRA_STREAM, path);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "if you want to restore backup contacts, download attachment file and import all contacts.");
        startActivityForResult(Intent.createChooser(emailIntent, "Share File"), 12);
    }

    // share the backup contacts file
    public void shareVcardFile() {

        String filelocation = fileLastBackup;
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Contact Backup/" + lastBackupFileName;

        try {
            FileUtils.copyFile(new File(filelocation), new File(filepath));
        } catch (IOException e) {
            e.printStackTrace();
        }


        Uri path = Uri.fromFile(new File(filepath));
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_SUBJECT, "Backup Contacts");
        intent.setType("text/x-vcard");
        intent.putExtra(Intent.EXTRA_STREAM, path);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * Looks up the circle progress, its labels and the sync control, and wires the control to
     * SyncControlClickListener, which starts, stops or shares a backup.
     */
    private void initSyncProgressViews() {
        this.cpProgressSync = mRootView.findViewById(R.id.backup_cp_progress);
        this.tvProgressValue = mRootView.findViewById(R.id.backup_tv_progress_value);
        this.tvStatusSync = mRootView.findViewById(R.id.backup_tv_status);
        this.layoutControlSync = mRootView.findViewById(R.id.backup_control_sync_layout_sync_control);
        this.layoutControlSync.setOnClickListener(new SyncControlClickListener());
        this.tvSyncControlStatus = mRootView.findViewById(R.id.backup_bt_sync);
        this.tvSyncControlStatus.setText(getString(R.string.backup_sync));
    }

    @SuppressLint({"WrongConstant"})
    private void initItemSyncGroup() {
        this.layoutContact = mRootView.findViewById(R.id.backup_layout_contact);
        this.layoutContact.setOnClickListener(new ContactLayoutClickListener());

        this.layoutSms = mRootView.findViewById(R.id.backup_layout_sms);
        this.layoutSms.setOnClickListener(new SmsLayoutClickListener());

        this.layoutCallHistory = mRootView.findViewById(R.id.backup_layout_call_history);
        this.layoutCallHistory.setOnClickListener(new CallHistoryLayoutClickListener());

        this.tvSmsNumber = mRootView.findViewById(R.id.backup_tv_sms_number);
        this.tvContactNumber = mRootView.findViewById(R.id.backup_tv_contact_number);
        this.tvTotalContacts = mRootView.findViewById(R.id.totalTextView);
        this.tvCallHistoryNumber = mRootView.findViewById(R.id.backup_tv_call_history_number);

        this.ivContact = mRootView.findViewById(R.id.backup_iv_contact);
        this.ivCallHistory = mRootView.findViewById(R.id.backup_iv_call_history);
        this.ivSms = mRootView.findViewById(R.id.backup_iv_sms);

        this.tvContact = mRootView.findViewById(R.id.backup_tv_contact);
        this.tvSms = mRootView.findViewById(R.id.backup_tv_sms);
        this.tvCallHistory = mRootView.findViewById(R.id.backup_tv_call_history);

        this.cbContact = mRootView.findViewById(R.id.backup_cb_contact);
        this.cbSms = mRootView.findViewById(R.id.backup_cb_sms);
        this.cbCallHistory = mRootView.findViewById(R.id.backup_cb_call_history);

        if (this.mTotalContact == 0) {
            this.tvTotalContacts.setVisibility(View.INVISIBLE);
        } else {
            tvTotalContacts.setVisibility(View.VISIBLE);
            this.tvTotalContacts.setText(String.format("%s%d Contacts", "Total: ", this.mTotalContact));
        }
    }

    /**
     * Wires the on-screen expand button to toggle the dialog; the day-of-week children here only
     * flip their own selected state, which is not copied into autoScheduleDayOfWeeks or Prefs.
     */
    private void initAutoScheduleGroup() {
        this.btAutoScheduleTurnOnOff = mRootView.findViewById(R.id.backup_auto_schedule_onoff);
        mRootView.findViewById(R.id.backup_auto_schedule_bt_expand_dlg).setOnClickListener(new ExpandDialogClickListener());

        // set day on week
        ViewGroup layoutDayOnWeek = mRootView.findViewById(R.id.databackup_layout_day_on_week);
        for (int i = 0; i < layoutDayOnWeek.getChildCount(); i++) {
            layoutDayOnWeek.getChildAt(i).setOnClickListener(new DayOfWeekClickListener());
        }
    }

    /**
     * Builds the auto-schedule dialog once, as a cancelable DialogPlus, and keeps references to
     * its controls so invalidateAutoScheduleDialog can redraw them.
     */
    private void initAutoScheduleDialog() {
        this.dlgAutoSchedule = DialogPlus
                .newDialog(this.mContext)
                .setContentHolder(new ViewHolder(R.layout.dialog_backup_autoschedule))
                .setCancelable(true)
                .create();
        View dlgView = this.dlgAutoSchedule.getHolderView();
        this.btDlgClose = dlgView.findViewById(R.id.dlg_backup_auto_schedule_close);
        this.btDlgClose.setOnClickListener(new DialogCloseClickListener());

        this.btDlgAutoScheduleOnOff = dlgView.findViewById(R.id.dlg_backup_auto_schedule_onoff);
        this.btDlgAutoScheduleOnOff.setOnClickListener(new AutoScheduleOnOffClickListener());
        this.swDlgAutoScheduleOnOff = dlgView.findViewById(R.id.dlg_backup_switch_onoff);
        this.tvDlgAutoScheduleOff = dlgView.findViewById(R.id.dlg_backup_tv_off);
        this.tvDlgAutoScheduleOn = dlgView.findViewById(R.id.dlg_backup_tv_on);
        // Saves the switch state at once and redraws both surfaces; the redraw calls setChecked
        // with the same value, which does not fire this listener again, so the recursion stops
        // after one extra pass.
        this.swDlgAutoScheduleOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsAutoScheduleOn = isChecked;
                Prefs.putValue("BackupActivity.BACKUP_IS_AUTO_SCHEDULE_ON", mIsAutoScheduleOn, mContext);
                invalidateAutoScheduleViews();
                invalidateAutoScheduleDialog();
            }
        });

        // Each item checkbox writes its own flag and Prefs key straight away; these flags are kept
        // apart from the manual-backup flags such as mIsSmsSelected.
        this.cbDlgSMS = dlgView.findViewById(R.id.dlg_backup_auto_schedule_cb_sms);
        this.cbDlgSMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAutoScheduleSmsSelected = isChecked;
                Prefs.putValue("BackupActivity.BACKUP_AUTO_SCHEDULE_SMS_SELECTED", isChecked, mContext);
            }
        });
        this.cbDlgContact = dlgView.findViewById(R.id.dlg_backup_auto_schedule_cb_contact);
        this.cbDlgContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAutoScheduleContactSelected = isChecked;
                Prefs.putValue("BackupActivity.BACKUP_AUTO_SCHEDULE_CONTACT_SELECTED", isAutoScheduleContactSelected, mContext);
            }
        });
        this.cbDlgCallHistory = dlgView.findViewById(R.id.dlg_backup_auto_schedule_cb_call_history);
        this.cbDlgCallHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAutoScheduleCallHistorySelected = isChecked;
                Prefs.putValue("BackupActivity.BACKUP_AUTO_SCHEDULE_CALL_HISTORY_SELECTED", isAutoScheduleCallHistorySelected, mContext);
            }
        });
        this.layoutDlgDayOfWeek = dlgView.findViewById(R.id.dlg_backup_layout_day_on_week);
        for (int i = 0; i < this.layoutDlgDayOfWeek.getChildCount(); i++) {
            this.layoutDlgDayOfWeek.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        }
        this.btDlgSetHour = dlgView.findViewById(R.id.dlg_backup_bt_set_hour);
        this.btDlgSetHour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Local listener handed to the time picker below; it receives the hour and minute
                // the user picks.
                class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    }
                }
                // Opens in 24-hour mode, starting from the stored hour and minute, for example 7
                // and 5.
                TimePickerDialog dlgSetHour = new TimePickerDialog(mContext, R.style.TimePickerTheme, new TimeSetListener(), autoScheduleTime[0], autoScheduleTime[1], true);
                dlgSetHour.setCustomTitle(ViewUtils.createTitleOfTimePickerDialog(mContext, ""));
                dlgSetHour.show();
            }
        });
    }

    @SuppressLint({"WrongConstant"})
    private void invalidateSyncItemViews() {
        switch (this.cpProgressSync.getState()) {
            case 0:
                this.tvContactNumber.setVisibility(View.INVISIBLE);
                this.tvSmsNumber.setVisibility(View.INVISIBLE);
                this.tvCallHistoryNumber.setVisibility(View.INVISIBLE);
                this.layoutContact.setEnabled(true);
                this.layoutSms.setEnabled(true);
                this.layoutCallHistory.setEnabled(true);
                // Contact and SMS swap both icon and text color by selection, while call history
                // only changes its text color.
                if (this.mIsContactSelected) {
                    this.ivContact.setImageResource(R.drawable.ic_contact_sync);
                    this.tvContact.setTextColor(getResources().getColor(R.color.backup_text_selected));
                } else {
                    this.ivContact.setImageResource(R.drawable.ic_contact_sync_unselected);
                    this.tvContact.setTextColor(getResources().getColor(R.color.backup_text_unselected));
                }
                this.cbContact.setChecked(this.mIsContactSelected);
                if (this.mIsSmsSelected) {
                    this.ivSms.setImageResource(R.drawable.ic_sms_sync);
                    this.tvSms.setTextColor(getResources().getColor(R.color.backup_text_selected));
                } else {
                    this.ivSms.setImageResource(R.drawable.ic_sms_sync_unselected);
                    this.tvSms.setTextColor(getResources().getColor(R.color.backup_text_unselected));
                }
                this.cbSms.setChecked(this.mIsSmsSelected);
                if (this.mIsCallHistorySelected) {
                    this.tvCallHistory.setTextColor(getResources().getColor(R.color.backup_text_selected));
                } else {
                    this.tvCallHistory.setTextColor(getResources().getColor(R.color.backup_text_unselected));
                }
                this.cbCallHistory.setChecked(this.mIsCallHistorySelected);
                return;
            // Toggles are disabled while in this state so mOptions cannot change under a running
            // task; only the selected kinds show their counts.
            case 1:
                this.layoutContact.setEnabled(false);
                this.layoutSms.setEnabled(false);
                this.layoutCallHistory.setEnabled(false);
                if (this.mIsContactSelected) {
                    this.tvContactNumber.setVisibility(View.VISIBLE);
                } else {
                    this.tvContactNumber.setVisibility(View.INVISIBLE);
                }
                if (this.mIsSmsSelected) {
                    this.tvSmsNumber.setVisibility(View.VISIBLE);
                } else {
                    this.tvSmsNumber.setVisibility(View.INVISIBLE);
                }
                if (this.mIsCallHistorySelected) {
                    this.tvCallHistoryNumber.setVisibility(View.VISIBLE);
                } else {
                    this.tvCallHistoryNumber.setVisibility(View.INVISIBLE);
                }
                // With 42 contacts this gives "Total: 42 Contacts", which also becomes the contact
                // count text shown a few lines below.
                String totalContactText = String.format("%s%d Contacts", "Total: ", this.mTotalContact);
                if (this.mTotalContact == 0) {
                    this.tvTotalContacts.setVisibility(View.INVISIBLE);
                } else {
                    tvTotalContacts.setVisibility(View.VISIBLE);
                    totalContactText = String.format("%s%d Contacts", "Total: ", this.mTotalContact);
                    this.tvTotalContacts.setText(totalContactText);
                }
                // Builds "synced / total" for calls and SMS, passing the synced number through
                // HtmlFormater.formatTextColor with R.color.dangerous; for example 3 of 10 SMS
                // gives the formatted "3" followed by " / 10".
                String callProgress = String.format("%s / %d", HtmlFormater.formatTextColor(Integer.toString(this.mSyncedCallHistory), R.color.dangerous, this.mContext), this.mTotalCallLog);
                String smsProgress = String.format("%s / %d", HtmlFormater.formatTextColor(Integer.toString(this.mSyncedSms), R.color.dangerous, this.mContext), this.mTotalMsg);
                this.tvContactNumber.setText(Html.fromHtml(totalContactText));
                this.tvSmsNumber.setText(Html.fromHtml(smsProgress));
                this.tvCallHistoryNumber.setText(Html.fromHtml(callProgress));
                return;
            case 2:
                this.layoutContact.setEnabled(true);
                this.layoutSms.setEnabled(true);
                this.layoutCallHistory.setEnabled(true);
                if (this.mIsContactSelected) {
                    this.ivContact.setImageResource(R.drawable.ic_contact_sync);
                    this.tvContact.setTextColor(getResources().getColor(R.color.backup_text_selected));
                } else {
                    this.ivContact.setImageResource(R.drawable.ic_contact_sync_unselected);
                    this.tvContact.setTextColor(getResources().getColor(R.color.backup_text_unselected));
                }
                this.cbContact.setChecked(this.mIsContactSelected);
                if (this.mIsSmsSelected) {
                    this.ivSms.setImageResource(R.drawable.ic_sms_sync);
                    this.tvSms.setTextColor(getResources().getColor(R.color.backup_text_selected));
                } else {
                    this.ivSms.setImageResource(R.drawable.ic_sms_sync_unselected);
                    this.tvSms.setTextColor(getResources().getColor(R.color.backup_text_unselected));
                }
                this.cbSms.setChecked(this.mIsSmsSelected);
                if (this.mIsCallHistorySelected) {
                    this.tvCallHistory.setTextColor(getResources().getColor(R.color.backup_text_selected));
                } else {
                    this.tvCallHistory.setTextColor(getResources().getColor(R.color.backup_text_unselected));
                }
                this.cbCallHistory.setChecked(this.mIsCallHistorySelected);

                // Each count appears on both sides of the slash, so a saved contact count of 12
                // reads as the formatted "12" followed by "/12".
                String callCount = String.format("%s/%s",
                        HtmlFormater.formatTextColor("" + Prefs.getValue("BackupRestore.CALL_COUNT", 0), R.color.dangerous, this.mContext),
                        "" + Prefs.getValue("BackupRestore.CALL_COUNT", 0));
                String smsCount = String.format("%s/%s",
                        HtmlFormater.formatTextColor("" + Prefs.getValue("BackupRestore.MSG_COUNT", 0), R.color.dangerous, this.mContext),
                        "" + Prefs.getValue("BackupRestore.MSG_COUNT", 0));
                String contactCount = String.format("%s/%s",
                        HtmlFormater.formatTextColor("" + Prefs.getValue("BackupRestore.CONTACT_COUNT", 0), R.color.dangerous, this.mContext),
                        "" + Prefs.getValue("BackupRestore.CONTACT_COUNT", 0));


                this.tvCallHistoryNumber.setText(Html.fromHtml(callCount));
                this.tvSmsNumber.setText(Html.fromHtml(smsCount));
                this.tvContactNumber.setText(Html.fromHtml(contactCount));

                if (this.mTotalContact == 0) {
                    this.tvTotalContacts.setVisibility(View.INVISIBLE);
                } else {
                    tvTotalContacts.setVisibility(View.VISIBLE);
                    this.tvTotalContacts.setText(String.format("%s%d Contacts", "Total: ", this.mTotalContact));

                }
                return;
            default:
                return;
        }
    }

    @SuppressLint({"WrongConstant"})
    private void invalidateSyncProgressViews() {
        switch (this.cpProgressSync.getState()) {
            case 0:
                this.tvProgressValue.setVisibility(View.GONE);
                this.tvStatusSync.setVisibility(View.VISIBLE);
                // This timestamp is written by SyncControlClickListener on every tap; 0 means it
                // was never written, and then the status is left empty.
                long lastSyncValue = Prefs.getValue("BackupActivity.BACKUP_LAST_SYNC", 0L);
                if (lastSyncValue != 0) {
                    // Formats as hour:minute then day/month/year in the device's default locale
                    // and time zone.
                    this.tvStatusSync.setText("Last backup: " + new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date(lastSyncValue)));
                    return;
                } else {
                    this.tvStatusSync.setText("");
                    return;
                }
            case 1:
                this.tvProgressValue.setVisibility(View.GONE);
                this.tvStatusSync.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.tvProgressValue.setVisibility(View.VISIBLE);
                this.tvProgressValue.setVisibility(View.GONE);
                this.tvStatusSync.setVisibility(View.VISIBLE);
                this.tvStatusSync.setText(getResources().getString(R.string.backup_sync_successfully));
                // Changing backupDone here is what makes the next control tap share instead of
                // sync, so any path that reaches state 2 arms sharing.
                backupDone = true;
                this.tvSyncControlStatus.setText(getString(R.string.backup_send));
                return;
            default:
                return;
        }
    }

    private void invalidateAutoScheduleViews() {
        // Leaves the on-screen auto-schedule button untouched while in state 1, so it only redraws
        // when no run is in progress by that measure.
        if (this.cpProgressSync.getState() != 1) {
            ViewUtils.changeOnOffButton(this.mContext, this.btAutoScheduleTurnOnOff, this.mIsAutoScheduleOn);
        }
    }

    private void invalidateAutoScheduleDialog() {

        // Mirrors mIsAutoScheduleOn into the button, the switch and the on/off label colors: the
        // active side is green and the other gray.
        ViewUtils.changeOnOffButton(this.mContext, this.btDlgAutoScheduleOnOff, this.mIsAutoScheduleOn);
        this.swDlgAutoScheduleOnOff.setChecked(this.mIsAutoScheduleOn);
        if (this.mIsAutoScheduleOn) {
            this.tvDlgAutoScheduleOn.setTextColor(getResources().getColor(R.color.text_green));
            this.tvDlgAutoScheduleOff.setTextColor(getResources().getColor(R.color.bg_gray1));
        } else {
            this.tvDlgAutoScheduleOn.setTextColor(getResources().getColor(R.color.bg_gray1));
            this.tvDlgAutoScheduleOff.setTextColor(getResources().getColor(R.color.text_green));
        }


        // Turns off every auto-schedule input while the schedule is off, so the items, days and
        // hour can only change when it is on.
        ViewUtils.setEnableChildViews(this.cbDlgSMS, this.mIsAutoScheduleOn);
        ViewUtils.setEnableChildViews(this.cbDlgContact, this.mIsAutoScheduleOn);
        ViewUtils.setEnableChildViews(this.cbDlgCallHistory, this.mIsAutoScheduleOn);
        ViewUtils.setEnableChildViews(this.layoutDlgDayOfWeek, this.mIsAutoScheduleOn);
        ViewUtils.setEnableChildViews(this.btDlgSetHour, this.mIsAutoScheduleOn);
        // Calling setChecked here can fire the checkbox listeners, which write the same flag
        // values back to Prefs.
        this.cbDlgSMS.setChecked(this.isAutoScheduleSmsSelected);
        this.cbDlgContact.setChecked(this.isAutoScheduleContactSelected);
        this.cbDlgCallHistory.setChecked(this.isAutoScheduleCallHistorySelected);

        // update day of week
        for (int i = 0; i < this.layoutDlgDayOfWeek.getChildCount(); i++) {
            this.layoutDlgDayOfWeek.getChildAt(i).setSelected(this.autoScheduleDayOfWeeks[i]);
        }
        // Zero-pads both parts, so hour 7 and minute 5 read "07 : 05".
        this.btDlgSetHour.setText(String.format("%02d : %02d", this.autoScheduleTime[0], this.autoScheduleTime[1]));
    }

    /**
     * Does the same as the stop branch of SyncControlClickListener but leaves the control label
     * alone; it does nothing when no task is held.
     */
    public void cancelASyncTask() {
        if (this.syncTask != null) {
            this.syncTask.cancel(true);
            this.syncTask = null;
            this.mIsConnectingToServer = false;
            if (isAdded()) {
                this.cpProgressSync.setProgress(0);
                invalidateSyncProgressViews();
                invalidateSyncItemViews();
            }
        }
    }

    /**
     * Returns "current/total" with current passed through HtmlFormater.formatTextColor; for
     * example 3 and 10 give the formatted "3" followed by "/10".
     */
    public static String formatItemProgressLabel(Context ctx, int curInt, int totalInt) {
        return String.format("%s/%s", HtmlFormater.formatTextColor(Integer.toString(curInt), R.color.dangerous, ctx), Integer.toString(totalInt));
    }

    class SyncControlClickListener implements View.OnClickListener {
        SyncControlClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View v) {


            adhandler_fb.showInterstitial();

            // Stamps the last-sync time on every tap, including share and stop taps, and
            // invalidateSyncProgressViews shows this value in state 0.
            Prefs.putValue("BackupActivity.BACKUP_LAST_SYNC", System.currentTimeMillis());

            if (backupDone) {


                shareVcardFile();
                return;

            } else if (BackUpFragment.this.syncTask == null || (BackUpFragment.this.syncTask != null && BackUpFragment.this.syncTask.getStatus() != AsyncTask.Status.RUNNING)) {
                BackUpFragment.this.syncTask = new SyncTask();
                // Uses the thread pool executor so this task does not queue behind other
                // AsyncTasks on the default serial executor; mOptions is passed by value, so later
                // toggles do not reach this run.
                BackUpFragment.this.syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BackUpFragment.this.mOptions);
                BackUpFragment.this.tvSyncControlStatus.setText(BackUpFragment.this.getString(R.string.backup_stop_sync));
                return;
            } else {
                // cancel(true) interrupts the worker and makes isCancelled true, which
                // BackupProgressCallback.isStop reports; dropping the reference first makes
                // onCancelled skip its own reset.
                BackUpFragment.this.syncTask.cancel(true);
                BackUpFragment.this.syncTask = null;
                BackUpFragment.this.mIsConnectingToServer = false;
                if (BackUpFragment.this.isAdded()) {
                    BackUpFragment.this.cpProgressSync.setProgress(0);
                    BackUpFragment.this.invalidateSyncProgressViews();
                    BackUpFragment.this.invalidateSyncItemViews();
                    BackUpFragment.this.tvSyncControlStatus.setText(BackUpFragment.this.getString(R.string.backup_sync));
                }
            }
        }
    }

    class ContactLayoutClickListener implements View.OnClickListener {
        ContactLayoutClickListener() {
        }

        public void onClick(View v) {
            // Flips the flag and adds or removes the CONTACT bit to match, so with SMS already on,
            // the mask goes from 2 to 6 and back; the new flag is saved before the redraw.
            BackUpFragment.this.mIsContactSelected = !BackUpFragment.this.mIsContactSelected;
            if (BackUpFragment.this.mIsContactSelected) {
                BackUpFragment.this.mOptions = BackUpFragment.this.mOptions + CONTACT;
            } else {
                BackUpFragment.this.mOptions = BackUpFragment.this.mOptions - CONTACT;
            }
            Prefs.putValue("BackupActivity.BACKUP_CONTACT_SELECTED", BackUpFragment.this.mIsContactSelected, BackUpFragment.this.mContext);
            BackUpFragment.this.invalidateSyncItemViews();
        }
    }

    class SmsLayoutClickListener implements View.OnClickListener {
        SmsLayoutClickListener() {
        }

        public void onClick(View v) {
            // Same toggle pattern for the SMS bit (2): a mask of 4 becomes 6 on select and returns
            // to 4 on deselect.
            BackUpFragment.this.mIsSmsSelected = !BackUpFragment.this.mIsSmsSelected;
            if (BackUpFragment.this.mIsSmsSelected) {
                BackUpFragment.this.mOptions = BackUpFragment.this.mOptions + SMS;
            } else {
                BackUpFragment.this.mOptions = BackUpFragment.this.mOptions - SMS;
            }
            Prefs.putValue("BackupActivity.BACKUP_SMS_SELECTED", BackUpFragment.this.mIsSmsSelected, BackUpFragment.this.mContext);
            BackUpFragment.this.invalidateSyncItemViews();
        }
    }

    class CallHistoryLayoutClickListener implements View.OnClickListener {
        CallHistoryLayoutClickListener() {
        }

        public void onClick(View v) {
            // Same toggle pattern for the call-history bit (1): a mask of 6 becomes 7 and then
            // returns to 6.
            BackUpFragment.this.mIsCallHistorySelected = !BackUpFragment.this.mIsCallHistorySelected;
            if (BackUpFragment.this.mIsCallHistorySelected) {
                BackUpFragment.this.mOptions = BackUpFragment.this.mOptions + CALL_HISTORY;
            } else {
                BackUpFragment.this.mOptions = BackUpFragment.this.mOptions - CALL_HISTORY;
            }
            Prefs.putValue("BackupActivity.BACKUP_CALL_HISTORY_SELECTED", BackUpFragment.this.mIsCallHistorySelected, BackUpFragment.this.mContext);
            BackUpFragment.this.invalidateSyncItemViews();
        }
    }

    class ExpandDialogClickListener implements View.OnClickListener {
        ExpandDialogClickListener() {
        }

        public void onClick(View v) {
            // Each tap on the expand button either opens the dialog or closes it, so the same
            // button serves both.
            if (BackUpFragment.this.dlgAutoSchedule.isShowing()) {
                BackUpFragment.this.dlgAutoSchedule.dismiss();
            } else {
                BackUpFragment.this.dlgAutoSchedule.show();
            }
        }
    }

    class DayOfWeekClickListener implements View.OnClickListener {
        DayOfWeekClickListener() {
        }

        public void onClick(View v) {
            // Only flips this view's selected state; nothing here writes the choice to
            // autoScheduleDayOfWeeks or Prefs.
            v.setSelected(!v.isSelected());
        }
    }

    class DialogCloseClickListener implements View.OnClickListener {
        DialogCloseClickListener() {
        }

        public void onClick(View v) {
            // The null check guards against a tap before initAutoScheduleDialog has built the
            // dialog.
            if (BackUpFragment.this.dlgAutoSchedule != null && BackUpFragment.this.dlgAutoSchedule.isShowing()) {
                BackUpFragment.this.dlgAutoSchedule.dismiss();
            }
        }
    }

    class AutoScheduleOnOffClickListener implements View.OnClickListener {
        AutoScheduleOnOffClickListener() {
        }

        public void onClick(View v) {
            // Toggles, saves and redraws; the dialog redraw moves the switch, whose listener saves
            // the same value once more.
            BackUpFragment.this.mIsAutoScheduleOn = !BackUpFragment.this.mIsAutoScheduleOn;
            Prefs.putValue("BackupActivity.BACKUP_IS_AUTO_SCHEDULE_ON", BackUpFragment.this.mIsAutoScheduleOn, BackUpFragment.this.mContext);
            BackUpFragment.this.invalidateAutoScheduleViews();
            BackUpFragment.this.invalidateAutoScheduleDialog();
        }
    }

    class SyncHandlerCallback implements Handler.Callback {
        SyncHandlerCallback() {
        }

        /**
         * arg1 0 resets the progress views; arg1 1 first records a RestoreInfo row built from the
         * saved date and counts, then resets the same way. Any message, other codes included, then
         * clears syncTask and makes the control clickable again.
         */
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    BackUpFragment.this.mIsConnectingToServer = false;
                    if (BackUpFragment.this.isAdded()) {
                        BackUpFragment.this.cpProgressSync.setProgress(0);
                        BackUpFragment.this.invalidateSyncProgressViews();
                        BackUpFragment.this.invalidateSyncItemViews();
                        break;
                    }
                    break;

                case 1:
                    BackUpFragment.this.mIsConnectingToServer = false;
                    long restoreDate = Prefs.getValue("BackupRestore.DATE", 0L);
                    int callCount = Prefs.getValue("BackupRestore.CALL_COUNT", 0);
                    int msgCount = Prefs.getValue("BackupRestore.MSG_COUNT", 0);
                    // Arguments go in the order date, message count, contact count, call count,
                    // which differs from the order in which the values are read above.
                    BackupRestoreDBHelper.getInstance(BackUpFragment.this.mContext).insertRestoreItem(new RestoreInfo(restoreDate, msgCount, Prefs.getValue("BackupRestore.CONTACT_COUNT", 0), callCount));
                    if (BackUpFragment.this.isAdded()) {
                        BackUpFragment.this.cpProgressSync.setProgress(0);
                        BackUpFragment.this.invalidateSyncProgressViews();
                        BackUpFragment.this.invalidateSyncItemViews();
                        break;
                    }
                    break;
            }
            BackUpFragment.this.mIsConnectingToServer = true;
            BackUpFragment.this.syncTask = null;
            BackUpFragment.this.layoutControlSync.setClickable(true);
            BackUpFragment.this.layoutControlSync.setLongClickable(true);
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }

    /**
     * Runs one backup pass: a bitmask parameter, progress values as integers and no result. All UI
     * work happens in onPreExecute, onProgressUpdate, onPostExecute and onCancelled on the UI
     * thread.
     */
    public class SyncTask extends AsyncTask<Integer, Integer, Void> {
        byte[] allData;
        ByteBuffer byteBuf;
        int byteBufSize = 0;
        byte[] callListByteArr = null;
        byte[] contactListByteArr = null;
        int curProgress = 0;
        String hashedStr = null;
        byte[] msgListByteArr = null;

        public SyncTask() {
        }

        @Override
        protected Void doInBackground(Integer... params) {

            int options = params[0];
            if ((options & CONTACT) == CONTACT) {
                mode = MODE_GET_CONTACT;
                if (BackUpFragment.this.mCallBack != null) {
                    BackUpFragment.this.mCallBack = null;
                }
                // A new callback per run ties progress and the stop check to this task instance
                // and not to an earlier one.
                mCallBack = new BackupProgressCallback();


                // read all contacts as vCard text
                String contactsVcard = BackupUtils.getAllContactToString(mContext, mCallBack);
                Prefs.putValue("BackupRestore.CONTACT_COUNT", mTotalContact);

                // With 42 contacts the name is "Backup_42_contact_" followed by the current time
                // in HH_mm_dd-MM-yyyy form and ".vcf".
                lastBackupFileName =
                        "Backup_" + mTotalContact + "_contact_" + new SimpleDateFormat("HH_mm_dd-MM-yyyy").format(new Date(System.currentTimeMillis())) + ".vcf";
                String folderPath = mContext.getApplicationInfo().dataDir;
                String filePath = lastBackupFileName;

                // create a folder and save the file in it
                try {
                    // Creates the external "Contact Backup" folder when it is missing; a failure
                    // is only printed, and the write below checks the folder again.
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "Contact Backup");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                } catch (Exception e) {
                    System.out.println("e: " + e);
                }

                filePath = folderPath + "/Backup" + File.separator + filePath;

                FileOutputStream writer = null;
                try {


                    File file = new File(Environment.getExternalStorageDirectory(),
                            "Contact Backup");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // Writes the whole vCard text in one call into the external folder under
                    // lastBackupFileName.
                    writer = new FileOutputStream(new File(file, lastBackupFileName));
                    writer.write(contactsVcard.getBytes());
                    writer.close();

                } catch (Exception ex) {
                    System.out.println("ex: " + ex);
                    // A failed write ends the run as cancelled: no prefs are saved and onCancelled
                    // shows the start state instead of success.
                    cancel(false);
                    return null;
                } finally {
                    try {
                        if (writer != null) {
                            // Closing a FileOutputStream that is already closed has no effect, so
                            // this second close only matters when write threw before the first
                            // close.
                            writer.close();
                        }
                    } catch (Exception e) {
                        System.out.println("e: " + e);
                    }

                }

                // Reached only when the file was written.
                Prefs.putValue("BackupRestore.DATAFILE", filePath);
                long nowDate = System.currentTimeMillis();

                // Stores the whole options mask, for example 6 for contact plus SMS, not only the
                // contact bit.
                Prefs.putValue("BackupRestore.TYPE", options);
                Prefs.putValue("BackupRestore.DATE", nowDate);
                fileLastBackup = filePath;


            } else {
                // Keeps the saved contact count at 0 for runs without the contact bit, so state 2
                // of invalidateSyncItemViews shows "0/0" for contacts.
                Prefs.putValue("BackupRestore.CONTACT_COUNT", 0);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int syncedItems = values[0];

            switch (mode) {
                case MODE_GET_CALL:
                    // The ratio uses total + 1 so a total of 0 cannot divide by zero; each phase
                    // adds at most 25 to lastProgress. With 99 items, 50 synced gives round(50 /
                    // 100 * 25) = 13, and 99 synced gives round(24.75) = 25, which becomes the
                    // next phase's base.
                    curProgress = lastProgress + Math.round((float) ((double) syncedItems / ((double) mTotalCallLog + 1.0)) * 25.0f);
                    if (syncedItems == mTotalCallLog) {
                        lastProgress = curProgress;
                    }
                    // Floors progress at 1 so the circle shows movement from the first update,
                    // when the rounded share is still 0.
                    if (curProgress < 1) {
                        curProgress = 1;
                        break;
                    }
                    break;
                case MODE_GET_SMS:
                    curProgress = lastProgress + Math.round((float) ((double) syncedItems / ((double) mTotalMsg + 1.0)) * 25.0f);
                    if (syncedItems == mTotalMsg) {
                        lastProgress = curProgress;
                    }
                    if (curProgress < 1) {
                        curProgress = 1;
                        break;
                    }
                    break;
                case MODE_GET_CONTACT:
                    curProgress = lastProgress + Math.round((float) ((double) syncedItems / ((double) mTotalContact + 1.0)) * 25.0f);
                    if (syncedItems == mTotalContact) {
                        lastProgress = curProgress;
                    }
                    if (curProgress < 1) {
                        curProgress = 1;
                        break;
                    }
                    break;
                case MODE_SENDING:
                    // In sending mode the published value is already the absolute progress, so it
                    // replaces curProgress and also becomes the new base.
                    curProgress = syncedItems;
                    lastProgress = curProgress;
                    if (curProgress < 1) {
                        curProgress = 1;
                        break;
                    }
                    break;
            }
            // Skips all view work once the fragment is detached, since getString and the views
            // need an attached fragment.
            if (BackUpFragment.this.isAdded()) {
                BackUpFragment.this.cpProgressSync.setProgress(curProgress);

                BackUpFragment.this.progress.setText("" + BackUpFragment.this.cpProgressSync.getProgress());

                String label = "";
                switch (mode) {
                    case MODE_GET_CALL:
                        // The status label joins the syncing text, the
                        // HtmlFormater.formatTextColor output for an empty string with
                        // R.color.white, and the list name, then goes through Html.fromHtml below.
                        label = BackUpFragment.this.getString(R.string.backup_syncing) + HtmlFormater.formatTextColor("", R.color.white, BackUpFragment.this.getActivity()) + " " + BackUpFragment.this.getString(R.string.backup_call_list);
                        break;
                    case MODE_GET_SMS:
                        BackUpFragment.this.getString(R.string.backup_syncing);
                        break;
                    case MODE_GET_CONTACT:
                        label = BackUpFragment.this.getString(R.string.backup_syncing) + HtmlFormater.formatTextColor("", R.color.white, BackUpFragment.this.getActivity()) + " " + BackUpFragment.this.getString(R.string.backup_contact_list);
                        break;
                    case MODE_SENDING:
                        label = BackUpFragment.this.getString(R.string.backup_sending) + HtmlFormater.formatTextColor("", R.color.white, BackUpFragment.this.getActivity());
                        break;
                }
                BackUpFragment.this.tvStatusSync.setText(Html.fromHtml(label));
                BackUpFragment.this.invalidateSyncProgressViews();
                BackUpFragment.this.invalidateSyncItemViews();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            resetValues();
            BackUpFragment.this.cpProgressSync.setProgress(0);
            BackUpFragment.this.invalidateSyncProgressViews();
            BackUpFragment.this.invalidateSyncItemViews();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A stop tap has already reset the views and dropped this task, so only a run that
            // ended by itself, on a failed write, resets them here.
            if (BackUpFragment.this.syncTask == this && BackUpFragment.this.isAdded()) {
                BackUpFragment.this.cpProgressSync.setProgress(0);
                BackUpFragment.this.invalidateSyncProgressViews();
                BackUpFragment.this.invalidateSyncItemViews();
                BackUpFragment.this.tvSyncControlStatus.setText(BackUpFragment.this.getString(R.string.backup_sync));
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            BackUpFragment.this.cpProgressSync.setProgress(100);
            BackUpFragment.this.invalidateSyncProgressViews();
            BackUpFragment.this.invalidateSyncItemViews();
            BackUpFragment.this.tvSyncControlStatus.setText(BackUpFragment.this.getString(R.string.backup_send));

            // Picks singular or plural: 1 gives "1 Contact", 5 gives "5 Contacts", and 0 also
            // gives "0 Contact"; a negative count leaves the text unchanged.
            if (mTotalContact > 0) {
                if (mTotalContact == 1)
                    tvTotalContact.setText(Integer.toString(mTotalContact) + " Contact");
                else
                    tvTotalContact.setText(Integer.toString(mTotalContact) + " Contacts");
            } else {
                if (mTotalContact == 0) {
                    tvTotalContact.setText(Integer.toString(mTotalContact) + " Contact");
                }
            }

            {

                // A plain dialog from the sharedialog layout: "no" only dismisses, "yes" calls
                // adhandler_fb.showInterstitial, dismisses and calls shareVcardFile.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.sharedialog);
                TextView no = dialog.findViewById(R.id.noo);
                TextView yes = dialog.findViewById(R.id.yess);
                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint({"WrongConstant"})
                    public void onClick(View v) {


                        adhandler_fb.showInterstitial();
                        dialog.dismiss();


                        shareVcardFile();


                    }
                });


                dialog.show();
            }


        }

        /**
         * Clears this task's buffers and every fragment counter the progress math uses, so a
         * second run does not add to the first run's lastProgress or totals.
         */
        public void resetValues() {
            this.callListByteArr = null;
            this.msgListByteArr = null;
            this.contactListByteArr = null;
            this.byteBufSize = 0;
            this.hashedStr = null;
            this.curProgress = 0;
            BackUpFragment.this.mSyncedCallHistory = 0;
            BackUpFragment.this.mSyncedSms = 0;
            BackUpFragment.this.mSyncedContact = 0;
            BackUpFragment.this.mTotalCallLog = 0;
            BackUpFragment.this.mTotalMsg = 0;
            BackUpFragment.this.mTotalContact = 0;
            BackUpFragment.this.lastProgress = 0;
        }

        /**
         * Bridges BackupUtils.getAllContactToString to this task: counts go into the fragment
         * fields, progress goes out through publishProgress, and isStop reports cancellation.
         */
        class BackupProgressCallback implements IBackupCallback {
            BackupProgressCallback() {
            }

            /**
             * Called from the worker thread; publishProgress queues onProgressUpdate on the UI
             * thread with this count.
             */
            public void onProgress(int totalSynced) {
                mSyncedContact = totalSynced;
                publishProgress(totalSynced);
            }

            public void onGotTotalCount(int totalCount) {
                // Sets the denominator for contact progress in onProgressUpdate and the count
                // saved to Prefs and used in the file name.
                mTotalContact = totalCount;
            }

            public boolean isStop() {
                // Becomes true after cancel(true) from the stop tap, cancelASyncTask or onDestroy,
                // and also after cancel(false) on a failed write.
                return isCancelled();
            }
        }

        /**
         * Share action that delegates to shareVcardFile.
         */
        class ShareOkListener implements OnOkListener {
            ShareOkListener() {
            }

            public void onOk() {

                BackUpFragment.this.shareVcardFile();
            }
        }

    }

}
