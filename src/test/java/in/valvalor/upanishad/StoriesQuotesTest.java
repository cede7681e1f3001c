/*
 * Drives the story, quote and shantipath screens under Robolectric and checks what they render,
 * using the drawer, row, tap, tapRow and text helpers of LinesQuestionsCharactersTest and Host for
 * waiting and screenshots. The story language is kept through PreferenceHelper, so a choice made
 * on one screen is what every screen built later in the same test reads, and the order of steps
 * inside a test matters. Every story launch is checked the same way by story(), which takes the
 * next started intent and builds StoriesDetail from it. Quote fragments are looked up by the tag
 * form that FragmentPagerAdapter gives its pages, and their JSON parsers are also called directly
 * on small strings.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import Fragments.SuperAwesomeCardFragment;
import settergetter.UpQuotesGtSt;
import settergetter.Upquotesother;
import util.PreferenceHelper;

import static in.valvalor.upanishad.LinesQuestionsCharactersTest.drawer;
import static in.valvalor.upanishad.LinesQuestionsCharactersTest.row;
import static in.valvalor.upanishad.LinesQuestionsCharactersTest.tap;
import static in.valvalor.upanishad.LinesQuestionsCharactersTest.tapRow;
import static in.valvalor.upanishad.LinesQuestionsCharactersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stories with their language, quotes in two tabs with their detail, shantipath;
 * and the rules under them: the story language and the quote parsers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoriesQuotesTest {

    /** Opens the next started screen, which must be a story, and returns it once it shows. */
    static StoriesDetail story(Activity from, String u) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so one tap can be
        // matched by one call only; a second call for the same tap gets null and fails on
        // getComponent.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(StoriesDetail.class.getName(), i.getComponent().getClassName());
        assertEquals(u, i.getStringExtra("u"));
        // The detail screen is built from the very intent the tap produced, so it sees the same
        // "u" extra and any other extras that came with it.
        StoriesDetail d = Robolectric.buildActivity(StoriesDetail.class, i).setup().get();
        // The story body fills in after loading, so waiting for non-empty text makes the returned
        // screen ready for content checks.
        Host.waitFor(() -> text(d.getWindow().getDecorView(), R.id.expandedListItem).length() > 0);
        return d;
    }

    /**
     * Fails with a NullPointerException if the screen has no support action bar or its title is
     * still null.
     */
    static String title(AppCompatActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void stories() throws Exception {
        // With no language stored, the stories list shows English titles, and row 0 is story "1".
        MainActivityDrawer m = drawer(5);
        assertEquals("Nachiketas and Yama", row(m, 0));
        tap(m.findViewById(R.id.fab));
        // The floating button opens the language chooser as a dialog, and getLatestDialog returns
        // the one just shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) d.findViewById(R.id.chkenglish)).isChecked());
        // Ticking Hindi both closes the chooser and stores the choice, and the open list shows its
        // rows in Hindi without being rebuilt.
        tap(d.findViewById(R.id.chkhindi));
        assertFalse(d.isShowing());
        assertEquals("Hindi", PreferenceHelper.GetStoryLanguage(m));
        assertEquals("नचिकेता और यम", row(m, 0));
        Host.shot(m, "target/stories.png");
        // Row 0's detail control opens story "1", whose title and body follow the stored Hindi
        // choice.
        tapRow(m, 0, R.id.cesdetail);
        StoriesDetail sd = story(m, "1");
        assertEquals("नचिकेता और यम", title(sd));
        assertTrue(text(sd.getWindow().getDecorView(), R.id.expandedListItem).startsWith("एक पिता ने पुण्य"));
        assertEquals("Katha Upanishad", text(sd.getWindow().getDecorView(), R.id.textView1));
        Host.shot(sd, "target/story.png");
        // The Stories screen built on its own lists an English title at row 1 even though Hindi is
        // stored, and tapping that row's text rather than its detail control opens story "2".
        Stories s = Robolectric.buildActivity(Stories.class).setup().get();
        assertEquals("The gods and the Yaksha", row(s, 1));
        tapRow(s, 1, R.id.expandedListItem);
        story(s, "2");
    }

    /**
     * Nothing stored reads as English (title, story); Sanskrit picks title_sa and story_sa in the
     * list, the chooser and the story.
     */
    @Test
    public void storyLanguage() throws Exception {
        // Built directly with "u" = "2" and nothing stored, so the title and body come out in
        // English.
        StoriesDetail en = Robolectric.buildActivity(StoriesDetail.class, new Intent().putExtra("u", "2")).setup().get();
        Host.waitFor(() -> "The gods and the Yaksha".equals(title(en)));
        assertTrue(text(en.getWindow().getDecorView(), R.id.expandedListItem).startsWith("After a victory"));
        // Stored through the detail screen's context; the drawer built next reads the same
        // preference.
        PreferenceHelper.StoreStoryLanguage(en, "Sanskrit");
        MainActivityDrawer m = drawer(5);
        assertEquals("देवाः यक्षं च", row(m, 1));
        tap(m.findViewById(R.id.fab));
        Dialog d = ShadowDialog.getLatestDialog();
        // The chooser reflects what is stored: the English box is cleared and the Sanskrit box is
        // ticked.
        assertFalse(((CheckBox) d.findViewById(R.id.chkenglish)).isChecked());
        assertTrue(((CheckBox) d.findViewById(R.id.chksanskrit)).isChecked());
        tapRow(m, 1, R.id.expandedListItem);
        StoriesDetail sa = story(m, "2");
        assertEquals("देवाः यक्षं च", title(sa));
        assertTrue(text(sa.getWindow().getDecorView(), R.id.expandedListItem).startsWith("विजयानन्तरं देवाः"));
    }

    @Test
    public void quotes() throws Exception {
        Quotes q = Robolectric.buildActivity(Quotes.class).setup().get();
        TabLayout tabs = q.findViewById(R.id.tabs);
        assertEquals("Sri Aurobindo", tabs.getTabAt(0).getText().toString());
        assertEquals("Others", tabs.getTabAt(1).getText().toString());
        SuperAwesomeCardFragment sri = tab(q, 0);
        ListView list = sri.getView().findViewById(R.id.listViewVender);
        // getChildCount counts rows that have been laid out, so this waits until the quote list
        // has loaded and drawn both rows.
        Host.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Sample quotes on the Kena", text(list.getChildAt(1), R.id.expandedListItem));
        Host.shot(q, "target/quotes.png");
        // The detail control starts QuotesDetailActivity with the row's quotes joined as HTML in
        // the "STRING" extra.
        tap(list.getChildAt(1).findViewById(R.id.cesdetail));
        Intent i = shadowOf(q).getNextStartedActivity();
        assertEquals(QuotesDetailActivity.class.getName(), i.getComponent().getClassName());
        // Each quote is followed by <br><br> and its reference in a bold paragraph led by "-", the
        // same join that parseQuotes checks for ParseAurbindo.
        String html = "(Sample text) The mind of the mind is not reached by the mind.<br><br><p><b>-kena.1.2</b></p>"
                + "(Sample text) Who knows it as unknown, knows.<br><br><p><b>-kena.2.2</b></p>";
        assertEquals(html, i.getStringExtra("STRING"));
        QuotesDetailActivity detail = Robolectric.buildActivity(QuotesDetailActivity.class, i).setup().get();
        assertEquals("Sample quotes on the Kena", title(detail));
        // The HTML is rendered, so the two <br> tags show as two line breaks before the reference
        // and the tags themselves are gone.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.expandedListItem).contains("knows.\n\n-kena.2.2"));
        ((ViewPager) q.findViewById(R.id.pager)).setCurrentItem(1);
        // The second page's fragment is looked up only after the pager has moved to it.
        ListView others = tab(q, 1).getView().findViewById(R.id.listViewVender);
        Host.waitFor(() -> others.getChildCount() == 2);
        assertEquals("(Sample text) The senses look outward; the Self is found within.",
                text(others.getChildAt(1), R.id.expandedListItem));
        // In the second tab the reference sits in its own view and is shown with a leading "- ".
        assertEquals("- katha.2.1.1", text(others.getChildAt(1), R.id.referance));
        // The quote dialog: heading, title and the quote rendered from its HTML.
        sri.DescriptionDialog("Sample quotes on the Kena", html, q);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Quote", text(d.getWindow().getDecorView(), R.id.txtDialogHeading));
        assertEquals("Sample quotes on the Kena", text(d.getWindow().getDecorView(), R.id.txttitlesans));
        // The quote's HTML is rendered as text in the dialog's city_area_listview view.
        assertTrue(text(d.getWindow().getDecorView(), R.id.city_area_listview).startsWith("(Sample text) The mind of"));
    }

    /**
     * Returns null when the pager has not yet created the fragment for that position, and the
     * caller then fails at getView.
     */
    static SuperAwesomeCardFragment tab(Quotes q, int position) {
        return (SuperAwesomeCardFragment) q.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /**
     * ParseAurbindo: the title is optional, each quote is joined with the reference at its index
     * (none past the end), a missing refrence array or sriaurobindo list gives null. ParseOther:
     * missing fields stay unset, a missing others list gives null.
     */
    @Test
    public void parseQuotes() {
        // The fragment is never attached, so the parsers run without any activity.
        SuperAwesomeCardFragment f = SuperAwesomeCardFragment.newInstance(0);
        // Traced: "a\nb" becomes "a<br>b" and gets reference X, while "c" is at index 1, past the
        // one reference, so its suffix is "-" with nothing after it. The second item has a title
        // and an empty refrence array but no quote, so its quote stays null.
        ArrayList<UpQuotesGtSt> sri = f.ParseAurbindo(
                "{\"sriaurobindo\":[{\"quote\":[\"a\\nb\",\"c\"],\"refrence\":[\"X\"]},{\"title\":\"T\",\"refrence\":[]}]}");
        assertEquals(2, sri.size());
        assertNull(sri.get(0).getTitle());
        assertEquals("a<br>b<br><br><p><b>-X</b></p>c<br><br><p><b>-</b></p>", sri.get(0).getQuote());
        assertEquals(Arrays.asList("X"), sri.get(0).getRefrence());
        assertEquals("T", sri.get(1).getTitle());
        assertNull(sri.get(1).getQuote());
        // One item without a refrence array makes the whole result null, not just that item.
        assertNull(f.ParseAurbindo("{\"sriaurobindo\":[{\"title\":\"T\"}]}"));
        assertNull(f.ParseAurbindo("{\"others\":[]}"));
        // Each field of an others item is optional on its own, and an absent one is left null.
        ArrayList<Upquotesother> others = f.ParseOther("{\"others\":[{\"quote\":\"q\"},{\"refrence\":\"r\"}]}");
        assertEquals("q", others.get(0).getQuote());
        assertNull(others.get(0).getRefrence());
        assertNull(others.get(1).getQuote());
        assertEquals("r", others.get(1).getRefrence());
        assertNull(f.ParseOther("{\"sriaurobindo\":[]}"));
    }

    @Test
    public void shantipath() throws Exception {
        Shantipath s = Robolectric.buildActivity(Shantipath.class).setup().get();
        // Row 1 holds the Sanskrit verse; its textreftext view holds the transliteration, a blank
        // line, then the English meaning.
        assertEquals("ॐ सह नाववतु। सह नौ भुनक्तु। सह वीर्यं करवावहै॥", row(s, 1));
        ListView list = s.findViewById(R.id.FlowerList);
        assertEquals("oṁ saha nāv avatu | saha nau bhunaktu | saha vīryaṁ karavāvahai ||\n\n"
                + "May it protect us both; may it nourish us both; may we work together with strength.",
                text(list.getChildAt(1), R.id.textreftext));
        assertEquals("Shantipath", title(s));
        Host.shot(s, "target/shantipath.png");
    }
}
