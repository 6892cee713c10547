/*
 * Runs MainActivity under Robolectric from a plain main method. JUnitCore runs the nested Run
 * test, which registers a contacts provider under its authority and takes the activity through its
 * full start. It then captures the backup tab, taps the restore tab and captures again. Each
 * capture draws the decor view into a bitmap, saves it as a PNG and prints the text of every
 * visible TextView. The exit code tells whether the test passed.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.contacts.StandInContactsProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: starts MainActivity the way Android would, under Robolectric, prints the
 * texts on each tab and writes a PNG of each under target/.
 */
public class AppStart {

    public static void main(String[] args) {
        boolean ok = JUnitCore.runClasses(Run.class).wasSuccessful();
        // Robolectric leaves a non-daemon thread behind.
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Robolectric.setupContentProvider(StandInContactsProvider.class, StandInContactsProvider.AUTHORITY);
            // setup() takes the activity through create, start, resume and visible, so the decor
            // view has a size before it is drawn.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            show(activity, "backup");
            activity.findViewById(R.id.main_tab_restore).performClick();
            // Idling the main looper for a simulated second lets delayed main-thread tasks from
            // the tab switch run before the second capture.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(activity, "restore");
        }

        private static void show(MainActivity activity, String tab) throws Exception {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must already exist, because FileOutputStream does not create
            // it.
            try (FileOutputStream out = new FileOutputStream("target/" + tab + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + tab + " tab (target/" + tab + ".png) ==");
            printTexts(decor);
        }

        private static void printTexts(View view) {
            // Skips views that are not shown or are fully clipped, along with their children, so
            // text on the off-screen pager page is left out.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
