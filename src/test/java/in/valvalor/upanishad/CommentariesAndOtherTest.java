/*
 * Walks the commentaries and other-Upanishad screens the way a user reaches them. A click is made,
 * the intent it started is captured with next, and the target activity is then built from that
 * same intent, so each screen receives exactly the extras the previous one sent. Host supplies the
 * waiting and the screenshots. Native graphics and fixed screen qualifiers keep the screenshots
 * the same size from run to run.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commentaries (with the chapter list) and other Upanishads, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentariesAndOtherTest {

    static MainActivityDrawer drawer() {
        // setup drives the activity through creation to resumed and visible, so its views are laid
        // out before any clicks.
        return Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
    }

    /** Taps a group without children (child < 0) or a child of Explore (groups 0-1 are childless). */
    static void openDrawerEntry(MainActivityDrawer main, int group, int child) throws Exception {
        // Flat positions count group rows and then the visible children in order.
        ExpandableListView nav = main.findViewById(R.id.navList);
        if (child < 0) {
            // With no earlier group expanded, a group row's flat position equals its group index.
            nav.performItemClick(null, group, 0);
        } else {
            nav.expandGroup(group);
            // Child c of group g sits at position g + 1 + c only while groups 0 to g-1 show no
            // children. For example, (2, 8) clicks position 11.
            nav.performItemClick(null, group + 1 + child, 0);
        }
        Host.settle(100);
    }

    static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each click must be followed by
        // exactly one next call.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertChapterIntent(Intent i, String path, String title) {
        assertEquals(ChapterListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(path, i.getStringExtra("STRING"));
        assertEquals(title, i.getStringExtra("CHAPTNAME"));
        // Every chapter-list launch from these screens carries an empty "AM" extra.
        assertEquals("", i.getStringExtra("AM"));
    }

    @Test
    public void commentariesOpenChapterListAndItsVerse() throws Exception {
        MainActivityDrawer main = drawer();
        // Group 1, which has no children, opens the commentaries page inside the drawer.
        openDrawerEntry(main, 1, -1);
        Host.shot(main, "target/commentaries.png");
        main.findViewById(R.id.ishaupanishadrelative).performClick();
        Intent isha = next(main);
        assertChapterIntent(isha, "cwsa/17", "Isha Upanishad");
        main.findViewById(R.id.kenaupanishadrelative).performClick();
        assertChapterIntent(next(main), "cwsa/18", "Kena and Other Upanishads");

        // The standalone commentaries screen offers the same Kena tile, leading to the same path
        // and title.
        AurbondoCommentariesActivity cwsa = Robolectric.buildActivity(AurbondoCommentariesActivity.class,
                new Intent()).setup().get();
        Host.shot(cwsa, "target/cwsa.png");
        Host.assertTitleFont(cwsa, "Rasa-Regular");
        cwsa.findViewById(R.id.kenaupanishadrelative).performClick();
        assertChapterIntent(next(cwsa), "cwsa/18", "Kena and Other Upanishads");

        // Explore child 8 shows the page whose commentary button opens a dialog; that dialog's
        // title row leads to Isha.
        openDrawerEntry(main, 2, 8);
        main.findViewById(R.id.sriautbindocommentry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txttitlesans).performClick();
        assertChapterIntent(next(main), "cwsa/17", "Isha Upanishad");

        // The Isha intent captured from the drawer earlier is reused, so the chapter list receives
        // the extras the tile actually sent.
        final ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, isha).setup().get();
        final ListView lv = list.findViewById(R.id.FlowerList);
        // Three rows showing means the chapters have loaded, and only then are the title and the
        // hidden indicator checked.
        Host.waitFor(() -> lv.getChildCount() == 3);
        assertEquals("Isha Upanishad", list.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, list.findViewById(R.id.indicator).getVisibility());
        assertEquals("Isha 2: Works without bondage",
                ((TextView) lv.getChildAt(1).findViewById(R.id.expandedListItem)).getText().toString());
        Host.shot(list, "target/chapterlist.png");
        // The first row's detail button leads to verse "isha.1" through the "u" extra.
        lv.getChildAt(0).findViewById(R.id.cesdetail).performClick();
        Intent verse = next(list);
        assertEquals(UpVerseDetailFromReferance.class.getName(), verse.getComponent().getClassName());
        assertEquals("isha.1", verse.getStringExtra("u"));

        final UpVerseDetailFromReferance detail = Robolectric.buildActivity(UpVerseDetailFromReferance.class,
                verse).setup().get();
        Host.waitFor(() -> ((TextView) detail.findViewById(R.id.txtverse_skt)).getText().toString()
                .startsWith("ईशा वास्यमिदं सर्वं"));
    }

    /** A path that holds nothing: no crash, no rows, the indicator goes. */
    @Test
    public void chapterListOfEmptyPath() throws Exception {
        // A path with no data behind it.
        Intent i = new Intent().putExtra("STRING", "cwsa/99").putExtra("CHAPTNAME", "None");
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, i).setup().get();
        Host.settle(200);
        // No adapter is ever set, yet loading still finishes and the indicator is hidden.
        assertNull(((ListView) list.findViewById(R.id.FlowerList)).getAdapter());
        assertEquals(View.GONE, list.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void otherUpanishadsIndexDetailsAndVerses() throws Exception {
        MainActivityDrawer main = drawer();
        // Explore child 7 opens the other Upanishads index.
        openDrawerEntry(main, 2, 7);
        final ListView index = main.findViewById(R.id.uplistview);
        Host.waitFor(() -> index.getChildCount() == 2);
        Host.shot(main, "target/otherindex.png");
        // The second card passes "1" in "u" and the Devanagari name in "h".
        index.getChildAt(1).findViewById(R.id.card_books).performClick();
        Intent details = next(main);
        assertEquals(OtherUpanishadDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("u"));
        assertEquals("मुण्डकोपनिषद्", details.getStringExtra("h"));

        OtherUpanishadDetails up = Robolectric.buildActivity(OtherUpanishadDetails.class, details).setup().get();
        final ListView verses = up.findViewById(R.id.uplistview);
        Host.waitFor(() -> verses.getChildCount() == 2);
        assertEquals("सत्यमेव जयते नानृतम्॥६॥",
                ((TextView) verses.getChildAt(1).findViewById(R.id.titleskt)).getText().toString());
        Host.shot(up, "target/otherdetails.png");
        verses.getChildAt(1).findViewById(R.id.card_books).performClick();
        Intent verse = next(up);
        assertEquals(OtherUpanishadVerseDetail.class.getName(), verse.getComponent().getClassName());
        assertEquals("1", verse.getStringExtra("u"));
        // The second verse row, at index 1, is sent as verseno 1, so verse numbers here start at
        // 0.
        assertEquals(1, verse.getIntExtra("verseno", -1));

        OtherUpanishadVerseDetail d = Robolectric.buildActivity(OtherUpanishadVerseDetail.class, verse).setup().get();
        final TextView skt = d.findViewById(R.id.txtverse_skt);
        Host.waitFor(() -> skt.getText().toString().equals("सत्यमेव जयते नानृतम्॥६॥"));
        assertEquals("Muṇḍaka Upaniṣad 3.1.6", d.getSupportActionBar().getTitle().toString());
        Host.shot(d, "target/otherverse.png");
        WebView meaning = d.findViewById(R.id.txtdescriptother);
        // The shadow WebView loads no page, so the test calls the installed client's
        // onPageFinished itself. That fires the ShowTxt script, whose quoted Markdown then appears
        // in the last evaluated JavaScript.
        shadowOf(meaning).getWebViewClient().onPageFinished(meaning, shadowOf(meaning).getLastLoadedUrl());
        assertTrue(shadowOf(meaning).getLastEvaluatedJavascript().contains("Truth alone *conquers*"));
        // Next at the last verse and previous at the first stay where they are.
        View next = d.findViewById(R.id.btnnext), prev = d.findViewById(R.id.btnprev);
        // Starting at verse 1, the last of two: next stays on it, prev goes to verse 0, prev again
        // stays, and next returns to verse 1.
        View[] taps = {next, prev, prev, next};
        String[] starts = {"सत्यमेव", "द्वा", "द्वा", "सत्यमेव"};
        for (int k = 0; k < taps.length; k++) {
            taps[k].performClick();
            Host.settle(20);
            assertTrue("tap " + k, skt.getText().toString().startsWith(starts[k]));
        }
        // A verse number past the loaded verses shows none, without a crash.
        d = Robolectric.buildActivity(OtherUpanishadVerseDetail.class, verse.putExtra("verseno", 2)).setup().get();
        Host.settle(200);
        assertEquals("Verse Detail", d.getSupportActionBar().getTitle().toString());
    }
}
