/*
 * Checks the memorable lines, questions asked and characters lists. Each list is reached once
 * through the drawer of MainActivityDrawer and once as its own activity, and the same row, dialog
 * and verse assertions run against both. row waits for FlowerList to have enough children. tapRow
 * taps inside a row once looper time has moved past the tap guard, then returns the newest dialog.
 * opensVerse reads the next started intent to confirm it targets UpVerseDetailFromReferance with
 * the expected "u" extra. The last test feeds null and empty lists to ShowData and checks that no
 * adapter is set.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;
import java.util.ArrayList;

import Fragments.CharacterFragment;
import Fragments.QuestionAskedFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Memorable lines, questions asked and characters, from the drawer and as screens
 * started by their intent; each reference opens its verse.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinesQuestionsCharactersTest {

    /** Starts the main screen and taps the Explore entry at position child in the drawer. */
    static MainActivityDrawer drawer(int child) {
        MainActivityDrawer m = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
        ExpandableListView nav = m.findViewById(R.id.navList);
        // With only group 2 expanded, groups 0 to 2 take flat positions 0 to 2, so its children
        // start at 3; for example, child 2 is flat position 5.
        nav.expandGroup(2);
        nav.performItemClick(null, 3 + child, 0);
        return m;
    }

    /** Waits until the screen's list shows its rows, and returns the text of row i. */
    static String row(Activity a, int i) throws Exception {
        // getChildCount counts laid-out rows, so the wait also covers layout. The lambda looks the
        // list up again on every try because the data arrives later.
        Host.waitFor(() -> ((ListView) a.findViewById(R.id.FlowerList)).getChildCount() > i);
        return text(((ListView) a.findViewById(R.id.FlowerList)).getChildAt(i), R.id.expandedListItem);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps view id in row i, a second after the last tap (the screens ignore quicker taps). */
    static Dialog tapRow(Activity a, int i, int id) {
        // The row is read without waiting, so callers must first call row for that index.
        tap(((ListView) a.findViewById(R.id.FlowerList)).getChildAt(i).findViewById(id));
        return ShadowDialog.getLatestDialog();
    }

    static void tap(View v) {
        // Two seconds of looper time get past the screens' guard against quick taps, so taps made
        // back to back are still accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        // Idling after the click lets the dialog show, or the activity start, before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void opensVerse(Activity from, String u) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is checked once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(UpVerseDetailFromReferance.class.getName(), i.getComponent().getClassName());
        assertEquals(u, i.getStringExtra("u"));
    }

    /** Memorable lines dialog: heading, title and the reference rows; tapping one opens its verse. */
    static void linesDialog(Activity a) throws Exception {
        assertEquals("श्रोत्रस्य श्रोत्रं मनसो मनः — ear of the ear, mind of the mind", row(a, 1));
        Dialog d = tapRow(a, 1, R.id.expandedListItem);
        assertEquals("Reference", text(d.getWindow().getDecorView(), R.id.txtDialogHeading));
        assertEquals("Memorable Line Reference", text(d.getWindow().getDecorView(), R.id.txttitlesans));
        ListView refs = d.findViewById(R.id.city_area_listview);
        // getCount checks that the adapter holds two references; the wait on getChildCount then
        // makes sure both rows are laid out before child 1 is read.
        assertEquals(2, refs.getCount());
        Host.waitFor(() -> refs.getChildCount() == 2);
        assertEquals("Ref- kena.1.1", text(refs.getChildAt(1), R.id.meaning_en));
        tap(refs.getChildAt(1).findViewById(R.id.meaning_en));
        opensVerse(a, "kena.1.1");
    }

    @Test
    public void memorableLines() throws Exception {
        MainActivityDrawer m = drawer(2);
        assertEquals("तेन त्यक्तेन भुञ्जीथाः — enjoy by giving up", row(m, 0));
        Host.shot(m, "target/memorable-lines.png");
        linesDialog(m);
        // The same dialog checks run again on UpMemoriableLine started alone, so the activity must
        // match the drawer's fragment.
        linesDialog(Robolectric.buildActivity(UpMemoriableLine.class).setup().get());
        // Questions reads the same node and only hides its indicator when the lines arrive.
        Questions q = Robolectric.buildActivity(Questions.class).setup().get();
        // Only the indicator turning GONE is awaited, since it is hidden once the lines arrive.
        Host.waitFor(() -> q.findViewById(R.id.indicator).getVisibility() == View.GONE);
        assertEquals("Questions", q.getSupportActionBar().getTitle().toString());
    }

    /** Question dialog: transliteration and meaning, and the reference that opens the verse. */
    static void questionDialog(Activity a, int rowId) throws Exception {
        assertEquals("केनेषितं पतति प्रेषितं मनः?", row(a, 0));
        Dialog d = tapRow(a, 0, rowId);
        View w = d.getWindow().getDecorView();
        assertEquals("Question", text(w, R.id.txtDialogHeading));
        assertEquals("keneṣitaṁ patati preṣitaṁ manaḥ?\n\nSent by whom does the mind go to its object?",
                text(w, R.id.txttitlesans));
        // Here city_area_listview is read as a TextView holding one reference, unlike the lines
        // dialog, where the same id is a ListView.
        assertEquals("Ref- kena.1.1", text(w, R.id.city_area_listview));
        tap(w.findViewById(R.id.city_area_listview));
        opensVerse(a, "kena.1.1");
    }

    @Test
    public void questionsAsked() throws Exception {
        MainActivityDrawer m = drawer(3);
        // From the drawer the question row is tapped on cesdetail, while QuestionAskedBy is tapped
        // on expandedListItem; rowId carries that difference.
        questionDialog(m, R.id.cesdetail);
        Host.shot(m, "target/questions-asked.png");
        questionDialog(Robolectric.buildActivity(QuestionAskedBy.class).setup().get(), R.id.expandedListItem);
    }

    /** Character dialog: name, the description rendered from HTML, the upanishad opening the verse. */
    static void characterDialog(Activity a) throws Exception {
        assertEquals("Nachiketas", row(a, 0));
        Dialog d = tapRow(a, 0, R.id.expandedListItem);
        View w = d.getWindow().getDecorView();
        assertEquals("Nachiketas", text(w, R.id.txtDialogHeading));
        // Only the first line of the description is compared, because the text rendered from HTML
        // runs on after the first newline.
        assertEquals("Nachiketas is the young son of Vajashravas.", text(w, R.id.txttitlesans).split("\n")[0]);
        assertEquals("Katha Upanishad", text(w, R.id.city_area_listview));
        tap(w.findViewById(R.id.city_area_listview));
        opensVerse(a, "katha.1.1.2");
    }

    @Test
    public void characters() throws Exception {
        MainActivityDrawer m = drawer(6);
        characterDialog(m);
        ListView list = m.findViewById(R.id.FlowerList);
        // The upanishad name also shows on the list row itself, read here from row 2's
        // textreftext.
        assertEquals("Katha Upanishad", text(list.getChildAt(2), R.id.textreftext));
        Host.shot(m, "target/characters.png");
        characterDialog(Robolectric.buildActivity(Character.class).setup().get());
    }

    /**
     * A missing node (null) or an empty list hides the indicator and sets no adapter, in the
     * fragments and in the screens; the rows come only with the data.
     */
    @Test
    public void missingOrEmptyListShowsNoRows() throws Exception {
        MainActivityDrawer m = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
        QuestionAskedFragment qf = new QuestionAskedFragment();
        // commitNow attaches the fragment at once, so its views exist when ShowData is called
        // directly.
        m.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, qf).commitNow();
        // The test calls ShowData itself to drive the null and empty cases.
        qf.ShowData(null);
        assertNoRows(m);
        qf.ShowData(new ArrayList<>());
        assertNoRows(m);
        CharacterFragment cf = new CharacterFragment();
        m.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cf).commitNow();
        cf.ShowData(new ArrayList<>());
        assertNoRows(m);
        cf.ShowData(null);
        assertNoRows(m);
        // create() alone leaves the activity created but not started or resumed; ShowData is then
        // driven by hand.
        Character c = Robolectric.buildActivity(Character.class).create().get();
        c.ShowData(null);
        assertNoRows(c);
        c.ShowData(new ArrayList<>());
        assertNoRows(c);
        QuestionAskedBy q = Robolectric.buildActivity(QuestionAskedBy.class).create().get();
        q.ShowData(new ArrayList<>());
        assertNoRows(q);
        q.ShowData(null);
        assertNoRows(q);
        // After the forced empty cases, QuestionAskedBy's own data still arrives and sets an
        // adapter with 3 rows.
        Host.waitFor(() -> ((ListView) q.findViewById(R.id.FlowerList)).getAdapter().getCount() == 3);
    }

    static void assertNoRows(Activity a) {
        assertEquals(View.GONE, a.findViewById(R.id.indicator).getVisibility());
        assertNull(((ListView) a.findViewById(R.id.FlowerList)).getAdapter());
        // The indicator is set back to VISIBLE, so the next ShowData call has to hide it again for
        // the next check to pass.
        a.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
    }
}
