/*
 * Tests the main screen under Robolectric. It covers the layout and the startup window during
 * which one interstitial may show, the startup ad paths of AdMob, Unity and Facebook, banner
 * fallbacks, share and store links, the exit dialog, navigation, and the order in which showAd and
 * showInterstitial choose a network. MainActivity keeps much of this state in static fields such
 * as adShowPending, facebookInterstitial and loadingLayout, so the @Before method resets the
 * startup flag and turns ad fills off before every test. The static helpers launch the app,
 * advance the main looper and open child screens, and DrumScreenTest uses them too.
 */
package com.ixterix.electrodrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.ixterix.electrodrummixture.R;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The placement id that the tests fill and check through UnityMonetization.
     */
    static final String UNITY = "video";

    /**
     * A Facebook interstitial whose load state the test sets; it counts shows and loads, and keeps
     * the listener that the app loads it with.
     */
    static class FakeFacebookInterstitial extends com.facebook.ads.InterstitialAd {
        /**
         * Returned by isAdLoaded, so each test decides whether the app sees a ready Facebook ad.
         */
        boolean loaded;
        /**
         * Returned by isAdInvalidated; set to true to send the app down its reload path.
         */
        boolean invalidated;
        int shows;
        int loads;
        InterstitialAdListener listener;

        FakeFacebookInterstitial(Context context) {
            // loadAd is overridden to only count, so this object never loads anything.
            super(context, "test");
        }

        @Override
        public boolean isAdLoaded() {
            return loaded;
        }

        @Override
        public boolean isAdInvalidated() {
            return invalidated;
        }

        @Override
        public boolean show() {
            shows++;
            return true;
        }

        @Override
        public void loadAd(InterstitialLoadAdConfig config) {
            loads++;
        }

        @Override
        public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
            InterstitialAdLoadConfigBuilder builder = super.buildLoadAdConfig();
            // Wraps the real builder in a dynamic proxy so the listener passed to withAdListener
            // can be captured, while every call still runs on the real builder.
            return (InterstitialAdLoadConfigBuilder) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{InterstitialAdLoadConfigBuilder.class}, (proxy, method, arguments) -> {
                        if (method.getName().equals("withAdListener")) {
                            listener = (InterstitialAdListener) arguments[0];
                        }
                        Object result = method.invoke(builder, arguments);
                        // Builder methods return the builder itself for chaining. Returning the
                        // proxy in that case keeps later chained calls, including withAdListener,
                        // going through the proxy.
                        return result == builder ? proxy : result;
                    });
        }
    }

    @Before
    public void resetStartupWindow() {
        // Without this reset, a previous test's launch would leave the startup window closed and
        // the fills on.
        MainActivity.adShowPending = true;
        MobileAds.setNetworkFills(false);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The intent that the launcher starts the app with. */
    static Intent launchIntent() {
        // Taken from the package manager so it carries the same action and category as the
        // launcher's intent.
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    static MainActivity launch() {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // fully shown.
        return Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
    }

    static void idle(long millis) {
        // Runs every main-looper task due within the given time and moves the looper clock forward
        // by that amount.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The Facebook SDK answers an offline load from its own thread: waits for that answer. */
    static void awaitChildren(LinearLayout container, int count) throws InterruptedException {
        // Polls up to 100 times, each time sleeping 50 ms for the SDK thread and then idling 100
        // ms of looper time to run what that thread posted.
        for (int i = 0; i < 100 && container.getChildCount() < count; i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertEquals(count, container.getChildCount());
    }

    static com.google.android.gms.ads.InterstitialAd adMobInterstitial() {
        // Read by reflection from MainActivity's static field.
        return ReflectionHelpers.getStaticField(MainActivity.class, "adMobInterstitial");
    }

    private static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a button of the main screen and runs the screen that it starts. */
    static <T extends Activity> T open(MainActivity main, View button, Class<T> screen) {
        // Under Robolectric the click only records the started intent, and building the screen
        // from that intent is what runs it.
        button.performClick();
        return Robolectric.buildActivity(screen, nextStarted(main)).setup().get();
    }

    @Test
    public void launchLaysOutTheScreenAndEndsTheStartupWindow() {
        assertTrue(app() instanceof PreferenceManager);
        MainActivity activity = launch();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The width scales 150 px from a 720 px wide design. On a 1080 px screen it is 1080 * 150
        // / 720 = 225.
        assertEquals(width * 150 / 720, activity.startButton.getLayoutParams().width);
        assertEquals(activity.stick1Image.getLayoutParams(), activity.stick2Image.getLayoutParams());
        assertEquals(View.VISIBLE, MainActivity.loadingLayout.getVisibility());
        // 8100 ms covers the whole startup window. Afterwards the loading layout must be gone, the
        // stick animations cleared and no startup ad pending.
        idle(8100);
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        assertNull(activity.stick1Image.getAnimation());
        assertNull(activity.stick2Image.getAnimation());
        assertFalse(MainActivity.adShowPending);

        // Launched again from the launcher into a task it does not root: the copy finishes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent());
        // Must be set before create, because the task-root check happens during onCreate.
        shadowOf(controller.get()).setIsTaskRoot(false);
        MainActivity copy = controller.create().get();
        assertTrue(copy.isFinishing());
        // The framework's own check after onCreate, which fails the launch when it is false.
        assertTrue(ReflectionHelpers.<Boolean>getField(copy, "mCalled"));
    }

    @Test
    public void startupAdMobAdShowsOnceAndItsReloadIsKept() {
        // With fills on, the AdMob ad is ready at once, so within 100 ms it is shown and closed.
        MobileAds.setNetworkFills(true);
        launch();
        idle(100);
        // Shown and closed: the window ends early, and the reloaded ad waits for a later call.
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        assertFalse(MainActivity.adShowPending);
        assertTrue(adMobInterstitial().isLoaded());
    }

    @Test
    public void startupUnityAdShowsOnceAndNoneAfterTheWindow() {
        launch();
        // A fill during the window is shown at once and so used up. A fill after the window stays
        // ready because nothing shows it.
        UnityMonetization.fillPlacement(UNITY);
        assertFalse(UnityMonetization.isReady(UNITY));
        idle(100);
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        UnityMonetization.fillPlacement(UNITY);
        assertTrue(UnityMonetization.isReady(UNITY));

        // A second launch that waits out the 8100 ms window with nothing filled leaves a later
        // fill unused.
        MainActivity.adShowPending = true;
        launch();
        idle(8100);
        UnityMonetization.fillPlacement(UNITY);
        assertTrue(UnityMonetization.isReady(UNITY));
    }

    @Test
    public void startupFacebookAdShowsOnceAndItsDismissalEndsTheWindow() {
        MainActivity activity = launch();
        FakeFacebookInterstitial facebook = new FakeFacebookInterstitial(activity);
        MainActivity.facebookInterstitial = facebook;
        // Loading through the fake captures the app's listener. Of the two onAdLoaded calls, only
        // one may lead to a show.
        MainActivity.loadFacebookInterstitial();
        facebook.listener.onAdLoaded(facebook);
        facebook.listener.onAdLoaded(facebook);
        assertEquals(1, facebook.shows);
        facebook.listener.onInterstitialDismissed(facebook);
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        // One load comes from loadFacebookInterstitial and one more from the callbacks that
        // follow.
        assertEquals(2, facebook.loads);
    }

    @Test
    public void unityErrorEndsTheStartupWindow() {
        MainActivity activity = launch();
        // A Unity error must close the startup window and clear the pending ad, just as a shown ad
        // does.
        activity.unityListener.onUnityServicesError(
                UnityServices.UnityServicesError.INIT_SANITY_CHECK_FAIL, "offline");
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        assertFalse(MainActivity.adShowPending);
    }

    @Test
    public void facebookBannerErrorsBringAdMobBanners() throws InterruptedException {
        MainActivity activity = launch();
        // Fills are off, so the Facebook banner fails offline and an AdMob banner arrives as the
        // second child. The exit dialog and the drum screen are expected to do the same in their
        // own containers.
        awaitChildren(activity.adContainer, 2);
        assertTrue(activity.adContainer.getChildAt(1) instanceof com.google.android.gms.ads.AdView);

        activity.onBackPressed();
        awaitChildren((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.adViewFacebook), 2);

        DrumScreen drum = open(activity, activity.startButton, DrumScreen.class);
        awaitChildren(drum.facebookContainer, 2);
        drum.onBackPressed();
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity activity = launch();
        for (View view : new View[]{activity.shareButton, activity.shareLayout}) {
            // The share button and its surrounding layout must both send the same plain-text
            // message ending in the store address.
            view.performClick();
            Intent share = nextStarted(activity);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                    "https://play.google.com/store/apps/details?id=com.example.electrodrummixture"));
        }
    }

    @Test
    public void storeLinksOpenMarketOrElseTheWebPage() {
        MainActivity activity = launch();
        View[] views = {activity.planeImage, activity.pianoImage, activity.speedCardImage, activity.moreButton};
        String[] market = {"market://details?id=com.example.tabla", "market://details?id=com.example.piano",
                "market://details?id=com.example.speedcard", "market://search?q=pub:Example+Studio"};
        String[] web = {"https://play.google.com/store/apps/details?id=com.example.tabla",
                "https://play.google.com/store/apps/details?id=com.example.piano",
                "https://play.google.com/store/apps/details?id=com.example.speedcard",
                "https://play.google.com/store/apps/developer?id=Example+Studio"};
        for (int i = 0; i < views.length; i++) {
            // By default Robolectric accepts any intent, so the market address is started.
            views[i].performClick();
            assertEquals(Uri.parse(market[i]), nextStarted(activity).getData());
        }
        // Only a browser is installed now: market: finds no app.
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With activity checks on, startActivity throws for an intent that no activity matches.
        // The app must then fall back to the https address that the browser's filter accepts.
        shadowOf(app()).checkActivities(true);
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            assertEquals(Uri.parse(web[i]), nextStarted(activity).getData());
        }
    }

    @Test
    public void backAsksThroughTheExitDialog() {
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // close_btn must dismiss the dialog without finishing the activity.
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // button1 must open the app's own store page and close the dialog.
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.electrodrummixture"), nextStarted(activity).getData());
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        SecurityManager original = System.getSecurityManager();
        // System.exit would end the test JVM, so this security manager turns it into an exception
        // that carries the status. checkPermission does nothing so that other permission checks
        // still pass, and the original manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            dialog.findViewById(R.id.button).performClick();
            fail("Yes did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(original);
        }
        // These checks run after the exit call threw, so the dialog must be dismissed and the
        // activity finished before that call.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAndVolumeButtonsOpenTheirScreens() {
        MainActivity activity = launch();
        activity.startButton.performClick();
        assertEquals(DrumScreen.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.volumeButton.performClick();
        assertEquals(SetVolume.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** After the startup window, all three networks have an ad ready: Facebook's is the fake. */
    private static FakeFacebookInterstitial launchWithEveryNetworkReady() {
        // Skipping the startup window stops the launch from using an ad, so every network still
        // has one ready afterwards.
        MainActivity.adShowPending = false;
        MobileAds.setNetworkFills(true);
        MainActivity activity = launch();
        idle(100);
        FakeFacebookInterstitial facebook = new FakeFacebookInterstitial(activity);
        facebook.loaded = true;
        MainActivity.facebookInterstitial = facebook;
        UnityMonetization.fillPlacement(UNITY);
        return facebook;
    }

    @Test
    public void showAdPrefersUnityThenFacebookThenAdMob() {
        FakeFacebookInterstitial facebook = launchWithEveryNetworkReady();
        MainActivity activity = (MainActivity) MainActivity.activity;

        // With every network ready, Unity goes first and uses up its placement. The second call
        // falls to Facebook while the AdMob ad stays loaded.
        MainActivity.showAd(false, activity);
        assertFalse(UnityMonetization.isReady(UNITY));
        assertEquals(0, facebook.shows);
        MainActivity.showAd(false, activity);
        assertEquals(1, facebook.shows);
        assertTrue(adMobInterstitial().isLoaded());

        facebook.loaded = false;
        MobileAds.setNetworkFills(false);
        // With Facebook not loaded and fills off, passing true shows a progress dialog and waits
        // 1500 ms before AdMob's ad is shown. At 1499 ms it is still waiting; at 1500 ms the
        // dialog is gone and the ad has been used.
        MainActivity.showAd(true, activity);
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        idle(1499);
        assertTrue(adMobInterstitial().isLoaded());
        idle(1);
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertFalse(adMobInterstitial().isLoaded());
    }

    @Test
    public void showInterstitialPrefersAValidFacebookAdAndReplacesAnInvalidatedOne() {
        FakeFacebookInterstitial facebook = launchWithEveryNetworkReady();
        MainActivity activity = (MainActivity) MainActivity.activity;

        // A loaded, valid Facebook ad is preferred over the other networks.
        MainActivity.showInterstitial(false, activity);
        assertEquals(1, facebook.shows);
        assertTrue(adMobInterstitial().isLoaded());

        // Invalidated: AdMob before Unity, and Facebook loads anew.
        facebook.invalidated = true;
        // Each call with an invalidated ad starts a fresh Facebook load instead of showing that
        // ad. The first call uses AdMob and the second uses Unity, while the show count stays at
        // 1.
        MainActivity.showInterstitial(false, activity);
        assertFalse(adMobInterstitial().isLoaded());
        assertTrue(UnityMonetization.isReady(UNITY));
        assertEquals(1, facebook.loads);
        MainActivity.showInterstitial(false, activity);
        assertFalse(UnityMonetization.isReady(UNITY));
        assertEquals(2, facebook.loads);
        assertEquals(1, facebook.shows);

        // Not loaded: AdMob, after the Loading dialog when asked.
        facebook.loaded = false;
        // Idling while fills are still on lets AdMob reload, so the delayed call below has an ad
        // to show.
        idle(100);
        MobileAds.setNetworkFills(false);
        MainActivity.showInterstitial(true, activity);
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        idle(1500);
        assertFalse(adMobInterstitial().isLoaded());
        UnityMonetization.fillPlacement(UNITY);
        // With Facebook not loaded and AdMob used up, the newly filled Unity placement must be
        // shown.
        MainActivity.showInterstitial(false, activity);
        assertFalse(UnityMonetization.isReady(UNITY));
    }
}
