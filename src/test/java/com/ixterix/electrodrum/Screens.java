/*
 * Drives the app under Robolectric with native graphics at a fixed 640x360dp landscape xhdpi size,
 * and saves a PNG of each screen it reaches. start() snapshots MainActivity, then the exit dialog
 * that a back press brings up, closes that dialog, and opens the drum and volume screens through
 * their buttons. Each write draws a decor view into a bitmap file in directory; the Activity
 * overload idles the main looper first so that posted work is done.
 */
package com.ixterix.electrodrum;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixterix.electrodrummixture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (not a test; the README's start command runs it): launches the manifest's
 * LAUNCHER activity and, through the app's own buttons, writes a PNG of each screen into
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class Screens {

    private final File directory = new File("target/screens");

    @Test
    public void start() throws IOException {
        // The result is ignored, so if the folder can't be made, the first FileOutputStream throws
        // instead.
        directory.mkdirs();
        MainActivity main = MainActivityTest.launch();
        // The startup window ends after 8100 ms; Facebook's offline error brings the AdMob banner.
        MainActivityTest.idle(8100);
        write(main.getWindow().getDecorView(), "main.png");

        main.onBackPressed();
        // Runs the work the back press posted before the latest shown dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        write(exitDialog.getWindow().getDecorView(), "exit-dialog.png");
        exitDialog.findViewById(R.id.close_btn).performClick();

        write(MainActivityTest.open(main, main.startButton, DrumScreen.class), "drum-screen.png");
        write(MainActivityTest.open(main, main.volumeButton, SetVolume.class), "volume.png");
    }

    private void write(Activity activity, String name) throws IOException {
        ShadowLooper.idleMainLooper();
        write(activity.getWindow().getDecorView(), name);
    }

    private void write(View view, String name) throws IOException {
        // A view that is not yet laid out has zero size, and createBitmap throws for zero
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(directory, name))) {
            // PNG is lossless, so the quality of 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
