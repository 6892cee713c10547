/*
 * Keeps the running Application in a static field so code without a Context can reach it, and sets
 * up Prefs here because Application.onCreate runs before any activity.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.app.Application;

import com.telvolor.simperbackup.views.Prefs;

public class MainApplication extends Application {
    private static MainApplication application;

    public static MainApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Prefs.InitPreference(this);
    }
}
