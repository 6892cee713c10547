/*
 * Holds one backup entry: a timestamp, SMS, contact and call-history counts, a file path, an id
 * and the selection flag that the list UI toggles in delete mode. The three constructors differ
 * only in which of filePath and id they set; the other keeps its default, null or 0, until a
 * setter fills it.
 */
package calranix.deletedcontacts.contactsrecovery;

public class RestoreInfo {
    private int smsCount;
    private int contactCount;
    private int callHistoryCount;
    /**
     * Epoch milliseconds; the fragment fills it from File.lastModified and formats it in the
     * restore dialog.
     */
    private long date;
    /**
     * Starts false; the fragment's click, long-press and selectAll paths change it.
     */
    private boolean isSelection = false;
    private String filePath;
    private long id;

    /**
     * Leaves filePath null and id 0.
     */
    public RestoreInfo(long date, int smsCount, int contactCount, int callHistoryCount) {
        this.smsCount = smsCount;
        this.contactCount = contactCount;
        this.callHistoryCount = callHistoryCount;
        this.date = date;
    }

    public RestoreInfo(long date, int smsCount, int contactCount, int callHistoryCount, String filePath) {
        this.smsCount = smsCount;
        this.contactCount = contactCount;
        this.callHistoryCount = callHistoryCount;
        this.date = date;
        this.filePath = filePath;
    }

    /**
     * Five-argument form with the id first and the date second. It differs from the path
     * constructor by ending in an int, and it leaves filePath null.
     */
    public RestoreInfo(long id, long date, int smsCount, int contactCount, int callHistoryCount) {
        this.id = id;
        this.smsCount = smsCount;
        this.contactCount = contactCount;
        this.callHistoryCount = callHistoryCount;
        this.date = date;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(int smsCount) {
        this.smsCount = smsCount;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public int getCallHistoryCount() {
        return callHistoryCount;
    }

    public void setCallHistoryCount(int callHistoryCount) {
        this.callHistoryCount = callHistoryCount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setIsSelection(boolean isSelection) {
        this.isSelection = isSelection;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
