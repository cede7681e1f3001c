/*
 * Opens UpVerseDetailFromReferance with a verse id in the "u" extra and checks its texts, its next
 * and previous walk, sharing and the audio player it drives. open() waits until the indicator is
 * GONE, which marks loading as done. tap() clicks and then drains the main looper, so each check
 * sees the work the click posted. Audio runs on ShadowMediaPlayer: a test registers media info for
 * every stream it expects and a create listener that keeps the newest MediaPlayer, then advances
 * the looper clock so preparation and playback can progress. The commentary WebView is checked by
 * firing its page-finished callback by hand and reading the JavaScript the screen evaluates next.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import util.FunctionLoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STOPPED;

/**
 * The verse screen UpVerseDetailFromReferance, opened as the app's lists open it (extra
 * "u"), on the verses of stubs/firebase-database.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VerseDetailTest {

    /**
     * An explicit intent with no extras; open() adds "u", and the no-id case uses it bare.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), UpVerseDetailFromReferance.class);
    }

    /** Opens verse u and lets the main looper run until the loading indicator is gone. */
    private static UpVerseDetailFromReferance open(String u) throws Exception {
        UpVerseDetailFromReferance a = Robolectric.buildActivity(UpVerseDetailFromReferance.class,
                intent().putExtra("u", u)).setup().get();
        // Never returns for a screen that keeps its indicator, which is why the no-id case builds
        // its screen itself.
        Host.waitFor(() -> a.findViewById(R.id.indicator).getVisibility() == View.GONE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(UpVerseDetailFromReferance a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The commentary page's ShowTxt call, as the page makes it once it has finished loading. */
    private static String commentary(WebView md) {
        // The commentary page must be loaded first. The markdown is pushed in only once the page
        // reports it has finished, so the test fires onPageFinished itself and reads back the
        // ShowTxt call that follows.
        assertEquals(FunctionLoder.MARKDOWN_PAGE, shadowOf(md).getLastLoadedUrl());
        md.getWebViewClient().onPageFinished(md, FunctionLoder.MARKDOWN_PAGE);
        return shadowOf(md).getLastEvaluatedJavascript();
    }

    /** Read a verse, step to the next, share it and play, pause, resume and stop its audio. */
    @Test
    public void readShareAndListen() throws Exception {
        // A one-element array lets the listener keep a player; it sees every MediaPlayer created,
        // so player[0] is always the newest.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = p);
        // ShadowMediaPlayer must know every data source it is given; MediaInfo(60000, 100) is a 60
        // s track that takes 100 ms to prepare. The URL is verse 2's, since play is pressed after
        // next.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/audio/isha2.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        UpVerseDetailFromReferance a = open("isha.1");
        assertEquals("Īśa Upaniṣad", title(a));
        // The content container shows only once a verse was found.
        assertEquals(View.VISIBLE, a.findViewById(R.id.reboot).getVisibility());
        assertTrue(text(a, R.id.txtverse_skt).startsWith("ईशा वास्यमिदं सर्वं"));
        assertTrue(text(a, R.id.verse_tl).startsWith("īśā vāsyam idaṁ"));
        assertTrue(text(a, R.id.anvaya_skt).startsWith("जगत्यां यत्किञ्च"));
        assertTrue(text(a, R.id.txtanvaya_tl).startsWith("jagatyāṁ yat"));
        assertTrue(text(a, R.id.txthtrans).startsWith("इस चलते हुए जगत"));
        // The glossary is loaded as HTML, with each word written as coloured font spans of word,
        // transliteration and meaning.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.txtglossary)).getLastLoadDataWithBaseURL().data
                .contains("ईशा</font> <font color=#777777> - īśā</font> <font color=#000000> - by the Lord"));
        WebView md = a.findViewById(R.id.txtdescript);
        assertTrue(commentary(md).startsWith("ShowTxt(\"## The Lord in all that moves\\n"));

        // Next replaces every text and reloads the commentary page, so commentary() again finds
        // MARKDOWN_PAGE and a new ShowTxt call.
        tap(a, R.id.btnnext);
        assertTrue(text(a, R.id.txtverse_skt).startsWith("कुर्वन्नेवेह कर्माणि"));
        assertTrue(commentary(md).startsWith("ShowTxt(\"## Works without bondage\\n"));

        // Sharing wraps an ACTION_SEND in a chooser, and its text is the address of the verse now
        // shown, which is verse 2 after the step above.
        shadowOf(a).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://upanishads.example/upanishads/isha/2", send.getStringExtra(Intent.EXTRA_TEXT));

        tap(a, R.id.fab);
        assertEquals(View.VISIBLE, a.findViewById(R.id.secondaryid).getVisibility());
        ImageButton play = a.findViewById(R.id.btnPlay);
        play.performClick();
        // 100 ms matches the preparation delay given above, after which the stream starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the stream's preparation
        assertEquals(STARTED, shadowOf(player[0]).getState());
        // The play button's image follows the state: pause while playing, play when paused or
        // stopped.
        assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        Host.shot(a, "target/verse-detail.png");
        tap(a, R.id.btnPlay);
        assertEquals(PAUSED, shadowOf(player[0]).getState());
        assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        tap(a, R.id.btnPlay);
        assertEquals(STARTED, shadowOf(player[0]).getState());
        tap(a, R.id.btnstop);
        assertEquals(STOPPED, shadowOf(player[0]).getState());
        assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /**
     * Ids of 2, 3 and 4 parts find their verse among the top-level, chapter and section verses
     * (the title names the chapter and section); next and previous walk that list and come back.
     */
    @Test
    public void idShapesAndNextPrevious() throws Exception {
        // Each row holds the verse id, the expected title, the ending of that verse and the ending
        // of the verse after it. Two parts name a top-level verse, three a chapter verse and four
        // a section verse, and the title joins the upanishad, chapter and section names with " /
        // ".
        String[][] walks = {
                {"isha.2", "Īśa Upaniṣad", "॥२॥", "॥३॥"},
                {"kena.2.1", "Kena Upaniṣad / Dvitīyaḥ Khaṇḍaḥ", "॥१॥", "॥२॥"},
                {"katha.2.1.1", "Kaṭha Upaniṣad / Dvitīya Adhyāya / Prathamā Vallī", "॥१॥", "॥२॥"}};
        for (String[] w : walks) {
            UpVerseDetailFromReferance a = open(w[0]);
            assertEquals(w[1], title(a));
            // The id is the failure message, so a failing row shows which walk broke.
            assertTrue(w[0], text(a, R.id.txtverse_skt).endsWith(w[2]));
            tap(a, R.id.btnnext);
            assertTrue(w[0], text(a, R.id.txtverse_skt).endsWith(w[3]));
            tap(a, R.id.btnprev);
            assertTrue(w[0], text(a, R.id.txtverse_skt).endsWith(w[2]));
        }
    }

    /**
     * A missing upanishad, chapter or section: loading ends, the content stays hidden. A missing
     * verse: the content shows empty under the title "Detail". No id at all: nothing loads, the
     * indicator stays. None of them crashes.
     */
    @Test
    public void missingNodesAndNoId() throws Exception {
        // A missing node at any level still hides the indicator, so open() returns, but the
        // content container stays INVISIBLE.
        for (String u : new String[]{"nosuch.1", "kena.9.1", "katha.1.9.1"}) {
            assertEquals(u, View.INVISIBLE, open(u).findViewById(R.id.reboot).getVisibility());
        }
        // The upanishad exists but verse 9 does not, so the content shows, titled "Detail" and
        // empty.
        UpVerseDetailFromReferance a = open("isha.9");
        assertEquals(View.VISIBLE, a.findViewById(R.id.reboot).getVisibility());
        assertEquals("Detail", title(a));
        assertEquals("", text(a, R.id.txtverse_skt));

        UpVerseDetailFromReferance none = Robolectric.buildActivity(UpVerseDetailFromReferance.class,
                intent()).setup().get();
        // Gives pending work time to run, so a late load would show before the checks.
        Host.settle(300);
        assertEquals(View.INVISIBLE, none.findViewById(R.id.reboot).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.indicator).getVisibility());
    }

    /** A verse shows its commentary or else its meaning (kena.2.2 has no commentary), never both. */
    @Test
    public void meaningOrCommentary() throws Exception {
        // kena.2.1 has a commentary, and the next verse, kena.2.2, has none.
        UpVerseDetailFromReferance a = open("kena.2.1");
        int[] views = {R.id.men, R.id.txt_meaning_en, R.id.txtdescript};
        // Row 0 is the commentary case (meaning views gone, commentary shown) and row 1 the
        // meaning case. step % 2 picks the row, since steps 0 and 2 are on kena.2.1 and step 1 is
        // on kena.2.2.
        int[][] shown = {{View.GONE, View.GONE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE, View.GONE}};
        for (int step = 0; step < 3; step++) {
            for (int k = 0; k < 3; k++) {
                assertEquals("step " + step, shown[step % 2][k], a.findViewById(views[k]).getVisibility());
            }
            // Step 0 moves next to kena.2.2 and step 1 back to kena.2.1; the move after step 2 is
            // not checked.
            tap(a, step == 0 ? R.id.btnnext : R.id.btnprev);
        }
    }

    /**
     * Play after pause (then next) or after the track's end (then previous) streams the verse now
     * shown. A failed stream hides the buffer spinner, says so, and play tries again.
     */
    @Test
    public void audioOfTheShownVerse() throws Exception {
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = p);
        DataSource one = DataSource.toDataSource("http://localhost/audio/isha1.mp3"),
                two = DataSource.toDataSource("http://localhost/audio/isha2.mp3");
        // Both tracks last 1000 ms and take 100 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(one, new ShadowMediaPlayer.MediaInfo(1000, 100));
        ShadowMediaPlayer.addMediaInfo(two, new ShadowMediaPlayer.MediaInfo(1000, 100));
        UpVerseDetailFromReferance a = open("isha.1");
        tap(a, R.id.fab);
        tap(a, R.id.btnPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pauses while verse 1 plays, then steps to verse 2; the next play must load verse 2's
        // stream instead of resuming the paused one.
        tap(a, R.id.btnPlay);
        tap(a, R.id.btnnext);
        tap(a, R.id.btnPlay);
        assertEquals(two, shadowOf(player[0]).getDataSource());
        // 1200 ms covers 100 ms of preparation plus the 1000 ms track, so playback reaches its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200)); // prepared, played to the end
        tap(a, R.id.btnprev);
        tap(a, R.id.btnPlay);
        assertEquals(one, shadowOf(player[0]).getDataSource());

        // Simulates an I/O failure of the current stream.
        shadowOf(player[0]).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progressBar4).getVisibility());
        assertEquals("Audio could not be played", ShadowToast.getTextOfLatestToast());
        // Play after the error makes a new attempt, which is prepared after 100 ms.
        tap(a, R.id.btnPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(STARTED, shadowOf(player[0]).getState());
    }

    /**
     * A verse without audio (no audiourl, or "" reached by next from a verse with audio) plays
     * nothing and says "No audio Available".
     */
    @Test
    public void verseWithoutAudio() throws Exception {
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = p);
        // kena.2.2 has no audiourl.
        UpVerseDetailFromReferance a = open("kena.2.2");
        tap(a, R.id.fab);
        tap(a, R.id.btnPlay);
        assertEquals("No audio Available", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check cannot pass on this toast.
        ShadowToast.reset();

        // isha.2 has audio, and the verse after it has an empty audiourl.
        a = open("isha.2");
        tap(a, R.id.btnnext);
        assertTrue(text(a, R.id.txtverse_skt).endsWith("॥३॥"));
        tap(a, R.id.fab);
        tap(a, R.id.btnPlay);
        assertEquals("No audio Available", ShadowToast.getTextOfLatestToast());
        // The newest player stays IDLE, so nothing was loaded into it for a verse without audio.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player[0]).getState());
    }
}
