/*
 * Runs the profile screen against a local HTTP server. BlogApiServer.start() opens it before each
 * test on the port of Constant.USER_PROFILE, and it is stopped after the test, so each test talks
 * to a fresh server. The main screen is built first because open() takes its static activity field
 * as the intent's context. open() passes the user id as "STRING" and the display name as
 * "FILENAME". The profile, avatar and blog rows arrive asynchronously, so the tests poll with
 * Host.waitFor before asserting. ParseJson is also called on a bare instance to pin down which
 * JSON it accepts.
 */
package in.valvalor.upanishad;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import blogapi.BlogApiServer;
import settergettergita.UserBlogGtSt;
import settergettergita.UserBlogProfileGtSt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user profile read from the blog API stand-in (started here on USER_PROFILE's port),
 * with the main screen started first as in the app; and the rules of ParseJson and of an unknown
 * user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserProfileTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = BlogApiServer.start();
        // open() reads the static MainActivityDrawer.activity, which must be set before any
        // profile is opened.
        Robolectric.buildActivity(MainActivityDrawer.class).setup();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the listener at once and frees the port for the next test's start().
        server.stop(0);
    }

    private UserProfileActivity open(String userId, String name) {
        Intent intent = new Intent(MainActivityDrawer.activity, UserProfileActivity.class)
                .putExtra("STRING", userId).putExtra("FILENAME", name);
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileAvatarAndBlogs() throws Exception {
        UserProfileActivity a = open("mira", "Mira Desai");
        ListView list = a.findViewById(R.id.userbloglist);
        ImageView avatar = a.findViewById(R.id.profile_image);
        // The avatar counts as loaded only once the view holds a decoded bitmap, and the three
        // rows only once the list has laid them out.
        Host.waitFor(() -> list.getChildCount() == 3 && avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals("Mira Desai", text(a.getWindow().getDecorView(), R.id.textView27));
        // The summary line is built from the returned user name and the number of blogs.
        assertEquals("Mira Desai posted 3 blogs,click on any blog to check more details.",
                text(a.getWindow().getDecorView(), R.id.btnprev));
        View row = list.getChildAt(0);
        assertEquals("The story of Nachiketas", text(row, R.id.txtheadigng));
        // The publish date is split over day, month and year views, which are joined here with
        // spaces.
        assertEquals("5 January 2018", text(row, R.id.textView26) + " " + text(row, R.id.txtmonth) + " " + text(row, R.id.txtyear));
        assertEquals("Learning the Sanskrit words of the glossary", text(list.getChildAt(2), R.id.txtheadigng));
        assertEquals(View.GONE, a.findViewById(R.id.profileimgprogress).getVisibility());
        Host.shot(a, "target/userprofile.png");
    }

    @Test
    public void parseJsonReadsProfilePagingAndBlogsAndNeedsPagingAndBlogs() {
        // Made with new rather than through Robolectric, so ParseJson runs without any lifecycle
        // or views.
        UserProfileActivity a = new UserProfileActivity();
        UserBlogProfileGtSt p = a.ParseJson("{\"UserName\":\"Ravi\",\"UserAvatar\":null,\"Paging\":{\"IsNeedPaging\":true,"
                + "\"TotalCount\":12,\"CurrentPage\":2,\"ItemsPerPage\":5,\"TotalPagesCount\":3},"
                + "\"ublogs\":[{\"BlogTitle\":\"T\",\"BlogId\":\"9\",\"Datepublished\":\"2017-06-30T16:20:00\"},{\"BlogTitle\":null}]}", "");
        assertEquals("Ravi", p.getUserName());
        assertNull(p.getUserAvatar());
        assertTrue(p.getIsNeedPaging());
        assertEquals(12, p.getTotalCount());
        assertEquals(2, p.getCurrentPage());
        assertEquals(5, p.getItemsPerPage());
        assertEquals(3, p.getTotalPagesCount());
        assertEquals(2, p.getUserBlogGtSts().size());
        UserBlogGtSt b = p.getUserBlogGtSts().get(0);
        assertEquals("T 9 2017-06-30T16:20:00", b.getBlogTitle() + " " + b.getBlogId() + " " + b.getDatepublished());
        assertNull(p.getUserBlogGtSts().get(1).getBlogTitle());
        // Without Paging, or without ublogs, the result is null even when UserName is present.
        assertNull(a.ParseJson("{\"UserName\":\"Ravi\",\"ublogs\":[]}", ""));
        assertNull(a.ParseJson("{\"UserName\":\"Ravi\",\"Paging\":{}}", ""));
    }

    @Test
    public void unknownUserKeepsTheGivenNameAndShowsNoBlogs() throws Exception {
        // The server answers 404 for this id.
        UserProfileActivity a = open("nobody", "Nobody Here");
        View progress = a.findViewById(R.id.profileimgprogress);
        Host.waitFor(() -> progress.getVisibility() == View.GONE);
        // Extra time after the spinner hides, so any late result would land before the checks that
        // nothing changed.
        Host.settle(700);
        assertEquals("Nobody Here", text(a.getWindow().getDecorView(), R.id.textView27));
        assertEquals("", text(a.getWindow().getDecorView(), R.id.btnprev));
        // The list never receives an adapter when no blogs come back.
        assertNull(((ListView) a.findViewById(R.id.userbloglist)).getAdapter());
        assertFalse(((ImageView) a.findViewById(R.id.profile_image)).getDrawable() instanceof BitmapDrawable);
    }
}
