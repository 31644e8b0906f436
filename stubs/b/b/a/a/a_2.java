package b.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.util.Collections;

/**
 * Stand-in for the KBeanie multipicker's audio picker (not served here): g() asks the system for an
 * audio file with request code 9777, and j hands the result to the callback given to i.
 */
public class a_2 {

    public static final int PICK_AUDIO = 9777;

    private final Activity activity;
    private b.b.a.a.b.a_2 callback;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void i(b.b.a.a.b.a_2 callback) {
        this.callback = callback;
    }

    public void g() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        activity.startActivityForResult(intent, PICK_AUDIO);
    }

    public void j(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.B("No audio file was chosen");
        } else {
            callback.b(Collections.singletonList(new ChosenAudio(uri)));
        }
    }
}
