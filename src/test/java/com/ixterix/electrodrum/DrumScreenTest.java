/*
 * Drives DrumScreen and SetVolume under Robolectric, starting from a freshly launched
 * MainActivity. It checks pad and music playback through the shadow of DrumSoundBank's shared
 * SoundPool, kit switching with its interstitial, the volume round trip, the chain of permission
 * requests, the chosen-music player, the recorder and back handling. The @Before method resets the
 * startup ad state, launches the main screen and clears recorded playbacks. That reset is needed
 * because the sound bank is a process-wide singleton, so its history would otherwise carry over
 * between tests. The helpers open screens the way the main screen does, read the volume of a
 * single playback, and feed in touches, dialog clicks and permission answers.
 */
package com.ixterix.electrodrum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.ixterix.electrodrummixture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DrumScreenTest {

    /**
     * Listed in the order the drum screen is expected to ask for them, one per request. The
     * request codes in the permission test match these entries by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Resource ids, not sound ids, because the SoundPool shadow records playbacks per resource.
     * Index i is pad i+1.
     */
    private static final int[] FIRST_KIT = {R.raw.kit1_pad1, R.raw.kit1_pad2, R.raw.kit1_pad3,
            R.raw.kit1_pad4, R.raw.kit1_pad5, R.raw.kit1_pad6, R.raw.kit1_pad7, R.raw.kit1_pad8};
    private static final int[] SECOND_KIT = {R.raw.kit2_pad1, R.raw.kit2_pad2, R.raw.kit2_pad3,
            R.raw.kit2_pad4, R.raw.kit2_pad5, R.raw.kit2_pad6, R.raw.kit2_pad7, R.raw.kit2_pad8};

    private MainActivity main;

    @Before
    public void launchMainScreen() {
        // MainActivity keeps this startup state in static fields that survive earlier tests, so it
        // is reset before each launch. Ad fills are turned off so that no startup ad appears.
        MainActivity.adShowPending = true;
        MobileAds.setNetworkFills(false);
        main = MainActivityTest.launch();
        // The singleton pool keeps playbacks from earlier tests and from this launch. Clearing
        // them lets playedOnceAt count only this test's plays.
        sounds().clearPlayed();
    }

    private DrumScreen openDrumScreen() {
        return MainActivityTest.open(main, main.startButton, DrumScreen.class);
    }

    private static ShadowSoundPool sounds() {
        // getInstance returns the bank that already exists, so this shadow sees the same pool the
        // screens play on.
        return shadowOf(DrumSoundBank.getInstance(MainActivityTest.app()).soundPool);
    }

    /** The volume of the only time the sound was played. */
    private static float playedOnceAt(int sound) {
        List<ShadowSoundPool.Playback> playbacks = sounds().getResourcePlaybacks(sound);
        // Fails unless exactly one playback was recorded. DrumSoundBank passes the same gain to
        // both channels, so the left volume stands for both.
        assertEquals(1, playbacks.size());
        return playbacks.get(0).leftVolume;
    }

    private static void touch(View pad, int action) {
        // Every event uses downTime and eventTime 0 at point (0,0); only the action differs
        // between calls.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static int backgroundOf(View view) {
        // Compares backgrounds by the drawable resource they were created from, not by drawable
        // instance.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog hands a button's click on through the main looper. */
    private static void clickDialogButton(int which) {
        latestDialog().getButton(which).performClick();
        // Idling the main looper lets the posted click handler run before the next assertion.
        MainActivityTest.idle(0);
    }

    /** Answers the latest permission request the way the system does; no results is a cancel. */
    private static void answerPermissionRequest(DrumScreen drum, int... results) {
        // Permission requests go out as an activity-for-result intent, so the answer comes back
        // through receiveResult. An empty results array sends null data together with RESULT_OK.
        Intent request = shadowOf(drum).getNextStartedActivityForResult().intent;
        shadowOf(drum).receiveResult(request, Activity.RESULT_OK, results.length == 0 ? null
                : new Intent(request).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void padsPlayTheFirstKitOnFingerDown() {
        DrumScreen drum = openDrumScreen();
        // Lifting a finger alone must play nothing; sound has to start only on finger down.
        touch(drum.drumButtons[0], MotionEvent.ACTION_UP);
        assertTrue(sounds().getResourcePlaybacks(FIRST_KIT[0]).isEmpty());
        for (int i = 0; i < 8; i++) {
            touch(drum.drumButtons[i], MotionEvent.ACTION_DOWN);
            // 0.75 is the default drum volume of 75 divided by 100. The volume test reads the same
            // 75 as the default slider position.
            assertEquals(0.75f, playedOnceAt(FIRST_KIT[i]), 0.001f);
            assertNotNull(drum.drumButtons[i].getAnimation());
        }
    }

    @Test
    public void radioButtonsSwitchKitsAndOfferAnInterstitial() {
        DrumScreen drum = openDrumScreen();
        // The fake reports a loaded ad and is placed in MainActivity's static field, so every kit
        // switch has an ad to show and the test can count the shows.
        MainActivityTest.FakeFacebookInterstitial facebook = new MainActivityTest.FakeFacebookInterstitial(drum);
        facebook.loaded = true;
        MainActivity.facebookInterstitial = facebook;

        // radio1 switches to the second kit and must show one interstitial.
        drum.findViewById(R.id.radio1).performClick();
        assertEquals(1, facebook.shows);
        for (int i = 0; i < 8; i++) {
            // With the second kit selected, every pad shows button1 and plays the matching sound
            // from SECOND_KIT.
            assertEquals(R.drawable.button1, backgroundOf(drum.drumButtons[i]));
            touch(drum.drumButtons[i], MotionEvent.ACTION_DOWN);
            playedOnceAt(SECOND_KIT[i]);
        }
        drum.findViewById(R.id.radio0).performClick();
        assertEquals(2, facebook.shows);
        // Back on the first kit, pad 8 shows button_press again and plays the first kit's sound.
        assertEquals(R.drawable.button_press, backgroundOf(drum.drumButtons[7]));
        touch(drum.drumButtons[7], MotionEvent.ACTION_DOWN);
        playedOnceAt(FIRST_KIT[7]);
    }

    @Test
    public void musicImagesPlayTheirTracks() {
        DrumScreen drum = openDrumScreen();
        View[] images = {drum.musicImage1, drum.musicImage2, drum.musicImage3};
        int[] tracks = {R.raw.music1, R.raw.music2, R.raw.music3};
        for (int i = 0; i < 3; i++) {
            images[i].performClick();
            assertEquals(0.75f, playedOnceAt(tracks[i]), 0.001f);
        }
    }

    @Test
    public void volumeScreenSavesTheVolumesThatSoundsAndPlayerUse() {
        SetVolume volume = MainActivityTest.open(main, main.volumeButton, SetVolume.class);
        // Both sliders start at 75 when nothing has been saved yet.
        assertEquals(75, volume.drumVolume.getProgress());
        assertEquals(75, volume.musicVolume.getProgress());
        // setProgress fires onProgressChanged even though no user touched the slider, so both
        // values are saved straight away.
        volume.drumVolume.setProgress(40);
        volume.musicVolume.setProgress(20);
        assertEquals(40f, PreferenceManager.getDrumVolume(), 0f);
        assertEquals(20f, PreferenceManager.getMusicVolume(), 0f);
        // A newly opened SetVolume shows the saved 40, so the value outlives the screen that set
        // it.
        assertEquals(40, MainActivityTest.open(main, main.volumeButton, SetVolume.class).drumVolume.getProgress());

        DrumScreen drum = openDrumScreen();
        touch(drum.drumButtons[2], MotionEvent.ACTION_DOWN);
        // A slider value of 40 becomes a gain of 0.4. Music at 20 gives 0.2 both in the pool and
        // on the screen's MediaPlayer.
        assertEquals(0.4f, playedOnceAt(FIRST_KIT[2]), 0.001f);
        drum.musicImage2.performClick();
        assertEquals(0.2f, playedOnceAt(R.raw.music2), 0.001f);
        assertEquals(0.2f, shadowOf(drum.mediaPlayer).getLeftVolume(), 0.001f);
    }

    @Test
    public void permissionsAreAskedInTurnAndARefusalAsksAgainUnlessForGood() {
        DrumScreen drum = openDrumScreen();
        ShadowActivity shadow = shadowOf(drum);
        // The request codes expected for the five permissions, in the same order as PERMISSIONS.
        int[] codes = {3001, 3002, 3003, 3005, 3010};
        for (int i = 0; i < PERMISSIONS.length; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertArrayEquals(new String[]{PERMISSIONS[i]}, request.requestedPermissions);
            assertEquals(codes[i], request.requestCode);
            // At the third permission the system is told to show a rationale. A denial and then a
            // cancel each bring up a dialog whose positive button asks for the same permission
            // again. Each round must therefore produce a new request object for that permission.
            if (i == 2) {
                shadowOf(drum.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[i], true);
                for (int[] refusal : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
                    answerPermissionRequest(drum, refusal);
                    clickDialogButton(DialogInterface.BUTTON_POSITIVE);
                    assertNotSame(request, shadow.getLastRequestedPermission());
                    request = shadow.getLastRequestedPermission();
                    assertArrayEquals(new String[]{PERMISSIONS[i]}, request.requestedPermissions);
                }
            }
            // The fifth request is answered while no rationale is set. The loop stops here, and
            // the last dialog left open should be the Add music offer.
            if (i == 4) {
                // Refused for good: the chain goes on without the rationale.
                answerPermissionRequest(drum, PackageManager.PERMISSION_DENIED);
                break;
            }
            // The grant is recorded on the application before the answer, so any check the screen
            // makes after the result also finds the permission granted.
            shadowOf(MainActivityTest.app()).grantPermissions(PERMISSIONS[i]);
            answerPermissionRequest(drum, PackageManager.PERMISSION_GRANTED);
        }
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Add music"));
    }

    @Test
    public void chosenMusicPlaysAndItsControlsWork() throws InterruptedException {
        // With every permission granted up front, the chain ends at once and the Add music dialog
        // opens. Its positive button starts the audio picker.
        shadowOf(MainActivityTest.app()).grantPermissions(PERMISSIONS);
        DrumScreen drum = openDrumScreen();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult pick = shadowOf(drum).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        assertEquals(9777, pick.requestCode);

        Uri song = Uri.parse("content://media/song.mp3");
        // Gives the shadow player a 60000 ms duration for this URI, with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(drum, song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent chosen = new Intent().setData(song);
        // Neither a cancelled pick nor an unknown request code such as 1234 may load the song, so
        // the player must stay idle.
        shadowOf(drum).receiveResult(pick.intent, Activity.RESULT_CANCELED, chosen);
        drum.onActivityResult(1234, Activity.RESULT_OK, chosen);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(drum.mediaPlayer).getState());

        shadowOf(drum).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        // Preparing and starting the player run on the main looper, so the looper is idled before
        // the state is checked.
        MainActivityTest.idle(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(drum.mediaPlayer).getState());
        assertEquals(R.drawable.pause_btn, backgroundOf(drum.playPauseButton));
        SeekBar seekBar = drum.seekBar;
        // The seek bar's maximum must equal the song's duration of 60000 ms.
        assertEquals(60000, seekBar.getMax());
        MainActivityTest.idle(1000);
        int position = drum.mediaPlayer.getCurrentPosition();
        assertTrue(position >= 1000);
        // The seek bar is updated from a background scheduler rather than from the looper, so the
        // test polls for up to one second (100 x 10 ms) until it catches up.
        for (int i = 0; i < 100 && seekBar.getProgress() != position; i++) {
            Thread.sleep(10);
        }
        assertEquals(position, seekBar.getProgress());

        drum.playPauseButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(drum.mediaPlayer).getState());
        assertEquals(R.drawable.play_btn, backgroundOf(drum.playPauseButton));
        drum.playPauseButton.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(drum.mediaPlayer).getState());

        // Stop must leave the player prepared, keep its volume at the default music setting of
        // 0.75, and switch the button back to play.
        drum.stopButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(drum.mediaPlayer).getState());
        assertEquals(0.75f, shadowOf(drum.mediaPlayer).getLeftVolume(), 0.001f);
        assertEquals(R.drawable.play_btn, backgroundOf(drum.playPauseButton));
        drum.onDestroy();
        // Read by reflection because the test has no other handle on the scheduler.
        assertTrue(ReflectionHelpers.<ExecutorService>getField(drum, "progressScheduler").isShutdown());
    }

    @Test
    public void noThanksHidesThePlayer() {
        shadowOf(MainActivityTest.app()).grantPermissions(PERMISSIONS);
        DrumScreen drum = openDrumScreen();
        // The negative button of the Add music dialog.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.GONE, drum.playerLayout.getVisibility());
    }

    @Test
    public void microphoneButtonRecordsWhereThereIsAMicrophone() {
        PackageManager packages = MainActivityTest.app().getPackageManager();
        // Without the microphone feature, a click must not create a recorder.
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        DrumScreen drum = openDrumScreen();
        drum.recorderButton.performClick();
        assertNull(drum.recorder);

        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        drum.recorderButton.performClick();
        assertTrue(drum.isRecording);
        assertEquals(R.drawable.microphone, backgroundOf(drum.recorderButton));
        String name = drum.getString(R.string.app_name);
        // Recordings go to a folder named after the app under external storage. Each file name is
        // the app name, a dash, eight digits, three two-digit groups joined by underscores, and
        // .mp3.
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        assertTrue(folder.isDirectory());
        assertTrue(shadowOf(drum.recorder).getOutputPath().matches(
                Pattern.quote(folder + "/" + name + "-") + "\\d{8}_\\d{2}_\\d{2}_\\d{2}\\.mp3"));

        drum.recorderButton.performClick();
        assertFalse(drum.isRecording);
        assertEquals(R.drawable.microphone_off, backgroundOf(drum.recorderButton));

        // A stop that throws, as right after a start, still ends the recording.
        drum.recorderButton.performClick();
        // The third click has just started a recording, so this replacement makes the fourth
        // click's stop throw. The screen must still release the recorder and reset the button.
        drum.recorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed");
            }
        };
        drum.recorderButton.performClick();
        assertFalse(drum.isRecording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(drum.recorder).getState());
        assertEquals(R.drawable.microphone_off, backgroundOf(drum.recorderButton));

        drum.recorderButton.performClick();
        assertTrue(drum.isRecording);
        // Destroying the screen while it records must release the recorder.
        drum.onDestroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(drum.recorder).getState());
    }

    @Test
    public void backStopsAndReleasesThePlayer() {
        DrumScreen drum = openDrumScreen();
        // Back must take the player to END, the shadow state after release, and finish the screen.
        drum.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(drum.mediaPlayer).getState());
        assertTrue(drum.isFinishing());
    }
}
