/*
 * Checks that each entry on the More page opens its screen, that each screen loads rows and sets a
 * title in Taviraj-Light, and that PreferenceHelper stores and reads back values. The first test
 * collects every intent the More page starts, then builds each target activity from its intent and
 * waits until a visible list in it has rows. The last test builds a table of Key records, one per
 * getter and setter pair. It stores each value alone, checks that every other getter still gives
 * its default, and clears the shared settings between rounds.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import Fragments.MoreFragment;
import util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More opens each of its screens; PreferenceHelper, with its key rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreAndSettingsTest {

    @Test
    public void moreOpensEachOfItsScreens() throws Exception {
        MainActivityDrawer main = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
        // MoreFragment goes into the content frame with the title More; settle lets its views lay
        // out before the shot.
        main.showFragment(new MoreFragment(), "More");
        Host.settle(100);
        Host.shot(main, "target/more.png");
        int[] ids = {R.id.glossary, R.id.subjectindex, R.id.memoriableline, R.id.questionasked,
                R.id.quotesonupanishad, R.id.indexttokeyword, R.id.shantipath,
                R.id.storiesfromupanishad, R.id.chapterinupanishad};
        // screens matches ids by index, so a click on ids[i] must start screens[i]; for example,
        // chapterinupanishad must start Character.
        Class<?>[] screens = {UpGlossaryFragment.class, UpSubjectIndex.class, UpMemoriableLine.class,
                QuestionAskedBy.class, Quotes.class, IndextoKeyword.class, Shantipath.class,
                Stories.class, Character.class};
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // performClick returns true only when a click listener ran, so an entry with no
            // listener fails here.
            assertTrue(main.findViewById(ids[i]).performClick());
            // Each click's intent is taken at once, so the next round sees only its own.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            opened.add(next);
        }
        // Each pair holds the STRING and CHAPTNAME extras expected from the dialog entry at the
        // same index of entries.
        String[][] volumes = {{"cwsa/17", "Isha Upanishad"}, {"cwsa/18", "Kena and Other Upanishads"}};
        int[] entries = {R.id.txttitlesans, R.id.txtkenaupanishad};
        for (int i = 0; i < 2; i++) {
            // This entry opens a dialog rather than a screen, and choosing an entry dismisses it,
            // so it is opened again for each of the two choices.
            main.findViewById(R.id.sriautbindocommentry).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(entries[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ChapterListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(volumes[i][0], next.getStringExtra("STRING"));
            assertEquals(volumes[i][1], next.getStringExtra("CHAPTNAME"));
            // AM must be present as an empty string; an absent extra would read back null and
            // fail.
            assertEquals("", next.getStringExtra("AM"));
            opened.add(next);
        }

        for (int i = 0; i < opened.size(); i++) {
            // The class comes from the intent itself, and the activity is built from that intent,
            // so each screen starts with the extras it was given.
            Class<? extends Activity> type = Class.forName(opened.get(i).getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, opened.get(i)).setup().get();
            // The screens use different list views, so rows searches the whole window; any visible
            // list with rows shows that loading finished.
            Host.waitFor(() -> rows(screen.getWindow().getDecorView()) > 0);
            Host.assertTitleFont(screen, "Taviraj-Light");
            Host.shot(screen, "target/more_" + i + "_" + type.getSimpleName() + ".png");
        }
    }

    /** Rows shown by the first list in the view tree that has any. */
    private static int rows(View v) {
        // Only a shown list with at least one item counts; a hidden or empty list lets the search
        // go on to its siblings.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getCount() > 0 && v.isShown()) {
            return ((AdapterView<?>) v).getCount();
        }
        // Children are searched depth-first in order, and the first non-zero count wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int n = rows(((ViewGroup) v).getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        // Views that are not lists, and groups with no shown, non-empty list inside, give 0.
        return 0;
    }

    @Test
    public void settingsAreStoredAndReadBack() {
        Context c = RuntimeEnvironment.getApplication();
        // Nothing is stored yet, so each getter returns the default it was passed.
        assertEquals("def", PreferenceHelper.getSettingsFromPref("font", c, "def"));
        PreferenceHelper.setSettingsToPref("font", "", c);
        // An empty string is stored as a value and read back; it is not replaced by the default.
        assertEquals("", PreferenceHelper.getSettingsFromPref("font", c, "def"));
        // getSettingsFromPref is called with String, int and boolean defaults, and each type reads
        // back its own stored value.
        assertEquals(5, PreferenceHelper.getSettingsFromPref("size", c, 5));
        PreferenceHelper.setSettingsToPref("size", 3, c);
        assertEquals(3, PreferenceHelper.getSettingsFromPref("size", c, 5));
        assertTrue(PreferenceHelper.getSettingsFromPref("night", c, true));
        PreferenceHelper.setSettingsToPref("night", false, c);
        assertFalse(PreferenceHelper.getSettingsFromPref("night", c, true));

        // storepaycycle takes the value first and the key last; the key shares the fixed keys' file.
        PreferenceHelper.storepaycycle(c, "monthly", "cycle");
        assertEquals("monthly", PreferenceHelper.getpaycycle(c, "cycle"));
        // A key that was never stored reads back as null.
        assertEquals(null, PreferenceHelper.getpaycycle(c, "other"));
        PreferenceHelper.storepaycycle(c, "u7", util.SharedPreferenceConstant.USERID);
        // Storing under USERID makes getuserid see the value, so both methods use the same file
        // and key.
        assertEquals("u7", PreferenceHelper.getuserid(c));
        // Storing null removes a String, so its getter gives its default again.
        PreferenceHelper.StoreStoryLanguage(c, "Sanskrit");
        assertEquals("Sanskrit", PreferenceHelper.GetStoryLanguage(c));
        PreferenceHelper.StoreStoryLanguage(c, null);
        // English is GetStoryLanguage's default.
        assertEquals("English", PreferenceHelper.GetStoryLanguage(c));
    }

    @Test
    public void eachValueHasItsOwnKeyAndDefault() {
        Context c = RuntimeEnvironment.getApplication();
        // bool, text and number build entries with the pairs false/true, null/"stored" and -7/42.
        // The two hand-built entries cover isFirstTimeLaunch, whose default is true, and
        // GetStoryLanguage, whose default is English.
        Key[] keys = {
                bool(PreferenceHelper::GetStatusIsJumpToBookingList, PreferenceHelper::StatusToJumptoBookingListScreen),
                bool(PreferenceHelper::GetStatusToJumpVendorScreen, PreferenceHelper::StatusToJumpVendorScreen),
                bool(PreferenceHelper::IsdatabaseConfigure, PreferenceHelper::StoreDatabaseStatus),
                bool(PreferenceHelper::GetHowitWork, PreferenceHelper::storeHowitwork),
                bool(PreferenceHelper::GetJumpToInfoPage, PreferenceHelper::JumptoInfoPage),
                bool(PreferenceHelper::GetRefreshprofile, PreferenceHelper::RfreshProfile),
                bool(PreferenceHelper::getTrans, PreferenceHelper::StoreTrans),
                bool(PreferenceHelper::GetTransliteraction, PreferenceHelper::StoreTransliteraction),
                bool(PreferenceHelper::getanya, PreferenceHelper::StoreAnya),
                bool(PreferenceHelper::GetAnvaya, PreferenceHelper::StoreAnvaya),
                bool(PreferenceHelper::getSindhi, PreferenceHelper::StoreSindhi),
                bool(PreferenceHelper::gethindi, PreferenceHelper::StoreHindi),
                bool(PreferenceHelper::getDbUpdate, PreferenceHelper::StoreDBUpdate),
                bool(PreferenceHelper::GetDailyNotStatus, PreferenceHelper::StoreDailyNotStatus),
                bool(PreferenceHelper::GetNotificationfierStatus, PreferenceHelper::StoreNotiFierStatus),
                bool(PreferenceHelper::GetMeaning, PreferenceHelper::StoreMeaning),
                new Key(PreferenceHelper::isFirstTimeLaunch, x -> PreferenceHelper.setFirstTimeLaunch(x, false), true, false),
                text(PreferenceHelper::getuserid, PreferenceHelper::storeuserid),
                text(PreferenceHelper::getaccesstoken, PreferenceHelper::storeaccesstoken),
                text(PreferenceHelper::getTokenType, PreferenceHelper::storeTokenType),
                text(PreferenceHelper::getRefreshToken, PreferenceHelper::storeRefreshToken),
                text(PreferenceHelper::getdeptname, PreferenceHelper::storedeptname),
                text(PreferenceHelper::getdesignation, PreferenceHelper::storedesignation),
                text(PreferenceHelper::getotp, PreferenceHelper::storeotp),
                text(PreferenceHelper::GetJsonString, PreferenceHelper::StoreJsonString),
                text(PreferenceHelper::GetServicesJson, PreferenceHelper::StoreServicesJson),
                text(PreferenceHelper::GetItemjson, PreferenceHelper::StoreItemjson),
                text(PreferenceHelper::GetPaymentResponce, PreferenceHelper::StorePaymentResponce),
                text(PreferenceHelper::GetCityMasterId, PreferenceHelper::StoreCityMasterId),
                text(PreferenceHelper::GetCityChildAreaId, PreferenceHelper::StoreChildAreaId),
                text(PreferenceHelper::GetCityname, PreferenceHelper::StoreCityname),
                text(PreferenceHelper::GetAreaName, PreferenceHelper::StoreAreaName),
                text(PreferenceHelper::GetUsernae, PreferenceHelper::StoreUsername),
                text(PreferenceHelper::GetPassword, PreferenceHelper::StorePassword),
                text(PreferenceHelper::GetKGDate, PreferenceHelper::SToreKGdates),
                text(PreferenceHelper::GetNotificationtime, PreferenceHelper::StoreNotficationTome),
                new Key(PreferenceHelper::GetStoryLanguage, x -> PreferenceHelper.StoreStoryLanguage(x, "Hindi"), "English", "Hindi"),
                number(PreferenceHelper::getDevnagarifontsize, PreferenceHelper::StoreDevnagriFontSize),
                number(PreferenceHelper::getEnglishfontsize, PreferenceHelper::StoreEnglishFontSize),
                number(PreferenceHelper::getEssayfontsize, PreferenceHelper::StoreEssayFontSize),
                number(PreferenceHelper::GetDataBaseVerstion, PreferenceHelper::SToreDataBaseVerstion),
                number(PreferenceHelper::GetChapterNo, PreferenceHelper::StoreChapterNo),
                number(PreferenceHelper::GetVersesNo, PreferenceHelper::StoreVersesNo),
                number(PreferenceHelper::GetChapterNoMemoriableline, PreferenceHelper::StoreChapterNoMemoriableline),
                number(PreferenceHelper::GetMemoriableNo, PreferenceHelper::StoreMemoriableNo),
                number(PreferenceHelper::GetChapterNoMemoriablelineIntro, PreferenceHelper::StoreChapterNoMemoriablelineIntro),
                number(PreferenceHelper::GetMemoriableNoIntro, PreferenceHelper::StoreMemoriableNoIntro),
                number(PreferenceHelper::GetAlphaCount, PreferenceHelper::StoreAlphabateCount),
                number(PreferenceHelper::GetCurrentAlphabateCount, PreferenceHelper::StoreCurrentAlphaCount),
                number(PreferenceHelper::GetWordCount, PreferenceHelper::StoreWordCount),
                number(PreferenceHelper::GetNotificationType, PreferenceHelper::SetNotificationType)};
        // Each value alone is stored and read back while every other getter still gives its default.
        for (Key stored : keys) {
            // store writes only this one value.
            stored.store.accept(c);
            for (Key k : keys) {
                // The stored key's getter must return exactly its value. Any getter that reads a
                // key shared with this setter would see the value instead of its default and fail
                // here.
                assertEquals(k == stored ? k.value : k.unset, k.get.apply(c));
            }
            // Clearing resets every value, so each round starts from defaults; this needs every
            // key to live in getSharedSettings' file.
            PreferenceHelper.getSharedSettings(c).edit().clear().commit();
        }
    }

    /** One stored value: its getter, a setter storing a value that is not the default, both values. */
    private static final class Key {
        final Function<Context, Object> get;
        final Consumer<Context> store;
        /**
         * What the getter must return when nothing is stored.
         */
        final Object unset;
        /**
         * What store writes; it differs from unset, so a store that had no effect is noticed.
         */
        final Object value;

        Key(Function<Context, Object> get, Consumer<Context> store, Object unset, Object value) {
            this.get = get;
            this.store = store;
            this.unset = unset;
            this.value = value;
        }
    }

    private static Key bool(Function<Context, Object> get, BiConsumer<Context, Boolean> set) {
        // Boolean getters give false when unset, so true is stored to tell the two states apart.
        return new Key(get, c -> set.accept(c, true), false, true);
    }

    private static Key text(Function<Context, Object> get, BiConsumer<Context, String> set) {
        // Text getters give null when unset, so any non-null text shows that the store took
        // effect.
        return new Key(get, c -> set.accept(c, "stored"), null, "stored");
    }

    /**
     * Number getters take their default as an argument, and number setters take the value first,
     * hence the two parameter orders. With -7 passed as the default, an unset key reads -7 and the
     * stored 42 differs.
     */
    private static Key number(BiFunction<Context, Integer, Object> get, BiConsumer<Integer, Context> set) {
        return new Key(c -> get.apply(c, -7), c -> set.accept(42, c), -7, 42);
    }
}
