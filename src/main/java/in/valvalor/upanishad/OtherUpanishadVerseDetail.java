/*
 * Shows one verse of a chapter, loaded from Firebase Realtime Database, and lets the user step to
 * the next or previous verse and share a link to it. onCreate sets up the views and a WebView that
 * loads a local HTML page. It reads the chapter key "u" and the start index "verseno" from the
 * intent extras, wires the two buttons, and calls getdata with the path
 * "otherUpanishads/<u>/verses". getdata reads that node once, turns each child into an
 * UpDetailVerses in arrayList, and passes the entry at verseno to ShowData. The state shared by
 * these steps is arrayList, verseno, chapterindex and shareurl; shareurl is rebuilt each time
 * verseno changes.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import settergetter.UpDetailVerses;

import util.ContentItem;
import util.FunctionLoder;
import util.SharedPreferenceConstant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class OtherUpanishadVerseDetail extends AppCompatActivity {

    RelativeLayout hindirelative, meaningrelative,translationrelative,verserelative;
    /**
     * Filled only by the listener in getdata, in the order the snapshot yields its children; both
     * buttons and the first display index into it with verseno, so it stays empty, and the buttons
     * do nothing, until that read arrives.
     */
    ArrayList<UpDetailVerses> arrayList = new ArrayList<>();
    ScrollView scrollView;
    WebView txtDescription;
    AVLoadingIndicatorView avLoadingIndicatorView;
    TextView btnnext,btnprevious,txthtrans,txtverse_skt,verse_tl;
    /**
     * Zero-based position in arrayList; the share link adds one to it, so index 0 is published as
     * verse 1.
     */
    int verseno;
    String next,prev;

    /**
     * Stays the shared link whenever chapterindex can't be parsed as an integer, because every
     * place that rebuilds shareurl catches that failure and leaves the field as it was.
     */
    String shareurl = "http://scripture-site.example/";

    FunctionLoder fx;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherupan_verse_detail);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        meaningrelative=(RelativeLayout) findViewById(R.id.meaningrelative);
        hindirelative=(RelativeLayout) findViewById(R.id.hindirelative);
        translationrelative=(RelativeLayout) findViewById(R.id.translationrelative);
        verserelative=(RelativeLayout) findViewById(R.id.verserelative);
        btnnext=(TextView) findViewById(R.id.btnnext);
        btnprevious=(TextView) findViewById(R.id.btnprev);
        txthtrans=(TextView) findViewById(R.id.txthtrans);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        txtverse_skt=(TextView) findViewById(R.id.txtverse_skt);
        verse_tl=(TextView) findViewById(R.id.verse_tl);
        txtDescription = (WebView) findViewById(R.id.txtdescriptother);
        try {
            fx=new FunctionLoder(OtherUpanishadVerseDetail.this);
            // All these settings are applied before loadUrl so the local page starts with
            // JavaScript, DOM storage and file access already in place; of the two app-cache calls
            // below, the later one with false is the one in effect.
            txtDescription.getSettings().setJavaScriptEnabled(true);
            txtDescription.getSettings().setJavaScriptEnabled(true);
            txtDescription.getSettings().setBuiltInZoomControls(false);
            txtDescription.setHorizontalScrollBarEnabled(true);
            txtDescription.setHorizontalFadingEdgeEnabled(false);
            txtDescription.setHorizontalScrollbarOverlay(false);
            txtDescription.setVerticalScrollBarEnabled(true);
            txtDescription.setBackgroundColor(Color.parseColor("#F1F1F1"));
            txtDescription.getSettings().setDefaultFontSize(15);
            txtDescription.getSettings().setJavaScriptEnabled(true);
            txtDescription.getSettings().setAllowFileAccess(true);
            txtDescription.setWebChromeClient(new WebChromeClient());
            txtDescription.getSettings().setAppCacheEnabled(true);
            txtDescription.getSettings().setDomStorageEnabled(true);
            txtDescription.getSettings().setPluginState( WebSettings.PluginState.ON );
            txtDescription.getSettings().setAppCacheEnabled(false);
            txtDescription.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            txtDescription.getSettings().setJavaScriptEnabled(true);
            // The meaning text of each verse is later handed to fx.ShowTxt together with this same
            // WebView, so it must be set up before any verse is shown.
            txtDescription.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // If the extras are missing or lack "u", the exception or the null check leaves
        // chapterindex null, so the Firebase path built at the end of onCreate contains the word
        // null and the share link keeps its default.
        Bundle bundle = getIntent().getExtras();
        try {
            if (!(bundle.getString("u") == null)) {
                chapterindex =bundle.getString("u") ;
                verseno=bundle.getInt("verseno");
                // A placeholder title; ShowData replaces it with the verse's uname_tl once a verse
                // is displayed.
                setActionBarTitle(this, "Verse Detail", getSupportActionBar());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Drawable upArrow;
            // Context.getDrawable(int) needs API 21, so older devices fall back to
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
            } else {
                upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            }
            // SRC_ATOP keeps the arrow's shape and paints it in the icon colour.
            upArrow.setColorFilter(getResources().getColor(R.color.iconcolor), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Typefaces.get is checked for null first so a missing font asset leaves the default
            // typeface in place.
            if ((Typefaces.get(OtherUpanishadVerseDetail.this, "Sanskrit_2003") != null)) {
                txtverse_skt.setTypeface(Typefaces.get(OtherUpanishadVerseDetail.this, "Sanskrit_2003"));
            }
            if ((Typefaces.get(OtherUpanishadVerseDetail.this, "Taviraj-Light") != null)) {

                verse_tl.setTypeface(Typefaces.get(OtherUpanishadVerseDetail.this, "Taviraj-Light"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Runs after the block above, so any typeface these helpers set on txtverse_skt and
            // verse_tl replaces the one just applied.
            Utils.SetSanskritFont(OtherUpanishadVerseDetail.this,txtverse_skt);
            Utils.SetSanskritFont(OtherUpanishadVerseDetail.this,txthtrans);
            Utils.SettransliterationFont(OtherUpanishadVerseDetail.this,verse_tl);
            Utils.SetActionbarFont(OtherUpanishadVerseDetail.this,btnnext);
            Utils.SetActionbarFont(OtherUpanishadVerseDetail.this,btnprevious);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Moves forward only while a later entry exists: with 5 verses, verseno 3
                    // becomes 4, and at 4 the click does nothing.
                    if (arrayList != null && !arrayList.isEmpty() && verseno < arrayList.size() - 1) {
                        verseno++;
                        try {
                            // Both chapter and verse are published one-based: chapterindex "2" and
                            // verseno 4 give /otherupanishads/3/5.
                            int chaptno = Integer.parseInt(chapterindex)+1;
                            int versnoshare=verseno+1;
                            shareurl= "https://scripture-site.example/otherupanishads/"+chaptno+"/"+versnoshare;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ShowData(arrayList.get(verseno));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stops at index 0, so the list is never read at a negative position.
                    if (arrayList != null && !arrayList.isEmpty() && verseno !=0) {
                        verseno--;
                        try {
                            int chaptno = Integer.parseInt(chapterindex)+1;
                            int versnoshare=verseno+1;
                            shareurl= "https://scripture-site.example/otherupanishads/"+chaptno+"/"+versnoshare;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ShowData(arrayList.get(verseno));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Called last, after both listeners are attached; until its callback fills arrayList the
        // button checks keep clicks inert.
        getdata("otherUpanishads/"+chapterindex+"/verses");


    }

    private FirebaseDatabase mFirebaseInstance;

    private DatabaseReference mFirebaseDatabase;
    String chapterindex;
    /**
     * Builds the share link for the start verse, shows the loading indicator, then registers a
     * one-time read whose callback fills arrayList and shows the verse at verseno.
     */
    public void getdata(String url) {
        try {

            int chaptno = Integer.parseInt(chapterindex)+1;
            int versnoshare= verseno+1;
            shareurl= "https://scripture-site.example/otherupanishads/"+chaptno+"/"+versnoshare;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called from onCreate on the UI thread, where runOnUiThread runs the Runnable at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                avLoadingIndicatorView.show();
            }
        });

        try {

            mFirebaseInstance = FirebaseDatabase.getInstance();

            mFirebaseDatabase = mFirebaseInstance.getReference(url);
            // keepSynced(true) makes the client keep a local copy of this path, so a later read
            // can be answered from that copy while offline.
            mFirebaseDatabase.keepSynced(true);

            // Read the verses of this chapter once
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    for (DataSnapshot alert : dataSnapshot.getChildren()) {
                        try {

                            // A child whose value is not a map fails this cast and is skipped by
                            // the catch, which shifts every later verse one index down in
                            // arrayList.
                            JSONObject jsonObjectv = new JSONObject((Map) alert.getValue());

                            UpDetailVerses upanishdhDetailGtSt = new UpDetailVerses();

                            // Each field is copied only when present and not JSON null, so missing
                            // keys leave the getter's default, which ShowData then treats as
                            // absent.
                            if (jsonObjectv.has("meaning") && !jsonObjectv.isNull("meaning")) {
                                upanishdhDetailGtSt.setMeaning(jsonObjectv.getString("meaning"));
                            }


                            if (jsonObjectv.has("hindi_explain") && !jsonObjectv.isNull("hindi_explain")) {
                                upanishdhDetailGtSt.setHindi_explain(jsonObjectv.getString("hindi_explain"));
                            }
                            if (jsonObjectv.has("index") && !jsonObjectv.isNull("index")) {
                                upanishdhDetailGtSt.setOther_hindi_explain(jsonObjectv.getString("index"));
                            }

                            if (jsonObjectv.has("n") && !jsonObjectv.isNull("n")) {
                                upanishdhDetailGtSt.setN(jsonObjectv.getString("n"));
                            }
                            if (jsonObjectv.has("p") && !jsonObjectv.isNull("p")) {
                                upanishdhDetailGtSt.setP(jsonObjectv.getString("p"));
                            }
                            if (jsonObjectv.has("u") && !jsonObjectv.isNull("u")) {
                                upanishdhDetailGtSt.setU(jsonObjectv.getString("u"));
                            }
                            if (jsonObjectv.has("uname_tl") && !jsonObjectv.isNull("uname_tl")) {
                                upanishdhDetailGtSt.setUname_tl(jsonObjectv.getString("uname_tl"));
                            }
                            if (jsonObjectv.has("verse_skt") && !jsonObjectv.isNull("verse_skt")) {
                                upanishdhDetailGtSt.setVerse_skt(jsonObjectv.getString("verse_skt"));
                            }
                            if (jsonObjectv.has("verse_tl") && !jsonObjectv.isNull("verse_tl")) {
                                upanishdhDetailGtSt.setVerse_tl(jsonObjectv.getString("verse_tl"));
                            }
                            if (upanishdhDetailGtSt != null) {
                                arrayList.add(upanishdhDetailGtSt);
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The verse at verseno is shown when it was parsed; the indicator is hidden
                    // either way.
                    if (arrayList != null && !arrayList.isEmpty() && verseno < arrayList.size()) {
                        ShowData(arrayList.get(verseno));
                    }
                    avLoadingIndicatorView.hide();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // On a cancelled read arrayList stays empty, so nothing is shown and both
                    // buttons stay inert.
                    avLoadingIndicatorView.hide();
                }


            });
        } catch (Exception e) {
            // Hides the indicator here as well because the listener, which would hide it, may
            // never have been registered.
            e.printStackTrace();
            avLoadingIndicatorView.hide();
        }
    }

    /**
     * With the font available, the whole title gets a black colour span and a TypefaceSpan;
     * otherwise the plain text is set. A null title fails in the SpannableString constructor, is
     * caught, and the previous title remains.
     */
    public void setActionBarTitle(Context con, String title, ActionBar ab) {
        try {
            if ((Typefaces.get(con, "Rasa-Regular") != null)) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpanString.setSpan(new TypefaceSpan(con, "Rasa-Regular"), 0, SpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ab.setTitle(SpanString);
            } else {

                ab.setTitle(title);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each text section is shown only when its value is non-null, non-empty and not the literal
     * text "null"; otherwise its container is hidden and the TextView gets "-". The three checks
     * are independent, so one absent field hides only its own block.
     */
    public void ShowData(final UpDetailVerses verse)  {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try
                {
                    setActionBarTitle(OtherUpanishadVerseDetail.this, verse.getUname_tl(), getSupportActionBar());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {


                    if (verse.getVerse_tl() != null && !verse.getVerse_tl().equals("")
                            && !verse.getVerse_tl().equals("null")) {
                        translationrelative.setVisibility(View.VISIBLE);
                        // Concatenating with "" turns the value into a new String before it is set
                        // on the view.
                        verse_tl.setText("" + verse.getVerse_tl());
                    } else {
                        translationrelative.setVisibility(View.GONE);
                        verse_tl.setText("-");
                    }
                    if (verse.getVerse_skt() != null && !verse.getVerse_skt().equals("")
                            && !verse.getVerse_skt().equals("null")) {
                        verserelative.setVisibility(View.VISIBLE);
                        txtverse_skt.setText("" + verse.getVerse_skt());
                    } else {
                        verserelative.setVisibility(View.GONE);
                        txtverse_skt.setText("-");
                    }

                    if (verse.getHindi_explain() != null && !verse.getHindi_explain().equals("")
                            && !verse.getHindi_explain().equals("null")) {
                        hindirelative.setVisibility(View.VISIBLE);
                        txthtrans.setText("" + verse.getHindi_explain());
                        txthtrans.setVisibility(View.VISIBLE);
                    } else {
                        hindirelative.setVisibility(View.GONE);
                        txthtrans.setText("-");
                        txthtrans.setVisibility(View.GONE);
                    }


                    try {
                        if (verse.getMeaning() != null && !verse.getMeaning().equals("")
                                && !verse.getMeaning().equals("null")) {
                            meaningrelative.setVisibility(View.VISIBLE);
                            // Calls the String overload, whose runOnUiThread runs immediately
                            // since this Runnable is already on the UI thread.
                            ShowData(verse.getMeaning());
                        }
                        else {
                            // The WebView keeps the previous verse's meaning, but its container is
                            // hidden, so stale text is not visible.
                            meaningrelative.setVisibility(View.GONE);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

    }


    /**
     * Posts the text to the UI thread and lets fx.ShowTxt render it into txtDescription; a failure
     * there is caught so it can't end the activity.
     */
    public void ShowData(final String htmlfinal) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    fx.ShowTxt(htmlfinal, txtDescription, 0, false);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }
    /**
     * Compares the view's height with its first child plus vertical padding: a 800 px view with a
     * 900 px child and no padding returns true; with no child it returns false.
     */
    private boolean canScroll(ScrollView scrollView) {
        View child = scrollView.getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            return scrollView.getHeight() < childHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        }

        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only home and share are consumed; any other id returns false so the item is not treated
        // as handled.
        boolean res = true;
        switch (id) {
            case android.R.id.home:

                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Shares whatever shareurl held after the last verse change.
            case R.id.menu_share:

                try{
                    share();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                break;
            default:
                res = false;
                break;

        }
        return res;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the share action is shown on this screen
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // menu_main is a shared menu, so every other item is hidden one by one; findItem returns
        // null for an id the menu lacks, which would throw here.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        MenuItem addlocation = menu.findItem(R.id.action_add_location);
        addlocation.setVisible(false);
        MenuItem drawer = menu.findItem(R.id.actiondrawer);
        drawer.setVisible(false);
        MenuItem setting = menu.findItem(R.id.action_add_setting);
        setting.setVisible(false);
        MenuItem filter = menu.findItem(R.id.action_filter);
        filter.setVisible(false);
        MenuItem refresh = menu.findItem(R.id.action_add_refresh);
        refresh.setVisible(false);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareItem.setVisible(true);
        return true;
    }

    /**
     * Returns a new list each call, holding three ContentItem entries built from the same
     * arguments.
     */
    static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));

        return items;
    }


    /**
     * Sends shareurl as plain text with the subject "Upanishads" through the system chooser, so
     * the user picks the target app.
     */
    public void share(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Upanishads");
        share.putExtra(Intent.EXTRA_TEXT, shareurl);
        startActivity(Intent.createChooser(share, "Share"));
    }


}
