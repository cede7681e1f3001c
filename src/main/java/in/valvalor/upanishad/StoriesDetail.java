/*
 * Shows one story from the database node "stories". onCreate sets fonts, reads the string extra
 * "u" and calls getdata only when it is present; otherwise the screen stays empty with no title.
 * getdata reads the whole node once and passes the first child whose own "u" matches to ShowData.
 * ShowData picks the title and story fields for the chosen language and fills the action bar
 * title, the story text and the Upanishad name. The analytics screen view is sent either way.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import util.AppController;
import util.PreferenceHelper;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

/**
 * Shows the story whose "u" is given in the extra "u", in the story language chosen in the
 * stories list (English, Hindi or Sanskrit), with the Upanishad it comes from.
 */
public class StoriesDetail extends AppCompatActivity {
    TextView storytxt, storyauthor;
    String u;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stories_detail);
        storytxt = (TextView) findViewById(R.id.expandedListItem);
        storyauthor = (TextView) findViewById(R.id.textView1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            Utils.SetNormalFont(this, storytxt);
            Utils.SetActionbarFont(this, storyauthor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getExtras returns null when the intent carries no extras; the resulting exception is
            // printed and u stays null, which skips the database read.
            u = getIntent().getExtras().getString("u");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (u != null) {
            getdata();
        }
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Stories Detail Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionBarTitle(Context context, String title, ActionBar ab) {
        try {
            if (Typefaces.get(context, "Taviraj-Light") != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ab.setTitle(SpanString);
            } else {
                ab.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getdata() {
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("stories");
        // keepSynced keeps a local copy of this node up to date, so later reads can be answered
        // from it.
        mFirebaseDatabase.keepSynced(true);
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // One try covers the whole scan, so an exception while reading any child ends the
                // search.
                try {
                    // Children are checked in database order and the scan stops at the first
                    // match, so a later child with the same u is never shown. The value is
                    // compared by its text, so a stored number 12 matches the extra "12"; children
                    // without a u child are skipped.
                    for (DataSnapshot alert : dataSnapshot.getChildren()) {
                        if (alert.hasChild("u") && u.equals(alert.child("u").getValue().toString())) {
                            ShowData(alert);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Hindi and Sanskrit read title_hi/story_hi and title_sa/story_sa; any other language reads
     * title/story. The story is HTML.
     */
    public void ShowData(DataSnapshot story) {
        String language = PreferenceHelper.GetStoryLanguage(this);
        String suffix = "";
        // Only the exact values Hindi and Sanskrit pick a suffix; any other value keeps "", so
        // Hindi reads title_hi and story_hi while English reads title and story.
        if (language.equals("Hindi")) {
            suffix = "_hi";
        }
        if (language.equals("Sanskrit")) {
            suffix = "_sa";
        }
        // Each field has its own try and hasChild check, so a missing or unreadable title leaves
        // the title unset but still lets the story and Upanishad show.
        try {
            if (story.hasChild("title" + suffix)) {
                setActionBarTitle(this, story.child("title" + suffix).getValue().toString(), getSupportActionBar());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (story.hasChild("story" + suffix)) {
                // The stored story is HTML and is parsed into styled text here.
                storytxt.setText(Html.fromHtml(story.child("story" + suffix).getValue().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (story.hasChild("upanishad")) {
                storyauthor.setText(story.child("upanishad").getValue().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
