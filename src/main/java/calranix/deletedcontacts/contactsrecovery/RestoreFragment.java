/*
 * Lists the backup files found in the "Contact Backup" folder on external storage and lets the
 * user open one for import or select several for deletion. getRestoreList builds RestoreInfo
 * entries from that folder and parses a contact count out of each file name. The load paths
 * (onResume, the options-menu load task, swipe refresh, fragmentBecameVisible and the delete flow)
 * all clear and refill the shared mRestoreList and then notify the one RestoreAdapter. Delete mode
 * is kept in the adapter: a long press turns it on, clicks then toggle selection, and back turns
 * it off. DIR and the view fields are set in onCreateView, which must run before any load.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvolor.simperbackup.views.OnChangedDelModeListener;
import com.telvolor.simperbackup.views.OnItemCheckedChanged;
import com.telvolor.simperbackup.views.Prefs;
import com.telvolor.simperbackup.views.RestoreAdapter;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class RestoreFragment extends Fragment implements OnChangedDelModeListener, OnItemCheckedChanged,
        ActionMode.Callback {
    private static final String TAG = RestoreFragment.class.getSimpleName();
    /**
     * Outcome codes read from Message.arg1 by MessageHandlerCallback.
     */
    private static final int MSG_RESTORE_DOWNLOADED = 1;
    private static final int MSG_RESTORE_ERROR = 0;

    /**
     * Kind codes read from Message.arg2; MSG_DELETED adds a delete-specific step before the arg1
     * handling that every message gets.
     */
    private static final int MSG_DELETED = 18;

    private static final int MSG_RESTORED = 19;
    /**
     * Set in each onCreateView and read by getRestoreList; it is null until a view has been
     * created.
     */
    public static File DIR;

    /**
     * Snapshot taken by deleteSelectedItem before the confirm dialog is shown; DeleteTask deletes
     * exactly these paths.
     */
    ArrayList<RestoreInfo> selectedItems;
    AdRequestHandler_Fb adhandler_fb;
    SwipeRefreshLayout refreshLayout;
    ListView lvRestore;
    TextView tvNotification;
    private View mRootView;
    private MainActivity mActivity;
    private RestoreAdapter mAdapter;
    private Context mContext;
    private int countSelected = 0;
    private Handler mHandler = null;
    /**
     * The adapter is constructed with this instance, so every reload clears and refills it in
     * place instead of assigning a new list.
     */
    private List<RestoreInfo> mRestoreList = new ArrayList<>();
    /**
     * Reset at the start of each getRestoreList call.
     */
    private Map<Date, Vector<File>> data;
    private Vector<Date> dates;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The host activity serves as the context and is later cast to Activity and to
        // MainActivity, so those casts fail under any other host.
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_restore, null);

        // Created and asked to request an interstitial up front; both confirm dialogs call
        // showInterstitial on it.
        adhandler_fb=new AdRequestHandler_Fb(mContext,(Activity)mContext);
        adhandler_fb.requestIntrestial_handler(mContext);


        setHasOptionsMenu(true);
        // Must be assigned before any load runs, because getRestoreList lists this folder.
        DIR = new File(Environment.getExternalStorageDirectory(), "Contact Backup");
        refreshLayout = mRootView.findViewById(R.id.frag_restore_refresh);
        lvRestore = mRootView.findViewById(R.id.frag_restore_lv);
        tvNotification = mRootView.findViewById(R.id.tv_notification);

        // The listeners are attached before mAdapter exists; they read it only when the user
        // interacts.
        initUIs();

        mActivity = (MainActivity) getActivity();
        mAdapter = new RestoreAdapter(mContext, mRestoreList);
        mAdapter.setOnChangedDelModeListener(this);
        mAdapter.setOnItemCheckedChanged(this);
        lvRestore.setAdapter(mAdapter);
        // Messages sent to mHandler are processed by MessageHandlerCallback on the thread that
        // created it, which here is the main thread.
        mHandler = new Handler(new MessageHandlerCallback());

        return mRootView;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {


        // Returning false means no action-mode item is handled here.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    // Reads the timestamp between the last '_' and ".vcf"; 0 if it cannot be parsed
    private static long getFileDate(File file)
    {
        try
        {
            // Example: for ".../Backup_25_contact_42.vcf", index lands just past the last '_', and
            // the text up to ".vcf" is "42", so the result is 42. A name without ".vcf" makes
            // indexOf return -1, and substring then throws.
            String fileName = file.toString();
            int index = fileName.lastIndexOf('_') + 1;
            return Long.parseLong(fileName.substring(index, fileName.indexOf(".vcf")));
        }
        catch (Exception e)
        {
        }

        return 0;
    }

    /**
     * Reads DIR on the calling thread and returns one entry per file, in FileDateComparator order;
     * callers copy the result into mRestoreList. Every file in the folder is listed, with no name
     * filter applied.
     */
    private List<RestoreInfo> getRestoreList() {
        List<RestoreInfo> restoreInfoList = new ArrayList<RestoreInfo>();

        if (dates == null)
        {
            dates = new Vector<Date>();
        }
        else
        {
            dates.clear();
        }

        if (data == null)
        {
            data = new HashMap<Date, Vector<File>>();
        }
        else
        {
            data.clear();
        }

        // listFiles returns null when DIR is missing or unreadable; that case, like an empty
        // folder, gives an empty list.
        File[] files = DIR.listFiles();

        if (files != null && files.length>0)
        {
            // Ascending by the number after the last '_'; files whose number cannot be parsed
            // count as 0 and sort first.
            Arrays.sort(files, new FileDateComparator());

            int fl = files.length;

            for (int i=0; i< fl; i++)
            {
                File file = files[i];

                String name = file.getName();

                // Example: "Backup_25_contact_42.vcf" has idx 0 and idx2 9, so substring(7, 9) is
                // "25"; 7 is the length of "Backup_".
                int idx = name.indexOf("Backup_");
                String sCount =  "";
                if (idx >= 0)
                {
                    int idx2 = name.indexOf("_contact");
                    if (idx2 > idx)
                        sCount = name.substring(idx+7, idx2);
                }

                int cnt = 0;
                // No markers, or text between them that is not a decimal int, means a count of 0.
                try {
                    if (sCount.length() > 0)
                        cnt = Integer.parseInt(sCount);
                } catch (NumberFormatException e) {
                }

                // The parsed count goes into contactCount, and the SMS and call counts are 0. The
                // date is the file's last-modified time, not the stamp used for sorting.
                restoreInfoList.add(new RestoreInfo(file.lastModified(), 0, cnt, 0, file.getPath()));


            }
        }

        return restoreInfoList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // setHasOptionsMenu(true) makes this run after the view exists. A load is started only
        // when nothing is listed yet.
        if (mRestoreList.isEmpty()) {
            LoadRestoreListTask loadRestoreTask = new LoadRestoreListTask();
            loadRestoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Only toggles the empty-state text; the rows themselves are redrawn by the callers'
     * notifyDataSetChanged.
     */
    @SuppressLint("WrongConstant")
    private void invalidateListView() {
        if (mRestoreList.isEmpty()) {
            tvNotification.setVisibility(View.VISIBLE);
        } else {
            tvNotification.setVisibility(View.GONE);
        }
    }

    private void initUIs() {
        refreshLayout.setOnRefreshListener(new RefreshListener());
        lvRestore.setOnItemClickListener(new ItemClickListener());
        lvRestore.setOnItemLongClickListener(new ItemLongClickListener());
    }

    /**
     * Sends ACTION_VIEW for the file with the vcf MIME type. When the package manager lists the
     * contacts app's ImportVCardActivity, the intent is pinned to that package; otherwise Android
     * picks the handler. Every exception, including one from startActivity, is swallowed, so a
     * failure shows nothing to the user.
     */
    private void openBackup(File vfile) {

        try {
            String ext = "vcf";
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(vfile);

            i.setDataAndType(uri, type);

            try {
                if (getActivity().getPackageManager() != null) {

                    List<ResolveInfo> listInfo = getActivity().getPackageManager().queryIntentActivities(i, 0);
                    if (listInfo != null) {
                        for (ResolveInfo info : listInfo) {
                            ActivityInfo activityInfo = info.activityInfo;
                            if (activityInfo != null) {
                                String pkg = activityInfo.packageName;
                                String name = activityInfo.name;
                                if (pkg != null && pkg.equals("com.android.contacts") && name != null && name.contains("ImportVCardActivity")) {
                                    i.setPackage(pkg);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            startActivity(i);
        } catch (Exception ec) {
        }
    }

    /**
     * Builds nine entries for i = 1..9, each stamped with the current time and no file path. The
     * counts are SMS i, contacts 10·i and calls 100·i, so i = 3 gives 3, 30 and 300.
     */
    private List<RestoreInfo> getDataSample() {
        List<RestoreInfo> restoreInfoList = new ArrayList<RestoreInfo>();

        for (int i = 1; i < 10; i++) {
            restoreInfoList.add(new RestoreInfo(System.currentTimeMillis(), i, i * 10, i * 100));
        }

        return restoreInfoList;
    }

    @Override
    public void onDelModeChanged(boolean isDelModeOn) {
        mActivity.showTabOrSelectionView(!isDelModeOn);

    }

    @Override
    public void onItemCheckedChanged(View item, boolean isChecked) {
        // Counts every selected entry afresh on each change; item and isChecked are not used.
        int nSelected = 0;
        for (int i = 0; i < mRestoreList.size(); i++) {
            if (mRestoreList.get(i).isSelection()) {
                nSelected++;
            }
        }

        mActivity.setSelectionNumber(nSelected);
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the menu resource; returning true lets the action mode start.
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_call_sms_history, menu);
        return true;
    }


    /**
     * Clears the list at once, so it stays empty until ReloadTask's onPostExecute fills it again.
     */
    public void fragmentBecameVisible() {

        mRestoreList.clear();
        refreshContent();


    }

    /**
     * Returns true when delete mode is off. Otherwise it turns delete mode off, redraws the rows
     * and returns false.
     */
    public boolean onFragBackPressed() {
        if (!mAdapter.isDelMode()) return true;
        mAdapter.setDelMode(false);
        mAdapter.notifyDataSetChanged();
        return false;
    }


    /**
     * Sets every entry's flag first and redraws the rows once afterwards.
     */
    public void selectAll(boolean isSelected) {
        for (int i = 0; i < mRestoreList.size(); i++) {
            mRestoreList.get(i).setIsSelection(isSelected);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on the calling thread on every resume; setAdapter then rebinds the ListView to
        // the same adapter.
        mRestoreList.clear();


        for(RestoreInfo restoreInfo : getRestoreList()) {

            mRestoreList.add(restoreInfo);
        }

        lvRestore.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Stops any spinner that a swipe or load task left running.
        refreshLayout.setRefreshing(false);
        invalidateListView();
    }

    /**
     * ReloadTask does no background work; the reload happens in its onPostExecute.
     */
    public void refreshContent() {
        ReloadTask reload = new ReloadTask();
        reload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void deleteSelectedItem() {
        // Selection is captured now, so the confirm step deletes what was selected when delete was
        // requested.
        selectedItems = new ArrayList<>();

        for (int i = 0; i < mRestoreList.size(); i++) {
            RestoreInfo item = mRestoreList.get(i);
            if (item.isSelection()) {
                selectedItems.add(item);
            }
        }


          // Confirm dialog: No just closes it; Yes shows the interstitial, closes the dialog and
          // starts DeleteTask.
          final Dialog dialog=new Dialog(getActivity());
          dialog.setContentView(R.layout.deletecontact);

        TextView No = dialog.findViewById(R.id.noo);
       TextView Yes = dialog.findViewById(R.id.yess);

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                adhandler_fb.showInterstitial();

                dialog.dismiss();

                DeleteTask deleteTask = new DeleteTask();
                deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });
        dialog.show();


    }

    /**
     * Deletes each path in selectedItems without checking whether delete succeeded, then starts a
     * ReloadTask to rebuild the list.
     */
    class DeleteTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            for (int i = 0; i < selectedItems.size(); i++) {
                File file = new File(selectedItems.get(i).getFilePath());
                file.delete();
            }
            Log.d("Test", "Test -------- HANDLER DELETED");
            refreshContent();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();




        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // Runs on the main thread after the deletes. mRestoreList is rebuilt by the
            // ReloadTask, not here.
            invalidateListView();

        }
    }

    /**
     * Reads the folder off the main thread and replaces mRestoreList on it, so a load that
     * overlaps the reload of fragmentBecameVisible still lists each file once.
     */
    class LoadRestoreListTask extends AsyncTask<Void, Void, List<RestoreInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            refreshLayout.setRefreshing(true);
        }

        @Override
        protected List<RestoreInfo> doInBackground(Void... params) {
            return getRestoreList();
        }

        @Override
        protected void onPostExecute(List<RestoreInfo> restoreInfoList) {
            super.onPostExecute(restoreInfoList);

            mRestoreList.clear();
            mRestoreList.addAll(restoreInfoList);
            mAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            invalidateListView();
        }
    }

    /**
     * doInBackground returns null at once. All the work is in onPostExecute, which reads the
     * folder through getRestoreList and refills mRestoreList.
     */
    class ReloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            mRestoreList.clear();
            for (RestoreInfo restoreInfo : getRestoreList()) {
                mRestoreList.add(restoreInfo);
            }

            mAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            invalidateListView();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Orders files by getFileDate, ascending. Long.compare avoids the overflow that subtracting
     * two longs and casting the result to int could cause.
     */
    class FileDateComparator implements Comparator<File>
    {
        @Override
        public int compare(File f1, File f2) {
            return Long.compare(getFileDate(f1), getFileDate(f2));
        }
    }

    /**
     * Accepts names that end in ".vcf" and contain "Backup_" after the first character; a name
     * that starts with "Backup_" has index 0 and is rejected.
     */
    private static final class BackupFileNameFilter implements FilenameFilter
    {
        @Override
        public boolean accept(File dir, String name)
        {
            return (name.endsWith(".vcf") && name.indexOf("Backup_") > 0);
        }
    }



    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
            // The entry's date is stored under this key before either branch runs, so a click in
            // delete mode records it as well.
            final RestoreInfo restoreInfo = (RestoreInfo) parent.getItemAtPosition(position);
            Prefs.putValue("BackupRestore.SELECTED_TIME", restoreInfo.getDate());
            final CheckBox selection = view.findViewById(R.id.item_restore_cb_selection);


            // newp joins the external-storage root, "Contact Backup" and the file's name. A failed
            // copy is printed and ignored, and file still refers to newp.
            File source = new File(restoreInfo.getFilePath());
            String newp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Contact Backup/" + source.getName();
            try {
                FileUtils.copyFile(source, new File(newp));
            } catch (IOException e) {
                e.printStackTrace();
            }
            final File file = new File(newp);

            // In delete mode a click only flips the entry's flag and its checkbox.
            if (mAdapter.isDelMode()) {
                boolean isSelection = !restoreInfo.isSelection();
                restoreInfo.setIsSelection(isSelection);
                selection.setChecked(isSelection);
            } else {

                // The pattern shows hour:minute, two spaces, then day/month/year, in the default
                // locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm  dd/MM/yyyy", Locale.getDefault());
                Date date = new Date(restoreInfo.getDate());


                final Dialog dialog=new Dialog(getActivity());
                dialog.setContentView(R.layout.restoredialog);

                TextView textView = dialog.findViewById(R.id.t11);
                TextView No = dialog.findViewById(R.id.noo);
                TextView Yes = dialog.findViewById(R.id.yess);
                textView.setText(mContext.getResources().getString(R.string.backup_restore_ontime, dateFormat.format(date)));


                No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Yes.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {

                        // Yes shows the interstitial, closes the dialog, then passes the copied
                        // path to openBackup.
                        adhandler_fb.showInterstitial();
                        dialog.dismiss();
                        openBackup(file);
                    }
                });
                dialog.show();
            }
        }
    }

    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press only enters delete mode and selects the pressed row; when delete mode
            // is already on it does nothing. Returning true consumes the press, so onItemClick is
            // not fired as well.
            if (!mAdapter.isDelMode()) {
                mAdapter.setDelMode(true);
                RestoreInfo restoreInfo = (RestoreInfo) parent.getItemAtPosition(position);
                restoreInfo.setIsSelection(true);
                CheckBox selection = view.findViewById(R.id.item_restore_cb_selection);
                selection.setChecked(true);
                mAdapter.notifyDataSetChanged();
            }

            return true;
        }
    }

    class MessageHandlerCallback implements Handler.Callback {
        @SuppressLint("WrongConstant")
        @Override
        public boolean handleMessage(Message message) {
            // arg2 picks the message kind; MSG_RESTORED has no action of its own.
            if (message.arg2 == MSG_RESTORED) {

            } else if (message.arg2 == MSG_DELETED) {
                // For MSG_DELETED, success leaves delete mode and redraws, and an error shows a
                // toast.
                switch (message.arg1) {
                    case MSG_RESTORE_DOWNLOADED:
                        mAdapter.setDelMode(false);
                        mAdapter.notifyDataSetChanged();
                        invalidateListView();
                        Log.d("Test", "Test -------- HANDLER DELETED");
                        break;

                    case MSG_RESTORE_ERROR:
                        Toast.makeText(mContext, getString(R.string.restore_error), Toast.LENGTH_LONG).show();
                        break;
                }
            }


            // This switch runs for every message whatever its arg2 is, so delete messages reach it
            // too: MSG_RESTORE_DOWNLOADED rereads the folder into mRestoreList, and
            // MSG_RESTORE_ERROR shows a toast.
            switch (message.arg1) {
                case MSG_RESTORE_DOWNLOADED:
                    if(mAdapter!=null) {

                        List<RestoreInfo> restoreInfoList = getRestoreList();

                        mRestoreList.clear();
                        for (RestoreInfo restoreInfo : restoreInfoList) {

                            mRestoreList.add(restoreInfo);
                        }


                        mAdapter.notifyDataSetChanged();


                        invalidateListView();
                        Log.d("Test", "Test -------- HANDLER RESTORE LIST DOWNLOADED");
                    }
                    break;
                case MSG_RESTORE_ERROR:
                    Toast.makeText(mContext, getString(R.string.restore_error), Toast.LENGTH_LONG).show();
                    break;
            }


            // Returning false lets Handler.handleMessage run as well.
            return false;
        }
    }

    /**
     * A swipe starts RefreshLoadTask, which reloads in onPostExecute the same way as ReloadTask
     * and then stops the spinner.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            RefreshLoadTask refreshLoadTask = new RefreshLoadTask();
            refreshLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        class RefreshLoadTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Runs on the main thread: the folder is reread and the shared list is refilled in
                // place.
                mRestoreList.clear();
                for (RestoreInfo restoreInfo : getRestoreList()) {
                    mRestoreList.add(restoreInfo);
                }

                mAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                invalidateListView();
            }
        }
    }
}
