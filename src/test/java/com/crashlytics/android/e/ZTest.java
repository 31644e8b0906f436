/*
 * Builds a z over two temporary .cls files, changing p0.g between the moment before and the moment
 * after construction. It then checks what the accessors return: headers matching the value at
 * construction that reject changes, the file array, the first file's name, the id, the first file
 * and the JAVA type. Finally it expects remove to delete every file and to log two lines under the
 * CrashlyticsCore tag. Robolectric supplies ShadowLog, so those log lines can be read back.
 */
package com.crashlytics.android.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportOverCrashFiles() throws IOException {
        File[] files = {folder.newFile("first.cls"), folder.newFile("second.cls")};
        // p0.g is changed after the constructor runs, so the expected value of "one" shows that
        // the headers were taken when the report was built.
        p0.g.put("X-Header", "one");
        z report = new z("report-id", files);
        p0.g.put("X-Header", "two");

        Map<String, String> headers = report.a();
        assertEquals("one", headers.get("X-Header"));
        try {
            // A successful put would mean the map handed out can be changed; an
            // UnsupportedOperationException is the expected outcome.
            headers.put("X-Other", "value");
            fail("the headers can be changed");
        } catch (UnsupportedOperationException expected) {
        }
        assertArrayEquals(files, report.b());
        assertEquals("first.cls", report.c());
        assertEquals("report-id", report.d());
        assertSame(files[0], report.e());
        assertEquals(o0.Type.JAVA, report.getType());

        report.remove();
        for (File file : files) {
            assertFalse(file.exists());
        }
        // Two log lines are expected, and the second must name the path of the second file.
        assertEquals(2, ShadowLog.getLogsForTag("CrashlyticsCore").size());
        assertEquals("Removing invalid report file at " + files[1].getPath(),
                ShadowLog.getLogsForTag("CrashlyticsCore").get(1).msg);
    }
}
