/*
 * Builds one SoundPool, loads eight pad sounds for each of three kits and three music tracks into
 * it on first use, and plays them by fixed index. getInstance creates the bank once and gives the
 * same object to every caller. The load helper keeps the order of the resource ids it is given, so
 * array index i holds pad or track i+1. Each public play method goes through playPad or playMusic,
 * which read the current drum or music volume from PreferenceManager, and then through play, which
 * turns that volume into a gain from 0 to 1.
 */
package com.ixterix.electrodrum;

import android.content.Context;
import android.media.SoundPool;

import com.ixterix.electrodrummixture.R;

/**
 * The one shared SoundPool of the drum screen: it loads every pad sound of the three kits and the
 * three music tracks once, and plays them at the volume saved through PreferenceManager (0-100).
 */
public class DrumSoundBank {

    /**
     * Created lazily by getInstance and never cleared, so the loaded sounds stay in memory for the
     * life of the process.
     */
    private static DrumSoundBank instance;

    /**
     * Package-private, not private, so code in this package can reach the pool directly.
     */
    final SoundPool soundPool;
    /**
     * Sound ids that SoundPool.load returned for kit 1 pads 1 to 8, at indexes 0 to 7. The other
     * two kit arrays use the same layout.
     */
    private final int[] firstKit;
    private final int[] secondKit;
    private final int[] thirdKit;
    /**
     * Ids for music1 to music3, which playMusic reads at indexes 0 to 2.
     */
    private final int[] musicTracks;

    /**
     * Each SoundPool.load call only starts decoding in the background, so a play that arrives
     * before its sound has finished loading may make no sound.
     */
    private DrumSoundBank(Context context) {
        // At most eight streams can sound at the same time from this pool.
        soundPool = new SoundPool.Builder().setMaxStreams(8).build();
        firstKit = load(context, R.raw.kit1_pad1, R.raw.kit1_pad2, R.raw.kit1_pad3, R.raw.kit1_pad4,
                R.raw.kit1_pad5, R.raw.kit1_pad6, R.raw.kit1_pad7, R.raw.kit1_pad8);
        secondKit = load(context, R.raw.kit2_pad1, R.raw.kit2_pad2, R.raw.kit2_pad3, R.raw.kit2_pad4,
                R.raw.kit2_pad5, R.raw.kit2_pad6, R.raw.kit2_pad7, R.raw.kit2_pad8);
        thirdKit = load(context, R.raw.kit3_pad1, R.raw.kit3_pad2, R.raw.kit3_pad3, R.raw.kit3_pad4,
                R.raw.kit3_pad5, R.raw.kit3_pad6, R.raw.kit3_pad7, R.raw.kit3_pad8);
        musicTracks = load(context, R.raw.music1, R.raw.music2, R.raw.music3);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two pools. The application
     * context is stored instead of the caller's, so the static field never holds on to an
     * Activity.
     */
    public static synchronized DrumSoundBank getInstance(Context context) {
        if (instance == null) {
            instance = new DrumSoundBank(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns one sound id per resource id, in the same order. An empty argument list gives an
     * empty array.
     */
    private int[] load(Context context, int... resourceIds) {
        int[] soundIds = new int[resourceIds.length];
        for (int i = 0; i < resourceIds.length; i++) {
            soundIds[i] = soundPool.load(context, resourceIds[i], 1);
        }
        return soundIds;
    }

    // The volume is read on every play, so a change on the volume screen applies at once.
    private void play(int soundId, float volume) {
        // Example: a saved volume of 75 gives 0.75 and a saved volume of 40 gives 0.4.
        float scaled = volume / 100f;
        // The same gain goes to the left and right channels, with priority 1, no loop (0) and
        // normal rate (1f).
        soundPool.play(soundId, scaled, scaled, 1, 0, 1f);
    }

    /**
     * pad is 0-based, so an index above 7 throws ArrayIndexOutOfBoundsException.
     */
    private void playPad(int[] kit, int pad) {
        play(kit[pad], PreferenceManager.getDrumVolume());
    }

    /**
     * track is 0-based, so any index above 2 throws ArrayIndexOutOfBoundsException.
     */
    private void playMusic(int track) {
        play(musicTracks[track], PreferenceManager.getMusicVolume());
    }

    /**
     * The pad numbers in the public method names are 1-based and map to array index number minus
     * one. The same holds for every kit method and music-track method below.
     */
    public void playFirstKitPad1() {
        playPad(firstKit, 0);
    }

    public void playFirstKitPad2() {
        playPad(firstKit, 1);
    }

    public void playFirstKitPad3() {
        playPad(firstKit, 2);
    }

    public void playFirstKitPad4() {
        playPad(firstKit, 3);
    }

    public void playFirstKitPad5() {
        playPad(firstKit, 4);
    }

    public void playFirstKitPad6() {
        playPad(firstKit, 5);
    }

    public void playFirstKitPad7() {
        playPad(firstKit, 6);
    }

    public void playFirstKitPad8() {
        playPad(firstKit, 7);
    }

    public void playSecondKitPad1() {
        playPad(secondKit, 0);
    }

    public void playSecondKitPad2() {
        playPad(secondKit, 1);
    }

    public void playSecondKitPad3() {
        playPad(secondKit, 2);
    }

    public void playSecondKitPad4() {
        playPad(secondKit, 3);
    }

    public void playSecondKitPad5() {
        playPad(secondKit, 4);
    }

    public void playSecondKitPad6() {
        playPad(secondKit, 5);
    }

    public void playSecondKitPad7() {
        playPad(secondKit, 6);
    }

    public void playSecondKitPad8() {
        playPad(secondKit, 7);
    }

    public void playThirdKitPad1() {
        playPad(thirdKit, 0);
    }

    public void playThirdKitPad2() {
        playPad(thirdKit, 1);
    }

    public void playThirdKitPad3() {
        playPad(thirdKit, 2);
    }

    public void playThirdKitPad4() {
        playPad(thirdKit, 3);
    }

    public void playThirdKitPad5() {
        playPad(thirdKit, 4);
    }

    public void playThirdKitPad6() {
        playPad(thirdKit, 5);
    }

    public void playThirdKitPad7() {
        playPad(thirdKit, 6);
    }

    public void playThirdKitPad8() {
        playPad(thirdKit, 7);
    }

    public void playMusicTrack1() {
        playMusic(0);
    }

    public void playMusicTrack2() {
        playMusic(1);
    }

    public void playMusicTrack3() {
        playMusic(2);
    }
}
