/*
 * Checks two reusable views on the running activity. The first is the message dialog from
 * LQDialogBuilder, whose empty title and absent logo are hidden and whose buttons run their
 * listener and dismiss. The second is the ExpandTouchListener drag, which resizes a container
 * between a default and a full height and snaps on release. The drag helpers share the container
 * field and read the result from its layout height.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolor.simperbackup.views.ExpandTouchListener;
import com.telvolor.simperbackup.views.LQAlertDialog;
import com.telvolor.simperbackup.views.LQDialogBuilder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ViewsTest extends ScreenTest {

    @Test
    public void messageDialogShowsItsPartsAndButtonsCallTheirListeners() {
        // Flags the button lambdas set; an array, because captured locals must be effectively
        // final.
        boolean[] called = new boolean[2];
        // A null close listener is accepted here; only OK is pressed on this dialog.
        LQAlertDialog dialog = new LQAlertDialog(new LQDialogBuilder(activity).setTitle("Backup").setMessage("Done")
                .setLogoResource(R.drawable.ic_restore).setOkButton("OK", () -> called[0] = true).setCloseButton("Close", null));
        dialog.show();
        assertEquals("Backup", ((TextView) dialog.findViewById(R.id.dlg_msg_tv_title)).getText().toString());
        assertEquals("Done", ((TextView) dialog.findViewById(R.id.dlg_msg_tv_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_msg_iv_logo).getVisibility());
        // OK runs its listener, and afterwards the dialog is no longer showing.
        dialog.findViewById(R.id.dlg_msg_btn_ok).performClick();
        assertTrue(called[0]);
        assertFalse(dialog.isShowing());

        // An empty title and no logo are hidden.
        LQAlertDialog plain = new LQAlertDialog(new LQDialogBuilder(activity).setTitle("").setMessage("Done")
                .setCloseButton("Close", () -> called[1] = true));
        plain.show();
        assertEquals(View.GONE, plain.findViewById(R.id.dlg_msg_tv_title).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.dlg_msg_iv_logo).getVisibility());
        assertEquals("Close", ((TextView) plain.findViewById(R.id.dlg_msg_btn_cancel)).getText().toString());
        plain.findViewById(R.id.dlg_msg_btn_cancel).performClick();
        assertTrue(called[1]);
        assertFalse(plain.isShowing());
    }

    private View container;

    /**
     * Sends one gesture at x 50: down at the first y, a move for each later y 20 ms apart, up at
     * the last. It then completes the snap animation, which no drawn frame would run.
     */
    private void drag(float... rawYs) throws ReflectiveOperationException {
        long down = 0;
        container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, rawYs[0], 0));
        for (int i = 1; i < rawYs.length; i++) {
            container.dispatchTouchEvent(MotionEvent.obtain(down, i * 20, MotionEvent.ACTION_MOVE, 50, rawYs[i], 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(down, rawYs.length * 20, MotionEvent.ACTION_UP, 50, rawYs[rawYs.length - 1], 0));
        finishAnimations(container);
    }

    private int height() {
        // The listener resizes the container through its layout params height.
        return container.getLayoutParams().height;
    }

    @Test
    public void dragMovesTheContainerWithinItsBoundsAndSnapsOnRelease() throws Exception {
        FrameLayout root = new FrameLayout(activity);
        container = new View(activity);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        // Bottom gravity with 1000 and 400, which the assertions below show to be the full and the
        // default height.
        container.setOnTouchListener(ExpandTouchListener.newListener(activity, new ListView(activity), container, Gravity.BOTTOM, 1000, 400));

        // Up by at most 50 past the default height: back to the default.
        drag(900, 880, 860);
        assertEquals(400, height());
        // Further up: full height.
        drag(900, 800, 700);
        assertEquals(1000, height());
        // Down, released above four fifths of full: back to full.
        drag(100, 101, 150);
        assertEquals(1000, height());
        // Down further: the default height.
        drag(100, 101, 500);
        assertEquals(400, height());
        // A drag never goes past full nor below the default.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 900, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 0, 0));
        assertEquals(1000, height());
        container.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 50, 1, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_MOVE, 50, 2000, 0));
        assertEquals(400, height());

        // With top gravity a downward drag grows the container and an upward one shrinks it.
        container.setOnTouchListener(ExpandTouchListener.newListener(activity, new ListView(activity), container, Gravity.TOP, 1000, 400));
        // Down 300 then back up 100 ends at the default, while a straight 200 px downward drag
        // reaches full.
        drag(100, 400, 300);
        assertEquals(400, height());
        drag(100, 300);
        assertEquals(1000, height());
    }
}
