package calranix.deletedcontacts.contactsrecovery;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.android.contacts.StandInContactsProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the README's start does: the contacts stand-in registered, MainActivity
 * created from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected File backupDir;

    @Before
    public void startApp() {
        Robolectric.setupContentProvider(StandInContactsProvider.class, StandInContactsProvider.AUTHORITY);
        backupDir = new File(Environment.getExternalStorageDirectory(), "Contact Backup");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs the view animations under root to their end and tells each view, as drawing frames
     * would; nothing draws frames here.
     */
    protected static void finishAnimations(View root) throws ReflectiveOperationException {
        Animation animation = root.getAnimation();
        if (animation != null) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            Transformation transformation = new Transformation();
            animation.getTransformation(now, transformation);
            animation.getTransformation(now + animation.getStartOffset() + animation.getDuration(), transformation);
            Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            onAnimationEnd.setAccessible(true);
            onAnimationEnd.invoke(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                finishAnimations(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** Lets AsyncTasks and animations run, and their results reach the main thread, until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }
}
