/*
 * Shows one user's profile and the list of blogs they posted. onCreate reads the user id and
 * display name from the launching intent's extras and, if a network is available, queues a GET for
 * page one of that profile on the app-wide Volley queue. On a response, ParseJson turns the JSON
 * into a profile object holding the name, avatar URL, paging numbers and blog entries. ShowImage
 * then loads the avatar into the round image view, and ShowView fills in the name, the post-count
 * sentence and the list. BlogAdapter draws each row, splitting the publish date into day, month
 * and year through StringToDate and showDate. The progress bar pb is shared: it is shown when the
 * request starts, hidden once the response or error has been handled, and also handed to the
 * avatar loader.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URI;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import loadimage.ImageLoaderFullScreen;
import loadimage.ImageProfileLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import settergettergita.UserBlogGtSt;
import settergettergita.UserBlogProfileGtSt;

import util.AppController;
import util.Constant;
import util.ContentItem;
import util.SharedPreferenceConstant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Kept as a field so the retry policy can be set on the request after it is built and before
     * it is queued.
     */
    StringRequest jsonObjReq;
    CircleImageView ImgProfile;
    TextView txtusername, txtblogcount;
    ListView userbloglist;
    ProgressBar pb, blogprogress;
    ActionBar ab;
    ImageProfileLoader imageLoader;
    /**
     * username shows "-" until the intent extras supply a name; userid stays null if the extras
     * lack it, and string concatenation then puts the text null into the request URL.
     */
    String username = "-", userid;
    /**
     * Page number sent as the pageNumber query parameter; it starts at 1, so the first page of
     * blogs is requested.
     */
    int searchcount = 1;
    ImageView imgback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userprofile_activity);
        ImgProfile = (CircleImageView) findViewById(R.id.profile_image);
        imageLoader = new ImageProfileLoader(this);
        pb = (ProgressBar) findViewById(R.id.profileimgprogress);
        txtusername = (TextView) findViewById(R.id.textView27);
        txtblogcount = (TextView) findViewById(R.id.btnprev);
        userbloglist = (ListView) findViewById(R.id.userbloglist);
        blogprogress = (ProgressBar) findViewById(R.id.blogprogress);


        // ab and the local actionBar below come from the same getSupportActionBar call, so both
        // refer to the same bar.
        ab = getSupportActionBar();
        /*
         *  Calling ActionBar
         */
        ActionBar actionBar = getSupportActionBar();
        // The Up arrow's tap arrives in onOptionsItemSelected as android.R.id.home, which calls
        // onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(this, "Profile", actionBar);
        /*
         * Setting Font Style
         */
        try {
            // The font is looked up with MainActivityDrawer.activity as its context rather than
            // this activity; if that reference is null or the lookup throws, the catch leaves the
            // default typeface in place.
            if (Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light") != null) {
                txtusername.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                txtblogcount.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Extra "STRING" carries the user id and "FILENAME" the display name. With no extras the
        // bundle is null, getString throws, and the catch leaves userid null and username "-".
        Bundle bundle = getIntent().getExtras();
        try {
            if (bundle.getString("STRING") != null) {
                userid = bundle.getString("STRING");
                username = bundle.getString("FILENAME");
                txtusername.setText(username + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with user id 42 the URL is Constant.USER_PROFILE followed by "42?pageNumber=1".
        if (Utils.haveNetworkConnection(this)) {
            makeJsonArrayRequest(Constant.USER_PROFILE + userid + "?pageNumber=" + searchcount, "");
        } else {
            Toast.makeText(this, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Detail is only passed on to ParseJson, whose code never reads it.
     */
    public void makeJsonArrayRequest(String url, String Detail) {
        try {
            pb.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Volley delivers both listeners on the main thread, so the callbacks below may touch
        // views directly.
        jsonObjReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // ParseJson returns null for malformed JSON or a missing "Paging" object
                        // or "ublogs" array; then nothing is shown, but the spinner is still
                        // hidden below.
                        UserBlogProfileGtSt profile = ParseJson(response, Detail);
                        if (profile != null) {
                            ShowImage(profile);
                            // ShowImage runs first, so the avatar load starts before the
                            // half-second delay that ShowView adds.
                            ShowView(profile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Runs after any parse outcome, so the spinner is hidden whether or not a
                    // profile was shown.
                    pb.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A failed request only hides the spinner; the user gets no message.
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A 30000 ms timeout with 0 retries means one attempt: if it times out, the error listener
        // runs and no further attempt is made.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queueue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Optional fields are copied only when present and not JSON null; otherwise the setter is
     * skipped and the object keeps its defaults. "Paging" and "ublogs" are required: getJSONObject
     * and getJSONArray throw if either is missing, and the catch turns the whole result into null.
     * Example: {"UserName":null,"Paging":{},"ublogs":[]} yields a profile with no name and an
     * empty blog list.
     */
    public UserBlogProfileGtSt ParseJson(String json, String detail) {
        UserBlogProfileGtSt st;
        try {
            st = new UserBlogProfileGtSt();
            JSONObject mainjsonobj = new JSONObject(json);
            if (mainjsonobj.has("UserName") && !mainjsonobj.isNull("UserName")) {
                st.setUserName(mainjsonobj.getString("UserName"));
            }
            if (mainjsonobj.has("UserAvatar") && !mainjsonobj.isNull("UserAvatar")) {
                st.setUserAvatar(mainjsonobj.getString("UserAvatar"));
            }
            JSONObject paging = mainjsonobj.getJSONObject("Paging");
            if (paging.has("Skip") && !paging.isNull("Skip")) {
                st.setSkip(paging.getInt("Skip"));
            }

            if (paging.has("Take") && !paging.isNull("Take")) {
                st.setTake(paging.getInt("Take"));
            }

            if (paging.has("IsNeedPaging") && !paging.isNull("IsNeedPaging")) {
                st.setIsNeedPaging(paging.getBoolean("IsNeedPaging"));
            }

            if (paging.has("TotalCount") && !paging.isNull("TotalCount")) {
                st.setTotalCount(paging.getInt("TotalCount"));
            }

            if (paging.has("CurrentPage") && !paging.isNull("CurrentPage")) {
                st.setCurrentPage(paging.getInt("CurrentPage"));
            }
            if (paging.has("ItemsPerPage") && !paging.isNull("ItemsPerPage")) {
                st.setItemsPerPage(paging.getInt("ItemsPerPage"));
            }
            if (paging.has("TotalPagesCount") && !paging.isNull("TotalPagesCount")) {
                st.setTotalPagesCount(paging.getInt("TotalPagesCount"));
            }
            // An empty "ublogs" array still produces a non-null, empty list, so the adapter's
            // getCount returns 0.
            JSONArray getblogarray = mainjsonobj.getJSONArray("ublogs");
            ArrayList<UserBlogGtSt> arrayList = new ArrayList<UserBlogGtSt>();
            for (int i = 0; i < getblogarray.length(); i++) {
                ArrayList<String> arrayList1 = new ArrayList<>();
                JSONObject jsonObject = getblogarray.getJSONObject(i);
                UserBlogGtSt blog = new UserBlogGtSt();
                if (jsonObject.has("BlogTitle") && !jsonObject.isNull("BlogTitle")) {
                    blog.setBlogTitle(jsonObject.getString("BlogTitle"));
                }
                if (jsonObject.has("BlogId") && !jsonObject.isNull("BlogId")) {
                    blog.setBlogId(jsonObject.getString("BlogId"));
                }
                if (jsonObject.has("Datepublished") && !jsonObject.isNull("Datepublished")) {
                    blog.setDatepublished(jsonObject.getString("Datepublished"));
                }
                // Every array element is added, even when it has none of the three fields.
                arrayList.add(blog);
            }
            st.setUserBlogGtSts(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
            st = null;
        }
        return st;
    }

    /**
     * Waits half a second off the main thread, then posts the view update to
     * MainActivityDrawer.activity's UI thread. If that activity reference is null or the sleep is
     * interrupted, the outer catch swallows it and nothing is shown.
     */
    public void ShowView(final UserBlogProfileGtSt profile) {
        Thread background = new Thread() {
            public void run() {
                try {
                    // Thread will sleep for half a second
                    sleep(500);
                    MainActivityDrawer.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (profile != null) {
                                    // Prefixing with "" turns a null user name into the text
                                    // "null" rather than throwing.
                                    String username = "" + profile.getUserName();
                                    txtusername.setText(username + "");
                                    // Example: name "admin" with TotalCount 12 gives "admin posted
                                    // 12 blogs,click on any blog to check more details.".
                                    txtblogcount.setText(username + " posted " + profile.getTotalCount() + " blogs,click on any blog to check more details.");
                                    // The adapter gets MainActivityDrawer.activity as its context,
                                    // and that context is used to inflate each row.
                                    BlogAdapter adapter = new BlogAdapter(MainActivityDrawer.activity, profile.getUserBlogGtSts(), username);
                                    userbloglist.setAdapter(adapter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Starts Thread
        background.start();
    }

    /**
     * Keeps the text before the first "T", parses it as year-month-day, and rewrites it as day,
     * full English month name and four-digit year, joined by hyphens. showDate parses that output
     * again with the same pattern.
     */
    public String StringToDate(String strdate) {
        try {
            String[] datesplit = strdate.split("T");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date d = null;
            try {
                d = sdf.parse(datesplit[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The same formatter is reused, so the output pattern is also rendered in English.
            sdf.applyPattern("dd-MMMM-yyyy");
            // If parsing failed, d is null and format throws; the outer catch then makes the
            // method return null.
            return sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The call already arrives on the main thread from the Volley listener, and runOnUiThread runs
     * the runnable at once in that case.
     */
    public void ShowImage(final UserBlogProfileGtSt profile) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    String urlStr = profile.getUserAvatar();
                    URL url = new URL(urlStr);
                    // The multi-argument URI constructor quotes characters that are illegal in a
                    // URI, so, for example, a space in the avatar path becomes %20 before the URL
                    // is loaded.
                    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                    url = uri.toURL();
                    // pb is passed to the loader here, so the same bar this activity hides after
                    // the response is also given to the image loader.
                    imageLoader.DisplayImageofwall(url.toString(),
                            ImgProfile, 200, true, pb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A touch counts as a click only when the pointer moved at most 5 units on both axes. Example:
     * start (10,10) and end (14,16) give differences 4 and 6, and since 6 > 5 the result is false.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > 5 || differenceY > 5) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Hides the items of the shared menu_main so this screen shows only the Up arrow; each
        // findItem must find its id in that menu, or the following setVisible throws.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        MenuItem addlocation = menu.findItem(R.id.action_add_location);
        addlocation.setVisible(false);
        MenuItem setting = menu.findItem(R.id.action_add_setting);
        setting.setVisible(false);
        MenuItem filter = menu.findItem(R.id.action_filter);
        filter.setVisible(false);
        MenuItem refresh = menu.findItem(R.id.action_add_refresh);
        refresh.setVisible(false);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item id returns false, which leaves it to the default handling.
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }
        return false;
    }

    /**
     * Converts the pixel width to density-independent units. Example: 1080 px at density 3.0 gives
     * 360.
     */
    private static int getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = Math.round(metrics.heightPixels / metrics.density);
        int width = Math.round(metrics.widthPixels / metrics.density);
        return width;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set custom font in action bar title
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            // If the font cannot be loaded, the plain title is set instead; any exception leaves
            // the title unchanged.
            if (Typefaces.get(context, "Taviraj-Light") != null) {
                SpannableString SpanString = new SpannableString(title);
                // The span covers the whole title, and SPAN_EXCLUSIVE_EXCLUSIVE means text
                // inserted later at either end would not get the font.
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns sample content items
     */
    static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        // All three items are identical, with id 1 and the same domain text.
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        return items;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Supplies one card row per blog entry and shows its title plus its publish date split into
     * day, month and year.
     */
    public class BlogAdapter extends BaseAdapter {
        /**
         * Starts at -1, before any real list position.
         */
        private int lastPosition = -1;
        private List<UserBlogGtSt> arr;
        Context context;
        ImageLoaderFullScreen imageLoaderFullScreen;
        Holder holderobj;
        String username;

        /**
         * arr is stored as given, not copied, so later changes to that list show up in the
         * adapter.
         */
        public BlogAdapter(Context con, List<UserBlogGtSt> arr, String username) {
            this.arr = arr;
            context = con;
            imageLoaderFullScreen = new ImageLoaderFullScreen(MainActivityDrawer.activity);
            this.username = username;
        }

        @Override
        public int getCount() {
            // The list comes from ParseJson, which always sets one whenever it returns a profile.
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new Holder is built on every call, but for a recycled row it is replaced by the
            // one stored in that view's tag.
            holderobj = new Holder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            UserBlogGtSt record = arr.get(position);
            if (convertView == null) {
                convertView = vi.inflate(R.layout.userblog_row, parent, false);
                holderobj.txttitle = (TextView) convertView.findViewById(R.id.txtheadigng);
                holderobj.cardrow = (CardView) convertView.findViewById(R.id.view5);
                holderobj.txtmonth = (TextView) convertView.findViewById(R.id.txtmonth);
                holderobj.txtyear = (TextView) convertView.findViewById(R.id.txtyear);
                holderobj.txtdate = (TextView) convertView.findViewById(R.id.textView26);
                try {
                    if (Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light") != null) {
                        holderobj.txttitle.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tag lets a recycled row reuse its looked-up views without calling
                // findViewById again.
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            holderobj.txttitle.setText("" + record.getBlogTitle());
            // showDate writes through the holderobj field, so it has to run after holderobj is set
            // for this row, as it is here.
            showDate(StringToDate(record.getDatepublished()));
            holderobj.cardrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
            return convertView;
        }

        /**
         * Parses the "dd-MMMM-yyyy" text from StringToDate and fills the month, year and day views
         * of the current holder. If strdate is null or does not parse, the catch leaves whatever
         * text those views already held, including text from a recycled row.
         */
        public void showDate(String strdate) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);

                Date date = format.parse(strdate);
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                calendar.setTime(date);
                // This formatter uses the device's default locale, so the month name may not be
                // English, unlike the parsing above.
                holderobj.txtmonth.setText("" + new SimpleDateFormat("MMMM").format(calendar.getTime()));
                holderobj.txtyear.setText("" + calendar.get(Calendar.YEAR));
                holderobj.txtdate.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the looked-up views of one row so they are found only once per inflated view.
         */
        public class Holder {

            TextView txttitle, txtdate, txtmonth, txtyear;
            CardView cardrow;
            ProgressBar pb;

        }
    }

    /**
     * Hooks for a WebView's page loading; apart from URL loading, every callback here just calls
     * the default.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the app handles the URL, so the WebView does
            // not navigate to it.
            return true;


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Gesture callbacks that accept touches and report confirmed single taps as handled.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the GestureDetector go on to report later events
            // such as the confirmed single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return true;
        }
    }
}
