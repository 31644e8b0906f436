package b.b.a.a.b;

import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.util.List;

/** Stand-in for the KBeanie multipicker's audio callback (not served here). */
public interface a_2 {

    void b(List<ChosenAudio> list);

    void B(String message);
}
