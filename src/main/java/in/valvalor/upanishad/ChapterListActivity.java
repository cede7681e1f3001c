/*
 * Shows the chapter list stored at a database path handed in by the caller. onCreate reads the
 * extras and titles the bar. getdata then reads that path once and hands the list to
 * ChapterAdapter, whose rows start UpVerseDetailFromReferance with the chapter's "u" value. The
 * loading indicator is shown before the read and hidden on data, on cancellation, and when the
 * read cannot be set up. Errors are printed and otherwise ignored, so a failed step leaves an
 * empty list rather than closing the screen.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import settergetter.BirthCenVolChapter;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

/**
 * Lists the chapters stored at the database path given in the extra "STRING" (e.g. "cwsa/17"),
 * with the extra "CHAPTNAME" as the title. Tapping a chapter opens its verse.
 */
public class ChapterListActivity extends AppCompatActivity {
    ListView listView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * Set from the extras. path stays null when the extras are missing, which skips the read.
     */
    String path, chaptname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorableline_layout);
        listView = (ListView) findViewById(R.id.FlowerList);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without extras nothing is loaded and the title stays the app's name.
        try {
            Bundle bundle = getIntent().getExtras();
            path = bundle.getString("STRING");
            chaptname = bundle.getString("CHAPTNAME");
            setActionBarTitle(this, chaptname, getSupportActionBar());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (path != null) {
            getdata(path);
        }

        // Sends a screen-view hit for analytics; a failure here is printed and does not affect the
        // screen.
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Chapter List Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bar title in the Taviraj-Light face, through a TypefaceSpan across the whole text,
     * when Typefaces can load that face. Otherwise the title is set as plain text.
     */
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

    /**
     * Starts one read of the given path. The result arrives later on the listener, so the list
     * stays empty until onDataChange runs.
     */
    public void getdata(String url) {
        try {
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference(url);
            // keepSynced keeps a local copy of this path current, so later reads of the same path
            // can be served from it.
            mFirebaseDatabase.keepSynced(true);
            // A single-value listener fires once and is then removed, so later changes in the
            // database do not refresh this list.
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // The anonymous subclass keeps the List<BirthCenVolChapter> element type
                        // available at runtime, so getValue can map each child to a
                        // BirthCenVolChapter.
                        GenericTypeIndicator<List<BirthCenVolChapter>> t = new GenericTypeIndicator<List<BirthCenVolChapter>>() {};
                        List<BirthCenVolChapter> list = dataSnapshot.getValue(t);
                        avLoadingIndicatorView.hide();
                        // getValue gives null when the path holds nothing. The indicator is
                        // already hidden by then, and the list simply stays empty.
                        if (list != null) {
                            ChapterAdapter adapter = new ChapterAdapter(ChapterListActivity.this, list);
                            listView.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    try {
                        avLoadingIndicatorView.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the read cannot be set up. No callback will hide the indicator in that
            // case, so it is hidden here.
            e.printStackTrace();
            avLoadingIndicatorView.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The up arrow acts like the back key.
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
        // Calling finish after the default back handling makes sure this screen is closed.
        super.onBackPressed();
        finish();
    }

    /**
     * One chapter title per row; a tap on the row opens the chapter's verse.
     */
    public class ChapterAdapter extends BaseAdapter {
        /**
         * The list from getValue, read by position and not copied.
         */
        private List<BirthCenVolChapter> arr;
        Context context;

        public ChapterAdapter(Context con, List<BirthCenVolChapter> arr) {
            this.arr = arr;
            this.context = con;
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BirthCenVolChapter record = arr.get(position);
            Holder holderobj;
            // A new row is inflated and its views are cached in a Holder tag. A recycled row
            // reuses the Holder and keeps the font set here.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.stories_row, parent, false);
                holderobj = new Holder();
                holderobj.line = (TextView) convertView.findViewById(R.id.expandedListItem);
                holderobj.rowclick = (RelativeLayout) convertView.findViewById(R.id.cesdetail);
                try {
                    Utils.SetActionbarFont(context, holderobj.line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                holderobj.line.setText(record.getChapt());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Built on every bind so the listener captures this call's position. A recycled row
            // therefore opens the chapter it now shows.
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(ChapterListActivity.this, UpVerseDetailFromReferance.class);
                        // The next screen receives the chapter's getU value under "u".
                        i.putExtra("u", arr.get(position).getU());
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Both the text and the surrounding layout open the chapter, so a tap anywhere on the
            // row works.
            holderobj.line.setOnClickListener(open);
            holderobj.rowclick.setOnClickListener(open);
            return convertView;
        }

        public class Holder {
            TextView line;
            RelativeLayout rowclick;
        }
    }
}
