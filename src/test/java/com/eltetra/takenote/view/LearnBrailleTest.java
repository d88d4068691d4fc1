/*
 * Robolectric tests of the Braille options screen. Its Learn button opens a three-tab screen whose
 * pages list each symbol with its dots, and its Quiz button opens Practice. With speech on, the
 * screen reads its two button names aloud.
 */
package com.eltetra.takenote.view;

import static com.eltetra.takenote.view.Screens.intent;
import static com.eltetra.takenote.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.eltetra.takenote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnBrailleTest {

    @Test
    public void learnBrailleShowsThreeTabsAndTheirPages() {
        BrailleOptionsActivity options = start(BrailleOptionsActivity.class, intent(BrailleOptionsActivity.class, "asha"));
        options.findViewById(R.id.btnBrailleLearn).performClick();
        Intent next = Screens.next(LearnBrailleActivity.class);

        LearnBrailleActivity learn = start(LearnBrailleActivity.class, next);
        TabLayout tabs = learn.findViewById(R.id.tabs);
        ViewPager pager = learn.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Alphabets", tabs.getTabAt(0).getText());
        // Each page item is a string of a symbol followed by its dot numbers.
        assertEquals("a dots 1", page(pager).getItemAtPosition(0));
        assertEquals("b dots 1 2", page(pager).getItemAtPosition(1));

        tabs.getTabAt(1).select();
        // Idling the main looper lets the tab selection reach the pager before its current item is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1 dots 3 4 5 6, 1", page(pager).getItemAtPosition(0));

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(", dots 2", page(pager).getItemAtPosition(0));
    }

    /** The list of the page the pager shows now. */
    private static ListView page(ViewPager pager) {
        // For a fragment pager adapter, instantiateItem returns the fragment already added at that
        // position, so its view is the list on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (ListView) page.getView();
    }

    /** Find 3: the spoken menu named DeviceOptions' buttons. */
    @Test
    public void spokenMenuNamesThisScreensButtons() {
        Screens.speech(true);
        start(BrailleOptionsActivity.class, intent(BrailleOptionsActivity.class, "asha"));
        // The idle lets the delayed spoken menu run before the spoken text is read.
        Screens.idle(2);
        assertEquals("Learn Braille, Braille Quiz", Screens.spoken());
    }

    @Test
    public void brailleQuizOpensPractice() {
        BrailleOptionsActivity options = start(BrailleOptionsActivity.class, intent(BrailleOptionsActivity.class, "asha"));
        options.findViewById(R.id.btnBrailleQuiz).performClick();
        Screens.next(Practice.class);
    }
}
