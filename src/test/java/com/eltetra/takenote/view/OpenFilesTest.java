/*
 * Robolectric tests of the Open Files screen, reached through Flow's helpers: notes are written
 * into the user's files folder, the language and speech settings are stored, and a menu's Open
 * Files button is pressed. The tests check which files are listed and the empty-folder message.
 * They also check that a tap opens the viewer picked by the language, carrying the file's path,
 * the user and the menu to return to.
 */
package com.eltetra.takenote.view;

import static com.eltetra.takenote.view.Flow.USER;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.eltetra.takenote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Open Files: what it lists, and which viewer a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class OpenFilesTest {

    @Test
    public void listsOnlyTheUsersConvertedAndPlaybackFiles() throws Exception {
        Flow.note("NOTE1.txt", "210");
        Flow.note("NOTE1_OUT.txt", "a");
        Flow.note("NOTE2_PB.txt", "b");
        Flow.note("todo.txt", "c");
        Flow.settings("ENGLISH 1", false);

        OpenFilesActivity openFiles = Flow.openFiles(BTConnectDeviceActivity.class);

        List<String> listed = Flow.listed(openFiles);
        // Sorted so that the check does not depend on the listing order.
        Collections.sort(listed);
        assertEquals(Arrays.asList("NOTE1_OUT.txt", "NOTE2_PB.txt"), listed);
        assertEquals(View.GONE, openFiles.findViewById(R.id.no_files).getVisibility());
    }

    @Test
    public void saysNoFilesFoundWhenTheUserHasNone() throws Exception {
        // Only creates the empty folder, so the screen finds nothing to list.
        Flow.filesDir();
        Flow.settings("ENGLISH 1", true);

        OpenFilesActivity openFiles = Flow.openFiles(DeviceOptionsActivity.class);

        TextView noFiles = openFiles.findViewById(R.id.no_files);
        assertEquals(View.VISIBLE, noFiles.getVisibility());
        assertEquals("No Files Found", noFiles.getText().toString());
        assertEquals(Collections.emptyList(), Flow.listed(openFiles));
        assertEquals("No Files Found", Screens.spoken());
    }

    /** The language in the user's preferences file picks the viewer; each tap is spoken and logged. */
    @Test
    public void tapOpensTheViewerOfTheUsersLanguageWithTheFile() throws Exception {
        File note = Flow.note("NOTE7_OUT.txt", "text");

        for (Flow.Viewer viewer : Flow.VIEWERS) {
            Flow.settings(viewer.language, true);
            Intent opened = Flow.tap(Flow.openFiles(DeviceOptionsActivity.class), note.getName(),
                    viewer.screen);

            assertEquals(note.getAbsolutePath(), opened.getStringExtra("path"));
            assertEquals(USER, opened.getStringExtra("USERNAME"));
            // NAVIGATE names the menu the screen came from, here DeviceOptionsActivity.
            assertEquals("DeviceOptionsActivity", opened.getStringExtra("NAVIGATE"));
            assertEquals("NOTE7_OUT.txt", Screens.spoken());
        }
        String log = Flow.read(new File(Environment.getExternalStorageDirectory(),
                "TAKENOTE/takenote_runtimedata.log"));
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // every entry, including one at the end of the log; one entry per viewer is expected,
        // twelve in all.
        assertEquals(log, Flow.VIEWERS.size(), log.split("FILE CLICKED NOTE7_OUT.txt", -1).length - 1);
    }
}
