/*
 * Checks that the splash animates and hands off to the main screen after three seconds, that
 * leaving the splash early starts nothing, that every drawer entry shows the right fragment and
 * title, and the Introduction and About content. The drawer helpers work together: open taps the
 * home button and runs a frame, tap scrolls a flat position into view and clicks it, and
 * assertShown runs a frame before checking the fragment, the title and that the drawer is closed.
 */
package in.valvalor.upanishad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import Fragments.AboutUp;
import Fragments.CharacterFragment;
import Fragments.CommentariesFragment;
import Fragments.GlossayFragment;
import Fragments.IndexKeyWordFragment;
import Fragments.Introduction;
import Fragments.MemoriableLineFragment;
import Fragments.MoreFragment;
import Fragments.OtherUpanishadFragment;
import Fragments.QuestionAskedFragment;
import Fragments.StoriesFragment;
import Fragments.SubjectIndexFragment;
import shimmer.ShimmerFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, every drawer entry, and the Introduction and About pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashAndDrawerTest {

    @Test
    public void splashShimmersThenOpensDrawerAfterThreeSeconds() throws Exception {
        // Frames come as the clock moves (Robolectric would otherwise run the animation out at once).
        ShadowChoreographer.setPaused(true);
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).create();
        long created = System.currentTimeMillis(); // onCreate has just started the 3 s timer
        LauncherActivity launcher = c.start().postCreate(null).resume().visible().get();
        // A 20 ms step lets the first frame draw, so the shimmer has a state to capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShimmerFrameLayout shimmer = launcher.findViewById(R.id.shimmer_view_container);
        Bitmap first = draw(shimmer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // With the choreographer paused, two drawings 400 ms apart differ only if frames advance
        // with the looper clock.
        assertFalse("the light band moves", first.sameAs(draw(shimmer)));
        Host.shot(launcher, "target/launcher.png");

        // waitFor runs the looper in real time until the splash reports it is finishing.
        Host.waitFor(launcher::isFinishing);
        // The 2900 ms bound leaves 100 ms of slack against the 3000 ms timer, counted from
        // creation.
        assertTrue(System.currentTimeMillis() - created > 2900);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivityDrawer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashOpensNothing() throws Exception {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The splash is paused and stopped before its timer fires; after 3.5 s of settling, no
        // intent may have been started.
        c.pause().stop();
        Host.settle(3500);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void everyDrawerEntryShowsItsFragment() throws Exception {
        MainActivityDrawer main = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ExpandableListView nav = main.findViewById(R.id.navList);
        String[] groups = main.getResources().getStringArray(R.array.maindrawertab);
        String[] children = main.getResources().getStringArray(R.array.subcontent);
        Class<?>[] childFragments = {GlossayFragment.class, SubjectIndexFragment.class,
                MemoriableLineFragment.class, QuestionAskedFragment.class, IndexKeyWordFragment.class,
                StoriesFragment.class, CharacterFragment.class, OtherUpanishadFragment.class,
                MoreFragment.class};
        // Four groups, with group 2 holding the nine children, so those children take flat
        // positions 3 to 11 once group 2 is expanded.
        assertEquals(4, nav.getExpandableListAdapter().getGroupCount());
        assertEquals(9, children.length);
        // Introduction is the first fragment shown, under groups[0], before any tap.
        assertShown(main, drawer, Introduction.class, groups[0]);

        open(main, drawer);
        // Tapping group 2 expands it, which puts its children at flat positions 3 onward.
        assertEquals(groups[2], tap(nav, 2));
        Host.settle(100);
        Host.shot(main, "target/drawer_open.png");
        for (int i = 0; i < children.length; i++) {
            assertEquals(children[i], tap(nav, 3 + i));
            assertShown(main, drawer, childFragments[i], children[i]);
            open(main, drawer);
        }
        // Tapping group 2 again collapses it, so groups 0 to 3 are back at flat positions equal to
        // their indexes.
        tap(nav, 2);
        // Index 2 is null because group 2 only expands and shows no fragment; the loop never uses
        // it.
        Class<?>[] groupFragments = {Introduction.class, CommentariesFragment.class, null, AboutUp.class};
        // The order 1, 3, 0 ends with Introduction, so it must show again after other fragments
        // have replaced it.
        for (int g : new int[]{1, 3, 0}) {
            assertEquals(groups[g], tap(nav, g));
            assertShown(main, drawer, groupFragments[g], groups[g]);
            open(main, drawer);
        }
    }

    @Test
    public void introductionAndAboutShowTheirText() throws Exception {
        MainActivityDrawer main = Robolectric.buildActivity(MainActivityDrawer.class).setup().get();
        Host.settle(200);
        Host.shot(main, "target/introduction.png");
        TextView head = main.findViewById(R.id.textView2h);
        TextView body = main.findViewById(R.id.textView2);
        assertTrue(head.getText().toString().startsWith("The Upanishads are the supreme work"));
        assertTrue(body.getText().toString().startsWith("I made no study of it"));
        assertTrue(body.getText().toString().contains("\n\nMy philosophy was formed first"));

        open(main, main.findViewById(R.id.drawer_layout));
        // With no group expanded, flat position 3 is group 3.
        assertEquals("About", tap(main.findViewById(R.id.navList), 3));
        Host.settle(200);
        Host.shot(main, "target/about.png");
        WebView web = main.findViewById(R.id.postdetailcontentwebview);
        // The HTML is read from the WebView's last loadDataWithBaseURL call, not from anything
        // rendered.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<html><head><style"));
        assertTrue(html.contains("An Initiative by <a href=\"http://reading-foundation.example/\""));
        assertTrue(html.endsWith("</p></body></html>"));
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Opens the drawer with the action bar's home button, as a user does. */
    private static void open(MainActivityDrawer main, DrawerLayout drawer) {
        // clickMenuItem with android.R.id.home goes through the activity's options-item handling,
        // the same path as the action bar's home button.
        shadowOf(main).clickMenuItem(android.R.id.home);
        frame(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Lets a second pass and draws a frame, as the display does, so the drawer's slide ends. */
    private static void frame(MainActivityDrawer main) {
        // A second of looper time covers the drawer's slide; drawing a frame then runs any work
        // tied to drawing, and the final idle runs what that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(main.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at that flat position of the drawer list and gives back its text. */
    private static String tap(ExpandableListView nav, int flat) {
        // getChildAt reaches only rows that are laid out, so setSelection first scrolls the row
        // into view; flat minus the first visible position then gives the child index.
        nav.setSelection(flat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = nav.getChildAt(flat - nav.getFirstVisiblePosition());
        String text = ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
        // Passing the real row and its id goes through the list's own click handling, so a group
        // row expands or collapses and a child row reports its click.
        nav.performItemClick(row, flat, nav.getItemIdAtPosition(flat));
        return text;
    }

    private static void assertShown(MainActivityDrawer main, DrawerLayout drawer, Class<?> type,
                                    String title) {
        frame(main);
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(type, f.getClass());
        // The fragment must be resumed with its view created, not merely added.
        assertTrue(f.isResumed() && f.getView() != null);
        assertEquals(title, main.getSupportActionBar().getTitle().toString());
        // Choosing an entry must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
