/*
 * Names the fixed string keys for the user id, the scan service state, protection and update
 * settings, and for backup selections, auto-schedule options and restore details. The backup and
 * restore keys carry a BackupActivity. or BackupRestore. prefix, which keeps them apart from the
 * plain keys. Anything already stored under one of these strings can only be found again while the
 * value stays the same.
 */
package calranix.deletedcontacts.contactsrecovery;

public class Key
{   public static final String USER_ID="USER_ID";
	public static final String SCAN_SERVICE_STARTED = "SCAN_SERVICE_STARTED";
	public static final String SCAN_THREAD_RUNNING_STATUS = "SCAN_THREAD_RUNNING_STATUS";
	public static final String SETTING_IS_AUTO_PROTECT = "SETTING_IS_AUTO_PROTECT";
	public static final String SETTING_IS_UPDATE_VIRUS_OVER_WIFI = "SETTING_IS_UPDATE_VIRUS_OVER_WIFI";
	public static final String SETTING_IS_AUTO_UPDATE_VIRUS = "SETTING_IS_AUTO_UPDATE_VIRUS";

	/**
	 * Which kinds of data a manual backup includes: contacts, SMS or call history.
	 */
	public static final String BACKUP_CONTACT_SELECTED = "BackupActivity.BACKUP_CONTACT_SELECTED";
	public static final String BACKUP_SMS_SELECTED = "BackupActivity.BACKUP_SMS_SELECTED";
	public static final String BACKUP_CALL_HISTORY_SELECTED = "BackupActivity.BACKUP_CALL_HISTORY_SELECTED";
	/**
	 * Auto-schedule settings: on or off, hour, day of week, and per-kind selections kept separate
	 * from the manual backup ones.
	 */
	public static final String BACKUP_IS_AUTO_SCHEDULE_ON = "BackupActivity.BACKUP_IS_AUTO_SCHEDULE_ON";
	public static final String BACKUP_LAST_SYNC = "BackupActivity.BACKUP_LAST_SYNC";
	public static final String BACKUP_AUTO_SCHEDULE_HOUR = "BackupActivity.BACKUP_AUTO_SCHEDULE_HOUR";
	public static final String BACKUP_AUTO_SCHEDULE_DAY_OF_WEEK = "BackupActivity.BACKUP_AUTO_SCHEDULE_DAY_OF_WEEK";
	public static final String BACKUP_AUTO_SCHEDULE_CONTACT_SELECTED = "BackupActivity.BACKUP_AUTO_SCHEDULE_CONTACT_SELECTED";
	public static final String BACKUP_AUTO_SCHEDULE_SMS_SELECTED = "BackupActivity.BACKUP_AUTO_SCHEDULE_SMS_SELECTED";
	public static final String BACKUP_AUTO_SCHEDULE_CALL_HISTORY_SELECTED = "BackupActivity.BACKUP_AUTO_SCHEDULE_CALL_HISTORY_SELECTED";

	/**
	 * Restore details: type, date, the three item counts, data file and selected time. The counts
	 * match RestoreInfo's SMS, contact and call history counts.
	 */
	public static final String BACKUP_RESTORE_TYPE = "BackupRestore.TYPE";
	public static final String BACKUP_RESTORE_DATE = "BackupRestore.DATE";
	public static final String BACKUP_RESTORE_MSG_COUNT = "BackupRestore.MSG_COUNT";
	public static final String BACKUP_RESTORE_CONTACT_COUNT = "BackupRestore.CONTACT_COUNT";
	public static final String BACKUP_RESTORE_CALL_COUNT = "BackupRestore.CALL_COUNT";
	public static final String BACKUP_RESTORE_DATA_FILE = "BackupRestore.DATAFILE";
	public static final String BACKUP_RESTORE_SELECTED_TIME = "BackupRestore.SELECTED_TIME";
}
