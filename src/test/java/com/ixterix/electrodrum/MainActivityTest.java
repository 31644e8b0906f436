package com.ixterix.electrodrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixterix.electrodrummixture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchLaysOutTheScreenAndEndsTheStartupWindow() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 150 / 720, activity.startButton.getLayoutParams().width);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        ShadowLooper.idleMainLooper(8100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertNull(activity.stick1Image.getAnimation());
        assertFalse(MainActivity.adShowPending);
    }
}
