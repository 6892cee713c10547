/*
 * Checks the main screen at start (tab bar shown, selection bar hidden, backup control and restore
 * list present, contacts permission requested) and that tapping each tab moves the pager to its
 * page.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.Manifest;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTest {

    @Test
    public void startShowsBothTabsWithEachFragmentsScreen() {
        ViewPager pager = activity.findViewById(R.id.main_pager);
        View tabRestore = activity.findViewById(R.id.main_tab_restore);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_tabs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout_selection).getVisibility());
        assertTrue(activity.findViewById(R.id.backup_control_sync_layout_sync_control).isShown());
        assertTrue(activity.findViewById(R.id.frag_restore_lv) != null);
        // The activity asks for READ_CONTACTS when it starts, and Robolectric records the last
        // request.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_CONTACTS));

        tabRestore.performClick();
        // Restore is page 1 and backup page 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabRestore.isSelected());
        activity.findViewById(R.id.main_tab_backup).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
