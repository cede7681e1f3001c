/*
 * Checks the glossary, keyword index and subject index, each reached both as a drawer fragment and
 * as a standalone screen. fromDrawer and screen both finish in loaded, which waits for groups and
 * checks that the indicator is hidden and every group is expanded. keys reads the adapter's group
 * objects, titles the group texts, and row the text lines of one on-screen row. These let each
 * test compare group order, displayed titles and row contents.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Glossary, index to keywords and subject index: drawer fragments and screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GlossaryAndIndexTest {

    /**
     * Each group title is the Devanagari name, a newline, and the transliterated name.
     */
    static final String ISHA = "ईशोपनिषद्\nĪśa Upaniṣad", KENA = "केनोपनिषद्\nKena Upaniṣad",
            KATHA = "कठोपनिषद्\nKaṭha Upaniṣad";

    /** Shows the Explore entry at child of the drawer and waits for its expanded list. */
    static ExpandableListView fromDrawer(int child) throws Exception {
        MainActivityDrawer main = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
        ExpandableListView nav = main.findViewById(R.id.navList);
        nav.expandGroup(2);
        // Groups 0 to 2 occupy positions 0 to 2 and group 2 is expanded, so Explore child c is at
        // position 3 + c.
        nav.performItemClick(null, 3 + child, 0);
        // The fragment's views live in the activity's window, so the search starts from the decor
        // view.
        return loaded(main.getWindow().getDecorView());
    }

    /** Starts the screen c by its intent, waits for its expanded list and takes a screenshot. */
    static ExpandableListView screen(Class<? extends Activity> c) throws Exception {
        // The intent has no extras, so each screen loads with its defaults.
        Activity a = Robolectric.buildActivity(c, new Intent()).setup().get();
        ExpandableListView l = loaded(a.getWindow().getDecorView());
        Host.shot(a, "target/" + c.getSimpleName() + ".png");
        return l;
    }

    static ExpandableListView loaded(final View root) throws Exception {
        // The view is looked up again on every check, and the wait ends once the adapter reports
        // at least one group.
        Host.waitFor(() -> ((ExpandableListView) root.findViewById(R.id.expandableListView))
                .getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListView l = root.findViewById(R.id.expandableListView);
        // These hold after every load: the loading indicator is hidden and no group is left
        // collapsed.
        assertEquals(View.GONE, root.findViewById(R.id.indicator).getVisibility());
        for (int i = 0; i < l.getExpandableListAdapter().getGroupCount(); i++) {
            assertTrue(l.isGroupExpanded(i));
        }
        return l;
    }

    /** The group keys of the list's adapter. */
    static List<Object> keys(ExpandableListView l) {
        List<Object> k = new ArrayList<>();
        for (int i = 0; i < l.getExpandableListAdapter().getGroupCount(); i++) {
            k.add(l.getExpandableListAdapter().getGroup(i));
        }
        return k;
    }

    /** The texts of the group rows as shown. */
    static List<String> titles(ExpandableListView l) {
        List<String> t = new ArrayList<>();
        ExpandableListAdapter a = l.getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++) {
            // A null convertView makes the adapter build a new row, so the text comes from the
            // adapter and not from whatever is on screen.
            t.add(((TextView) a.getGroupView(i, true, null, l).findViewById(android.R.id.text1)).getText().toString());
        }
        return t;
    }

    /** The texts of the n-th row on screen (groups and children in list order). */
    static List<String> row(ExpandableListView l, int n) {
        List<String> t = new ArrayList<>();
        View v = l.getChildAt(n);
        // Child rows keep all their lines as a TextView[] in the tag; a group row falls back to
        // its single text1 line.
        TextView[] lines = v.getTag() instanceof TextView[] ? (TextView[]) v.getTag()
                : new TextView[]{(TextView) v.findViewById(android.R.id.text1)};
        for (TextView line : lines) {
            t.add(line.getText().toString());
        }
        return t;
    }

    /**
     * GlossayFragment keys its groups "letter###n" (n counts every entry, "(" too), drops the
     * "(" letter and sorts the whole keys; UpGlossaryFragment keeps "(" and orders by the n after
     * "###". Both show only the part before "###". UpanishdhGlossary lists the letters.
     */
    @Test
    public void glossaryScreens() throws Exception {
        ExpandableListView frag = fromDrawer(0);
        // The whole key strings are sorted, so "अ###5" lands after "अ###1" and before "क###2", and
        // the "(" group is gone.
        assertEquals(Arrays.asList("अ###1", "अ###5", "क###2", "श###3"), keys(frag));
        assertEquals(Arrays.asList("अ", "अ", "क", "श"), titles(frag));
        assertEquals(Arrays.asList("अ"), row(frag, 0));
        // A child row has three lines: the Devanagari word, its transliteration and its meaning.
        assertEquals(Arrays.asList("असुर्याः", "asuryāḥ", "sunless, without light"), row(frag, 1));
        Host.shot(MainActivityDrawer.activity, "target/glossaryfragment.png");

        ExpandableListView act = screen(UpGlossaryFragment.class);
        // Here the order follows the number after "###", from 1 to 5, and the "(" group stays.
        assertEquals(Arrays.asList("अ###1", "क###2", "श###3", "(###4", "अ###5"), keys(act));
        assertEquals(Arrays.asList("अ", "क", "श", "(", "अ"), titles(act));
        assertEquals(Arrays.asList("अन्तरात्मन्", "antarātman", "the inner self"), row(act, 2));

        final UpanishdhGlossary letters = Robolectric.buildActivity(UpanishdhGlossary.class, new Intent()).setup().get();
        final ListView lv = letters.findViewById(R.id.FlowerList);
        // Five letter rows are expected, and row 1 holds the second letter.
        Host.waitFor(() -> lv.getChildCount() == 5);
        assertEquals("क", ((TextView) lv.getChildAt(1).findViewById(R.id.word_skt)).getText().toString());
        assertEquals(View.GONE, letters.findViewById(R.id.indicator).getVisibility());
        Host.shot(letters, "target/upanishdhglossary.png");
    }

    /** Fragment: database order; IndextoKeyword: the same groups (in HashMap order). */
    @Test
    public void indexToKeywords() throws Exception {
        // Explore child 4, the keyword index, at flat position 7.
        ExpandableListView frag = fromDrawer(4);
        assertEquals(Arrays.asList(ISHA, KENA, KATHA), titles(frag));
        // A keyword row holds the word and then its verse references joined by ", ".
        assertEquals(Arrays.asList("कर्म", "isha.2, kena.1.1"), row(frag, 2));
        Host.shot(MainActivityDrawer.activity, "target/keywordfragment.png");

        ExpandableListView act = screen(IndextoKeyword.class);
        // The screen's groups come in HashMap order, so only membership is compared.
        assertEquals(new HashSet<>(Arrays.asList(ISHA, KENA, KATHA)), new HashSet<>(titles(act)));
        assertEquals(Arrays.asList("श्रेयः", "katha.1.2.1"), row(act, 1));
    }

    /** Rows give their verse as "<u of the upanishad>/<verse>". */
    @Test
    public void subjectIndex() throws Exception {
        ExpandableListView frag = fromDrawer(1);
        assertEquals(Arrays.asList(ISHA, KENA, KATHA), titles(frag));
        // Subject rows have three lines: the English subject, the Devanagari subject and the verse
        // as u/verse.
        assertEquals(Arrays.asList("Work without attachment", "अनासक्त कर्म", "isha/2"), row(frag, 2));
        Host.shot(MainActivityDrawer.activity, "target/subjectfragment.png");

        ExpandableListView act = screen(UpSubjectIndex.class);
        assertEquals(new HashSet<>(Arrays.asList(ISHA, KENA, KATHA)), new HashSet<>(titles(act)));
        assertEquals(Arrays.asList("The good and the pleasant", "श्रेय और प्रेय", "katha/1.2.1"), row(act, 1));
    }

    /** Keywords left before their data comes: their old list stays empty. Denied subject index: no spinner. */
    @Test
    public void leftAndDeniedReads() throws Exception {
        // Reads of "subjectIndex" are denied for this test; the static collection is cleared in
        // the finally block.
        FirebaseDatabase.denied.add("subjectIndex");
        try {
            MainActivityDrawer main = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
            ExpandableListView nav = main.findViewById(R.id.navList);
            nav.expandGroup(2);
            nav.performItemClick(null, 3 + 4, 0);
            // The fragment transaction is committed at once, so the keyword list exists and can be
            // captured before leaving it.
            main.getSupportFragmentManager().executePendingTransactions();
            ExpandableListView keywords = main.findViewById(R.id.expandableListView);
            // Subject index replaces the keyword fragment before the keyword data has arrived.
            nav.performItemClick(null, 3 + 1, 0);
            main.getSupportFragmentManager().executePendingTransactions();
            Host.settle(300);
            // The abandoned keyword list never receives an adapter, even after waiting.
            assertNull(keywords.getExpandableListAdapter());
            // A denied read still hides the loading indicator.
            assertEquals(View.GONE, main.findViewById(R.id.indicator).getVisibility());
            // The screen is created and destroyed before its data can arrive.
            IndextoKeyword left = Robolectric.buildActivity(IndextoKeyword.class, new Intent()).create().start().resume().destroy().get();
            Host.settle(300);
            assertNull(((ExpandableListView) left.findViewById(R.id.expandableListView)).getExpandableListAdapter());
        } finally {
            // The set is static, so clearing it even when an assertion fails keeps later tests
            // reading normally.
            FirebaseDatabase.denied.clear();
        }
    }
}
