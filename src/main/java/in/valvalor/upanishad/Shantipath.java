/*
 * Fetches the list under the database node "shantipath" once and shows it in a ListView, with a
 * loading indicator while the read is pending. onCreate sets up the views and action bar and calls
 * getdata, which shows the indicator, registers a single-value listener and, when data arrives,
 * converts it into a list of UpShantipathGtSt and hands it to ShantipathAdapter. Each row shows
 * one entry's skt text in one TextView and its tl and en text in another. The indicator is hidden
 * on success, on cancellation and when setting up the read throws.
 */
package in.valvalor.upanishad;

import android.content.Context;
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

import settergetter.UpShantipathGtSt;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

/**
 * Lists the peace invocations of the "shantipath" node: the Sanskrit text, then its
 * transliteration and English meaning.
 */
public class Shantipath extends AppCompatActivity {
    ListView listView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorableline_layout);
        listView = (ListView) findViewById(R.id.FlowerList);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(this, "Shantipath", getSupportActionBar());

        // getdata must run after the views are found, since it and its callbacks use listView and
        // avLoadingIndicatorView.
        getdata();

        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Shantipath Screen");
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
        try {
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("shantipath");
            // keepSynced keeps a local copy of this node up to date, so later reads can be
            // answered from it.
            mFirebaseDatabase.keepSynced(true);
            // The listener fires once and is then removed, so changes to the node after the first
            // read don't refresh the list.
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // The anonymous subclass keeps the element type List<UpShantipathGtSt> at
                        // run time, which getValue needs because a plain List class would lose it
                        // to erasure.
                        GenericTypeIndicator<List<UpShantipathGtSt>> t = new GenericTypeIndicator<List<UpShantipathGtSt>>() {};
                        List<UpShantipathGtSt> list = dataSnapshot.getValue(t);
                        avLoadingIndicatorView.hide();
                        // When the node is missing getValue returns null, and the list is left
                        // empty without an adapter, with the indicator already hidden.
                        if (list != null) {
                            // Shantipath.this is needed because a plain this here refers to the
                            // listener.
                            ShantipathAdapter adapter = new ShantipathAdapter(Shantipath.this, list);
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
            e.printStackTrace();
            avLoadingIndicatorView.hide();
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

    /**
     * Row layout charachter_row: the Sanskrit text in its first line, the transliteration and the
     * English meaning below it.
     */
    public class ShantipathAdapter extends BaseAdapter {
        /**
         * The list handed in from the database read; getCount and getView index it directly, so it
         * must not be null.
         */
        private List<UpShantipathGtSt> arr;
        Context context;

        public ShantipathAdapter(Context con, List<UpShantipathGtSt> arr) {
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpShantipathGtSt record = arr.get(position);
            Holder holderobj;
            // A null convertView means there is no row to reuse: inflate one, find its two
            // TextViews once and keep them in a Holder tag. Fonts are set only here, so reused
            // rows keep the fonts they were given when inflated.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.charachter_row, parent, false);
                holderobj = new Holder();
                holderobj.skt = (TextView) convertView.findViewById(R.id.expandedListItem);
                holderobj.tlen = (TextView) convertView.findViewById(R.id.textreftext);
                try {
                    Utils.SetSanskritFont(context, holderobj.skt);
                    Utils.SetNormalFont(context, holderobj.tlen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                // Null fields show as empty text. For tl "a" and en "b" the second view shows "a",
                // a blank line, then "b"; with en null it shows "a" followed by two line breaks.
                holderobj.skt.setText(record.getSkt() != null ? record.getSkt() : "");
                String tl = record.getTl() != null ? record.getTl() : "";
                String en = record.getEn() != null ? record.getEn() : "";
                holderobj.tlen.setText(tl + "\n\n" + en);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches the two TextViews of an inflated row, so findViewById runs once per row view
         * rather than on every bind.
         */
        public class Holder {
            TextView skt, tlen;
        }
    }
}
