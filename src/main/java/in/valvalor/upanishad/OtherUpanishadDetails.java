/*
 * Shows one other Upanishad's verses. onCreate takes the index and title from the extras, and
 * getdata reads the verses once. getdata copies each child's verse_skt and verse_tl into an
 * UpDetailVerses in snapshot order, and VerseAdapter shows them. A tap sends the same index as
 * text and the row position as an int to OtherUpanishadVerseDetail. The indicator is shown before
 * the read and hidden on data, on cancellation, and when the read cannot be set up.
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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import settergetter.UpDetailVerses;

import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

/**
 * Lists the verses of one other Upanishad, read from "otherUpanishads/<u>/verses", where the
 * extra "u" is the entry's position in "otherUpanishadsIndex" and the extra "h" its title.
 * Tapping a verse opens OtherUpanishadVerseDetail at that verse.
 */
public class OtherUpanishadDetails extends AppCompatActivity {
    ListView uplistview;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * chapterindex is the extra "u" as received. It is null when the extras are missing, which
     * skips the read.
     */
    String chapterindex, title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherupnishad_list_layout);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        uplistview = (ListView) findViewById(R.id.uplistview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Extra "u" arrives as text (the row position in the index list).
        try {
            Bundle bundle = getIntent().getExtras();
            chapterindex = bundle.getString("u");
            title = bundle.getString("h");
            setActionBarTitle(this, title, getSupportActionBar());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (chapterindex != null) {
            // For example, an index of "3" reads "otherUpanishads/3/verses".
            getdata("otherUpanishads/" + chapterindex + "/verses");
        }
    }

    /**
     * Sets the bar title in Taviraj-Light, through a TypefaceSpan over the whole text, when that
     * face loads, and as plain text otherwise.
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
     * Starts one read of the path; the list fills only when onDataChange runs later.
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
            // The path is kept synced locally, so reopening the same Upanishad can be served from
            // the local copy.
            mFirebaseDatabase.keepSynced(true);
            // Fires once, so later database changes do not update this list.
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // Kept in snapshot order: the position is the verseno the detail screen
                        // reads back from the same list.
                        ArrayList<UpDetailVerses> arrayList = new ArrayList<>();
                        for (DataSnapshot alert : dataSnapshot.getChildren()) {
                            UpDetailVerses verse = new UpDetailVerses();
                            // A missing field stays null on the verse, and the adapter shows it as
                            // an empty line.
                            if (alert.hasChild("verse_skt")) {
                                // toString accepts any stored value type, so a number is shown as
                                // its text.
                                verse.setVerse_skt(alert.child("verse_skt").getValue().toString());
                            }
                            if (alert.hasChild("verse_tl")) {
                                verse.setVerse_tl(alert.child("verse_tl").getValue().toString());
                            }
                            // A verse is added even when it has neither field, so list positions
                            // keep matching the children read.
                            arrayList.add(verse);
                        }
                        try {
                            // Hidden before the adapter is set, so if building the adapter fails
                            // the indicator is already gone.
                            avLoadingIndicatorView.hide();
                            VerseAdapter adapter = new VerseAdapter(OtherUpanishadDetails.this, arrayList);
                            uplistview.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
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
            // The up arrow behaves like the back key.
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
        // finish follows the default back handling so that this screen closes.
        super.onBackPressed();
        finish();
    }

    /**
     * One verse per row (Sanskrit and transliteration); a tap opens that verse.
     */
    public class VerseAdapter extends BaseAdapter {
        /**
         * The list built in onDataChange. Each row's position is also the verse number sent on a
         * tap.
         */
        private List<UpDetailVerses> arr;
        Context context;

        public VerseAdapter(Context con, List<UpDetailVerses> arr) {
            this.arr = arr;
            this.context = con;
        }

        public int getCount() {
            return arr.size();
        }

        public Object getItem(int position) {
            return arr.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0;
        }

        /**
         * pos is final so that the click listener below can capture it.
         */
        public View getView(final int pos, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Holder holderobj;
            final UpDetailVerses record = arr.get(pos);
            // A new row is inflated, its views are cached in a Holder tag, and its fonts are set
            // once. A recycled row reuses both the Holder and the fonts.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.otherupanishad_list_row, parent, false);
                holderobj = new Holder();
                holderobj.CardUpanishdh = (RelativeLayout) convertView.findViewById(R.id.card_books);
                holderobj.titleskt = (TextView) convertView.findViewById(R.id.titleskt);
                holderobj.titletl = (TextView) convertView.findViewById(R.id.titletl);
                try {
                    Utils.SetSanskritFont(context, holderobj.titleskt);
                    Utils.SettransliterationFont(context, holderobj.titletl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                // Null fields show as empty lines, which also clears any text left from the row's
                // previous verse.
                holderobj.titleskt.setText(record.getVerse_skt() != null ? record.getVerse_skt() : "");
                holderobj.titletl.setText(record.getVerse_tl() != null ? record.getVerse_tl() : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set anew on every bind, so a recycled row opens the verse it now shows, not the one
            // it was built for.
            holderobj.CardUpanishdh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(OtherUpanishadDetails.this, OtherUpanishadVerseDetail.class);
                        // "u" stays text and "verseno" is an int, as the detail screen reads them.
                        i.putExtra("u", chapterindex);
                        // pos counts from 0, so the third row sends verseno 2.
                        i.putExtra("verseno", pos);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        public class Holder {
            TextView titleskt, titletl;
            RelativeLayout CardUpanishdh;
        }
    }
}
