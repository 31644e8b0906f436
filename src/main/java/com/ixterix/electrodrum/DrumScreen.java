/*
 * Runs an eight-pad drum screen that plays kit sounds from a shared DrumSoundBank, mixes in a
 * music file the user picks, and records the microphone to a file. onCreate reads the screen size,
 * sizes the layout against a 720 px design and then walks the permission list one entry at a time.
 * When that walk ends, a dialog offers to pick audio, and the picked URI is loaded into the
 * MediaPlayer that the play/pause and stop buttons control. The radio group sets which kit the
 * pads play. A Facebook banner is loaded, and an AdMob banner replaces it in the same container
 * when it fails.
 */
package com.ixterix.electrodrum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixterix.electrodrummixture.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.kbeanie.multipicker.api.AudioPicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DrumScreen extends Activity implements View.OnTouchListener, View.OnClickListener {

    /**
     * The eight pads, filled in initViews from the ids button1 to button8; onTouch compares the
     * touched view against each slot.
     */
    Button[] drumButtons = new Button[8];
    /**
     * Kit selector: the radio group sets 0 or 1, and onTouch also plays a third kit for 2; any
     * other value animates a pad without sound.
     */
    int mode = 0;
    /**
     * Replaced by a new player whenever stop is pressed, since a released player cannot be reused.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Single-thread scheduler that copies the playback position into the seek bar; each prepare
     * shuts down the previous one before starting a new one.
     */
    private ScheduledExecutorService progressScheduler;
    LinearLayout facebookContainer;
    AdView facebookAdView;
    int touchCount = 0;

    LinearLayout buttonMainLayout;

    LinearLayout upLayout;
    LinearLayout downLayout;

    LinearLayout musicLayout;
    ImageView musicImage1;
    ImageView musicImage2;
    ImageView musicImage3;
    Button playPauseButton;
    Button stopButton;
    SeekBar seekBar;

    Button recorderButton;
    TextView recorderText;

    RadioGroup radioGroup;
    private Uri audioUri;
    /**
     * Created in initAudioPicker and used by the add-music dialog and by onActivityResult.
     */
    private AudioPicker audioPicker;

    LinearLayout playerLayout;

    /**
     * Shared bank from DrumSoundBank.getInstance; every pad and every music image plays through
     * it.
     */
    private DrumSoundBank drumSounds;
    PackageManager packageManager;
    Animation scaleAnimation;
    /**
     * A new recorder is made for each recording and released on stop, on failure and in onDestroy.
     */
    MediaRecorder recorder;
    /**
     * Decides whether the recorder button starts or stops a recording, and whether onDestroy must
     * stop the recorder.
     */
    boolean isRecording = false;
    private String recordingPath = "";
    /**
     * Index into permissions of the next entry to check; onRequestPermissionsResult moves it back
     * one when the same permission must be asked again.
     */
    private int permissionIndex = 0;
    private String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request codes that line up with permissions by index, set in onCreate before the first
     * request.
     */
    private int[] permissionCodes;

    /**
     * Both stay 0 if reading the display metrics fails, which makes every scaled size 0.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;


    /**
     * The picker's callbacks do nothing; onActivityResult reads the chosen URI straight from the
     * returned intent instead.
     */
    private void initAudioPicker() {
        System.out.println("ON AudioSeekBar : ");
        audioPicker = new AudioPicker(this);
        audioPicker.setAudioPickerCallback(new AudioPickerCallback() {
            @Override
            public void onAudiosChosen(List<ChosenAudio> list) {

            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * Fallback banner, called only from the Facebook banner's error callback, so facebookContainer
     * is already set when this adds its view.
     */
    private void loadAdMobBanner() {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E").build();
        adView.loadAd(adRequest);
        facebookContainer.addView(adView);
    }

    /**
     * Registers the listeners and loads audioUri synchronously into the current player. The player
     * must be newly created, because setDataSource fails on a player that already has a source.
     * Any failure, including a null audioUri, is printed and swallowed.
     */
    private void prepareMediaPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek bar range matches the track length in milliseconds, so positions can be
                // written to it unchanged.
                seekBar.setMax(mediaPlayer.getDuration());
                // Shutting down the old scheduler first keeps only one position updater running
                // after a re-prepare.
                if (progressScheduler != null && !progressScheduler.isShutdown()) {
                    progressScheduler.shutdown();
                }
                progressScheduler = Executors.newScheduledThreadPool(1);
                progressScheduler.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        System.out.println("ON PREPAIR :-- " + mediaPlayer.getCurrentPosition());
                    }
                }, 1, 1, TimeUnit.MICROSECONDS);
                System.out.println("ON PREPAIR : ");
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        try {
            mediaPlayer.setDataSource(this, audioUri);
            mediaPlayer.prepare();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Last step of the permission walk: Yes opens the audio picker, whose result arrives in
     * onActivityResult, and No Thanks hides the player controls.
     */
    private void showAddMusicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.Theme_AppCompat_Dialog_Alert);

        builder.setTitle("Exit");
        builder.setCancelable(false);
        builder.setMessage("Are you sure want to Add music file to mix Drum Music ?");

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audioPicker.pickAudio();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("No Thanks",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        playerLayout.setVisibility(View.GONE);
                    }
                });

        builder.show();
    }

    /**
     * Walks permissions from permissionIndex. An already granted entry is skipped by recursing. An
     * ungranted entry is requested with its matching code, and the walk pauses until
     * onRequestPermissionsResult resumes it. Once the index passes the end, the add-music dialog
     * appears. For example, with only RECORD_AUDIO missing, indices 0 and 1 recurse, index 2 is
     * requested, and the index becomes 3.
     */
    private void requestNextPermission() {
        try {
            if (permissionIndex > permissions.length - 1) {
                showAddMusicDialog();
            } else if (ContextCompat.checkSelfPermission(this, permissions[permissionIndex]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permissions[permissionIndex]},
                        permissionCodes[permissionIndex]);
                // Advanced before the answer arrives, so a resumed walk starts at the next entry.
                permissionIndex++;
            } else {
                permissionIndex++;
                requestNextPermission();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        packageManager = getPackageManager();
        musicLayout = (LinearLayout) findViewById(R.id.music_linear);
        musicImage1 = (ImageView) findViewById(R.id.music11_img);
        musicImage2 = (ImageView) findViewById(R.id.music12_img);
        musicImage3 = (ImageView) findViewById(R.id.music13_img);
        playPauseButton = (Button) findViewById(R.id.play_pause);
        stopButton = (Button) findViewById(R.id.stop);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        recorderButton = (Button) findViewById(R.id.recorder_btn);
        recorderText = (TextView) findViewById(R.id.recorder_txt);

        recorderButton.setOnClickListener(this);
        seekBar.setEnabled(false);

        playPauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        playerLayout = (LinearLayout) findViewById(R.id.player_linear);
        for (int i = 0; i < drumButtons.length; i++) {
            drumButtons[i] = (Button) findViewById(getResources().getIdentifier(
                    "button" + (i + 1), "id", getPackageName()));
            drumButtons[i].setOnTouchListener(this);
            // Every pad except indices 0 and 4 gets a left margin.
            if (i != 0 && i != 4) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) drumButtons[i]
                        .getLayoutParams();
                lp.leftMargin = scaleDp(5);
            }
        }

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup.setPadding(scaleDp(8), scaleDp(5), scaleDp(8), scaleDp(5));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the kit mode and swaps every pad's background; the two branches
                // call different MainActivity methods.
                switch (checkedId) {
                    case R.id.radio0:
                        mode = 0;
                        MainActivity.showInterstitial(true, DrumScreen.this);
                        for (int i = 0; i < drumButtons.length; i++) {
                            drumButtons[i].setBackgroundResource(R.drawable.button_press);
                        }
                        break;
                    case R.id.radio1:
                        mode = 1;
                        MainActivity.showAd(true, DrumScreen.this);
                        for (int i = 0; i < drumButtons.length; i++) {
                            drumButtons[i].setBackgroundResource(R.drawable.button1);
                        }
                        break;
                }
            }
        });

        buttonMainLayout = (LinearLayout) findViewById(R.id.button_main);

        upLayout = (LinearLayout) findViewById(R.id.up_linear);
        downLayout = (LinearLayout) findViewById(R.id.down_linear);

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) upLayout.getLayoutParams();
        // Takes a 220/720 share of the screen height: on a 1080 px tall screen the row is
        // 1080*220/720 = 330 px.
        p.height = screenHeight * 220 / 720;
        p.topMargin = scaleDp(20);
        FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) buttonMainLayout.getLayoutParams();
        p2.width = scaleDp(650);
        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) downLayout.getLayoutParams();
        p3.height = screenHeight * 220 / 720;
        p3.topMargin = scaleDp(7);
        downLayout.setLayoutParams(p3);

        FrameLayout.LayoutParams p4 = (FrameLayout.LayoutParams) musicLayout.getLayoutParams();
        p4.topMargin = scaleDp(5);
        p4.rightMargin = scaleDp(5);

        FrameLayout.LayoutParams p6 = (FrameLayout.LayoutParams) playerLayout.getLayoutParams();
        p6.width = scaleDp(700);

        LinearLayout.LayoutParams p7 = (LinearLayout.LayoutParams) playPauseButton.getLayoutParams();
        p7.width = p7.height = scaleDp(35);
        p7.leftMargin = scaleDp(10);

        // The stop button shares the play/pause button's LayoutParams object, so both get the same
        // size and margin, and a later change to one applies to both.
        stopButton.setLayoutParams(p7);

        LinearLayout.LayoutParams p8 = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        p8.width = scaleDp(500);

        LinearLayout.LayoutParams p9 = (LinearLayout.LayoutParams) recorderButton.getLayoutParams();
        p9.height = p9.width = scaleDp(50);
        p9.topMargin = scaleDp(10);

        LinearLayout.LayoutParams p10 = (LinearLayout.LayoutParams) musicImage1.getLayoutParams();
        p10.height = p10.width = scaleDp(50);
        p10.topMargin = scaleDp(12);
        // All three music images share one LayoutParams object, as do the two radio buttons below.
        musicImage2.setLayoutParams(p10);
        musicImage3.setLayoutParams(p10);

        musicImage1.setOnClickListener(this);
        musicImage2.setOnClickListener(this);
        musicImage3.setOnClickListener(this);

        LinearLayout.LayoutParams pf1 = (LinearLayout.LayoutParams) findViewById(R.id.radio0).getLayoutParams();
        pf1.height = scaleDp(45);
        pf1.width = scaleDp(45);
        pf1.leftMargin = scaleDp(10);
        findViewById(R.id.radio1).setLayoutParams(pf1);
    }

    // Scales a size laid out for a 720 px wide screen to the current screen width.
    private int scaleDp(int size) {
        // Integer division truncates: with a 1080 px wide screen, scaleDp(5) = 5400/720 = 7.
        return (screenWidth * size) / 720;
    }

    /**
     * Adds the Facebook banner to the container before loading it; on a load error the AdMob
     * banner goes into the same container.
     */
    private void loadFacebookBanner() {
        facebookContainer = findViewById(R.id.adViewFacebook);
        facebookAdView = new com.facebook.ads.AdView(this, getResources()
                .getString(R.string.fbBanner),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookContainer.addView(facebookAdView);
        com.facebook.ads.AdListener fbListner = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdMobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        AdView.AdViewLoadConfig loadAdConfig = facebookAdView.buildLoadAdConfig()
                .withAdListener(fbListner)
                .build();
        facebookAdView.loadAd(loadAdConfig);
    }

    /**
     * Shown when a permission was refused but may still be asked. Ok requests the same entry
     * again, because onRequestPermissionsResult moved permissionIndex back before calling this.
     */
    private void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.Theme_AppCompat_Dialog_Alert);

        builder.setTitle("Exit");
        builder.setCancelable(false);
        builder.setMessage("Record Audio is used to record your drum \nRead/Write Permission are used to Load your music to mix audio\nplease give permission to use these feature");

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestNextPermission();
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == Picker.PICK_AUDIO && resultCode == RESULT_OK) {
            audioPicker.submit(intent);
            audioUri = intent.getData();
            try {
                prepareMediaPlayer();
                mediaPlayer.start();
                playPauseButton.setBackgroundResource(R.drawable.pause_btn);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == musicImage1) {
            drumSounds.playMusicTrack1();
        } else if (v == musicImage2) {
            drumSounds.playMusicTrack2();
        } else if (v == musicImage3) {
            drumSounds.playMusicTrack3();
        } else if (v == playPauseButton) {
            try {
                // The icon follows the state: pause while playing, play when paused or stopped.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setBackgroundResource(R.drawable.play_btn);
                } else if (mediaPlayer != null) {
                    try {
                        mediaPlayer.start();
                        playPauseButton.setBackgroundResource(R.drawable.pause_btn);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (v == stopButton) {
            // After stop and release the old player is unusable. A new one gets the saved volume
            // and is prepared again from audioUri, so play works without picking the track again.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                // The stored volume is divided by 100, so a value of 75 gives a gain of 0.75 on
                // each channel.
                mediaPlayer.setVolume(PreferenceManager.getMusicVolume() / 100f, PreferenceManager.getMusicVolume() / 100f);
                prepareMediaPlayer();
                playPauseButton.setBackgroundResource(R.drawable.play_btn);
            }
        } else if (v == recorderButton) {
            if (isRecording) {
                try {
                    // A stop with no recorded data throws; the catch then releases the recorder
                    // and ends the recording too.
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    Toast.makeText(getApplication(), "Recording Stoped",
                            Toast.LENGTH_LONG).show();
                    isRecording = false;
                    recorderButton.setBackgroundResource(R.drawable.microphone_off);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    recorder.release();
                    isRecording = false;
                    recorderButton.setBackgroundResource(R.drawable.microphone_off);
                }
            } else {
                try {
                    // Without a microphone feature nothing happens, and isRecording stays false.
                    if (packageManager
                            .hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
                        recordingPath = Environment
                                .getExternalStorageDirectory()
                                + "/"
                                + getResources().getString(R.string.app_name);
                        String timeStamp = new SimpleDateFormat(
                                "yyyyMMdd_HH_mm_ss").format(new Date());
                        File f = new File(Environment
                                .getExternalStorageDirectory()
                                + "/"
                                + getResources().getString(R.string.app_name));
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        // The file goes in a folder named after the app on external storage, which
                        // is created first if missing. Its name is the app name, a dash, and a
                        // yyyyMMdd_HH_mm_ss timestamp.
                        recordingPath = recordingPath
                                + "/"
                                + getResources().getString(R.string.app_name)
                                + "-"
                                + timeStamp
                                + ".mp3";
                        recorder = new MediaRecorder();
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                        recorder.setAudioEncoder(MediaRecorder.OutputFormat.DEFAULT);
                        recorder.setOutputFile(recordingPath);
                        try {
                            recorder.prepare();
                            recorder.start();
                            isRecording = true;
                            recorderButton.setBackgroundResource(R.drawable.microphone);
                            Toast.makeText(getApplication(), "Recording started",
                                    Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            // A failed prepare releases the recorder and leaves isRecording false,
                            // so the next click starts over.
                            Log.e("LOG_TAG", "prepare() failed");
                            e.printStackTrace();
                            recorder.release();
                        }
                    }
                } catch (Resources.NotFoundException e1) {
                    e1.printStackTrace();
                } catch (IllegalStateException e1) {
                    // An illegal recorder state thrown outside the inner IOException catch resets
                    // the recording flag and the button and tells the user.
                    e1.printStackTrace();
                    Toast.makeText(getApplication(),
                            "Error While Recording Please try again later",
                            Toast.LENGTH_LONG).show();
                    isRecording = false;
                    recorderButton.setBackgroundResource(R.drawable.microphone_off);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.drum_screen);
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
            screenHeight = displaymetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        permissionCodes = new int[]{3001, 3002, 3003, 3005, 3010};
        permissionIndex = 0;
        try {
            // The player created at field initialisation gets the saved volume before any track is
            // loaded.
            mediaPlayer.setVolume(PreferenceManager.getMusicVolume() / 100f, PreferenceManager.getMusicVolume() / 100f);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        drumSounds = DrumSoundBank.getInstance(getApplicationContext());
        MainActivity.showInterstitial(false, DrumScreen.this);
        initViews();
        initAudioPicker();
        requestNextPermission();
        loadFacebookBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Neither the seek bar updates nor a running recording outlive the screen.
        if (progressScheduler != null) {
            progressScheduler.shutdown();
        }
        if (isRecording) {
            try {
                recorder.stop();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Release sits outside the try so it runs even when stop throws, as it does for a
            // recording with no data.
            recorder.release();
        }
        // This also absorbs the exception from stopping a player that onBackPressed already
        // released.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestNextPermission();
        } else if (grantResults.length > 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            // Refused for good: asking again would be refused at once, so the chain goes on.
            requestNextPermission();
        } else {
            permissionIndex--;
            showPermissionRationale();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Counts every press on any view that uses this listener.
            touchCount++;
            if (v == drumButtons[0]) {
                drumButtons[0].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad1();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad1();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad1();
                }
            } else if (v == drumButtons[1]) {
                drumButtons[1].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad2();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad2();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad2();
                }
            } else if (v == drumButtons[2]) {
                drumButtons[2].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad3();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad3();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad3();
                }
            } else if (v == drumButtons[3]) {
                drumButtons[3].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad4();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad4();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad4();
                }
            } else if (v == drumButtons[4]) {
                drumButtons[4].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad5();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad5();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad5();
                }
            } else if (v == drumButtons[5]) {
                drumButtons[5].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad6();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad6();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad6();
                }
            } else if (v == drumButtons[6]) {
                drumButtons[6].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad7();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad7();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad7();
                }
            } else if (v == drumButtons[7]) {
                drumButtons[7].startAnimation(scaleAnimation);
                if (mode == 2) {
                    drumSounds.playThirdKitPad8();
                } else if (mode == 0) {
                    drumSounds.playFirstKitPad8();
                } else if (mode == 1) {
                    drumSounds.playSecondKitPad8();
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
        }
        return false;
    }
}
