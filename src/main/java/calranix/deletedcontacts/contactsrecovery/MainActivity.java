/*
 * Runs the app's main screen, with a backup page and a restore page in a pager that responds both
 * to swipes and to two tab views kept in step with the current page. Both fragments are created
 * once, with the activity, and the pager adapter hands out those same objects. That lets the
 * activity call RestoreFragment directly from the selection bar's select-all and delete controls
 * and from the back key. RestoreFragment switches the top bar through showTabOrSelectionView and
 * sends its selected count through setSelectionNumber. The contact and storage permissions are
 * requested at the end of onCreate, after the views are wired.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvolor.simperbackup.views.LQViewPager;

/**
 * Hosts the Backup and Restore screens in a pager under a tab bar. While RestoreFragment is in
 * delete mode a selection bar takes the tab bar's place.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These indexes are both the adapter positions and the values compared in onPageSelected and
     * onBackPressed; the adapter maps any position other than 0 to the restore page.
     */
    private static final int PAGE_BACKUP = 0;
    private static final int PAGE_RESTORE = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LQViewPager viewPager;
    private View layoutTabs, layoutSelection, tabBackup, tabRestore;
    private TextView tvSelectionNumber;
    private CheckBox cbSelectAll;
    /**
     * Created with the activity instead of inside the adapter, so getItem returns these same
     * objects and the listeners below act on the fragment the pager was given.
     */
    private final BackUpFragment backUpFragment = new BackUpFragment();
    private final RestoreFragment restoreFragment = new RestoreFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.layoutTabs = findViewById(R.id.main_layout_tabs);
        this.layoutSelection = findViewById(R.id.main_layout_selection);
        this.tvSelectionNumber = findViewById(R.id.main_tv_selection_number);
        this.cbSelectAll = findViewById(R.id.main_cb_select_all);
        this.cbSelectAll.setOnClickListener(new SelectAllClickListener());
        findViewById(R.id.main_bt_delete).setOnClickListener(new DeleteClickListener());

        this.tabBackup = findViewById(R.id.main_tab_backup);
        this.tabBackup.setOnClickListener(new TabClickListener(PAGE_BACKUP));
        // Page 0 is the pager's starting page, so its tab starts selected; after this, only
        // PageChangeListener changes the highlight.
        this.tabBackup.setSelected(true);
        this.tabRestore = findViewById(R.id.main_tab_restore);
        this.tabRestore.setOnClickListener(new TabClickListener(PAGE_RESTORE));

        this.viewPager = findViewById(R.id.main_pager);
        this.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        this.viewPager.addOnPageChangeListener(new PageChangeListener());

        // Asked after the pager is set up; this class does not override the result callback, so
        // nothing here waits on the user's answer.
        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
    }

    /**
     * true shows the tab bar and lets the pager swipe; false shows the selection bar instead and
     * holds the pager on the current page.
     */
    public void showTabOrSelectionView(boolean isShowTab) {
        this.layoutTabs.setVisibility(isShowTab ? View.VISIBLE : View.GONE);
        this.layoutSelection.setVisibility(isShowTab ? View.GONE : View.VISIBLE);
        // Clearing select-all on every switch means delete mode never opens with the box still
        // ticked from an earlier round.
        this.cbSelectAll.setChecked(false);
        this.viewPager.setSwipable(isShowTab);
    }

    public void setSelectionNumber(int number) {
        this.tvSelectionNumber.setText(String.valueOf(number));
    }

    @Override
    public void onBackPressed() {
        // RestoreFragment uses the press to leave delete mode when it returns false.
        if (viewPager.getCurrentItem() == PAGE_RESTORE && !restoreFragment.onFragBackPressed()) {
            // The press is consumed and the activity stays open.
            return;
        }
        super.onBackPressed();
    }

    class MainPagerAdapter extends FragmentPagerAdapter {
        MainPagerAdapter(FragmentManager fm) {
            // With this behaviour only the page on screen is resumed, and the off-screen fragment
            // stays paused.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the restore page, which matches the count of 2.
            return position == PAGE_BACKUP ? backUpFragment : restoreFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Both tabs are set on every change, whether it came from a swipe or a tab click, so
            // exactly one tab is highlighted.
            tabBackup.setSelected(position == PAGE_BACKUP);
            tabRestore.setSelected(position == PAGE_RESTORE);
            // Lists a backup made on the other page meanwhile.
            if (position == PAGE_RESTORE) {
                restoreFragment.fragmentBecameVisible();
            }
        }
    }

    class TabClickListener implements View.OnClickListener {
        private final int page;

        TabClickListener(int page) {
            this.page = page;
        }

        public void onClick(View v) {
            // Moving the pager fires onPageSelected, which updates the highlight, so this handler
            // touches no tab itself.
            viewPager.setCurrentItem(page);
        }
    }

    class SelectAllClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The box has already toggled when the click arrives, so isChecked gives the new state
            // to apply to every row.
            restoreFragment.selectAll(cbSelectAll.isChecked());
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        public void onClick(View v) {
            restoreFragment.deleteSelectedItem();
        }
    }
}
