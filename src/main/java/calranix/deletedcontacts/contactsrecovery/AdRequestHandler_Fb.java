/*
 * Loads and shows full-screen interstitial ads from the Facebook Audience Network SDK, with an
 * AdMob interstitial as a second choice when one was built. Callers first call
 * requestIntrestial_handler, which builds the display Runnable and starts a Facebook load. Later,
 * showInterstitial posts that Runnable to the main looper, where it shows whichever ad has loaded
 * by then, preferring the Facebook one. The ad objects and displayAd are fields shared across
 * these calls, so requestIntrestial_handler must run before showInterstitial.
 */
package calranix.deletedcontacts.contactsrecovery;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdRequestHandler_Fb {

    final Activity activity;
    private InterstitialAd interstitialAd;

    /**
     * Only the two-argument constructor creates this ad. It starts loading at once, so it may be
     * ready to serve as the fallback by display time.
     */
    com.google.android.gms.ads.InterstitialAd admob_int;
    Animation shake, animZoomIn;
    String banerid;
    private UnifiedNativeAd nativeAd;
    Context ctx;
    private Handler mHandler;
    private Runnable displayAd;
    public boolean adloaded=true;
    /**
     * Leaves ctx and admob_int null, so only the Facebook ad can be shown from an instance built
     * this way.
     */
    public AdRequestHandler_Fb(Activity activity) {
        this.activity = activity;
    }

    public AdRequestHandler_Fb(Context ctx,Activity activity)
    {
        this.ctx=ctx;
        this.activity = activity;
        admob_int=new com.google.android.gms.ads.InterstitialAd(activity);
        // The ad unit id comes from a string resource, so the resources of the ctx passed in
        // decide which unit is requested.
        admob_int.setAdUnitId(ctx.getResources().getString(R.string.admob_interstial));
        admob_int.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Destroys any earlier Facebook interstitial before building a new one, so repeated calls keep
     * one live ad object. loadAd at the end starts an asynchronous load whose result only reaches
     * the logging listener below.
     */
    public void loadrequestIntrestial(Context ctx) {

    if (interstitialAd != null) {
        interstitialAd.destroy();
    }
    interstitialAd = new InterstitialAd(activity, ctx.getResources().getString(R.string.fb_interstial));

    interstitialAd.setAdListener(new InterstitialAdListener() {

        @Override
        public void onInterstitialDismissed(Ad ad) {


        }

        @Override
        public void onError(Ad ad, AdError adError) {

            // After a failed load isAdLoaded stays false, so the display Runnable moves on to the
            // AdMob check.
            Log.e("error", "Interstitial ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {

            Log.e("load","Interstitial ad is loaded and ready to be displayed!");


        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.e("display","Interstitial ad displayed.");


        }

    });



        interstitialAd.loadAd();
}
    /**
     * Posts displayAd with a 1 ms delay on a new main-looper Handler, so the show runs on the UI
     * thread after the current message. It relies on requestIntrestial_handler having set
     * displayAd.
     */
    public void showInterstitial() {

        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(displayAd, 1);

    }

    public void requestIntrestial_handler(Context ctx) {

        displayAd = new Runnable() {
            @Override
            public void run()
            {

                // The ad checks run when the Runnable executes, not when it is built, so they see
                // whichever ad has loaded by then. If neither ad is ready, nothing is shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd.isAdLoaded())
                        {
                            interstitialAd.show();
                        }

                        // The AdMob fallback only exists when built with the (Context, Activity) constructor
                        else if(admob_int != null && admob_int.isLoaded())
                        {
                            admob_int.show();
                        }

                    }
                });

            }
        };
        // interstitialAd is assigned here, after the Runnable is built. The Runnable dereferences
        // it, so the load must start before showInterstitial posts it.
        loadrequestIntrestial(ctx);

    }



}
