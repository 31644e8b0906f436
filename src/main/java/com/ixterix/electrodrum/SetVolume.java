/*
 * Shows two sliders set from the saved drum and music volumes and saves every slider change at
 * once through PreferenceManager. DrumSoundBank reads these values again on each play, so a change
 * is heard on the next sound.
 */
package com.ixterix.electrodrum;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;

import com.ixterix.electrodrummixture.R;

/**
 * Volume screen: two sliders on PreferenceManager's 0-100 scale that show the saved drum and music
 * volumes and save each change.
 */
public class SetVolume extends Activity implements SeekBar.OnSeekBarChangeListener {

    SeekBar drumVolume;
    SeekBar musicVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_volume);
        drumVolume = (SeekBar) findViewById(R.id.drum_volume);
        musicVolume = (SeekBar) findViewById(R.id.music_volume);
        // The cast drops any fraction of the saved float. The listeners are attached only after
        // these setProgress calls, so showing the saved values does not write them back.
        drumVolume.setProgress((int) PreferenceManager.getDrumVolume());
        musicVolume.setProgress((int) PreferenceManager.getMusicVolume());
        drumVolume.setOnSeekBarChangeListener(this);
        musicVolume.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This activity listens to both sliders, and any slider that is not the drum slider counts
        // as the music slider. fromUser is ignored, so changes made in code are saved as well.
        if (seekBar == drumVolume) {
            PreferenceManager.setDrumVolume(progress);
        } else {
            PreferenceManager.setMusicVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
