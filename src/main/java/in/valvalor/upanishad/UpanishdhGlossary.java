/*
 * Lists glossary letters read from the "glossary" node of Firebase Realtime Database. onCreate
 * finds the list and indicator, sets a white bar title and calls getdata. getdata reads the node
 * once as a List<UpGlossary> and passes it to ShowData. ShowData sets a BrowseFlower_Adapter on
 * the UI thread and hides the indicator. Each row shows the entry's letter in a Sanskrit-font view
 * and a Latin-font view, and rows are reused through a Holder kept in the view tag.
 * BackgroudnThread makes a separate single read of the node named by u into its details field.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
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
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import settergetter.UpGlossary;

import settergettergita.UpanishdhDetailGtSt;

import util.TypefaceSpan;
import util.Typefaces;

public class UpanishdhGlossary extends AppCompatActivity {
    ListView listView;
    /**
     * Database path that BackgroudnThread reads.
     */
    String u;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upanishdhdetail_layout);
        avLoadingIndicatorView = (AVLoadingIndicatorView)findViewById(R.id.indicator);
        listView = (ListView) findViewById(R.id.FlowerList);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(UpanishdhGlossary.this,"Glossary",getSupportActionBar());
        getdata();
    }

    /**
     * Wraps the title in an HTML font tag to colour it white. When "Taviraj-Light" loads, a
     * TypefaceSpan covers the whole converted text; otherwise only the coloured text is set.
     * Exceptions are printed.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface typeface = Typefaces.get(context, "Taviraj-Light");
            if (typeface != null) {
                SpannableString SpanString = new SpannableString(Html.fromHtml("<font color='#ffffff'>" + title + " </font>"));
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + title + "</font>"));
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

            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("glossary");
            // Keeps this node cached and in sync locally, so later single reads can be answered
            // from the cache.
            mFirebaseDatabase.keepSynced(true);
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // GenericTypeIndicator carries the List<UpGlossary> element type that getValue
                    // needs. The node is expected to be a list of glossary entries.
                    GenericTypeIndicator<List<UpGlossary>> t = new GenericTypeIndicator<List<UpGlossary>>() {
                    };
                    List<UpGlossary> glossary = dataSnapshot.getValue(t);
                    ShowData(glossary);
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        for (DataSnapshot wordSnapshot : snapshot.child("word").getChildren()) {

                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    try {
                        // A cancelled read only hides the indicator and leaves the list without an
                        // adapter.
                        avLoadingIndicatorView.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * runOnUiThread keeps the adapter change and indicator hide on the main thread, whichever
     * thread calls ShowData. The list is captured as final for the Runnable.
     */
    public void ShowData(final List<UpGlossary> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrowseFlower_Adapter browseFlower_adapter = new BrowseFlower_Adapter(UpanishdhGlossary.this, list);
                listView.setAdapter(browseFlower_adapter);
                try {
                    avLoadingIndicatorView.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Shows the indicator before running and hides it after. doInBackground only registers a
     * listener on path u, and that call returns at once. details is filled later by the callback,
     * independent of onPostExecute.
     */
    class BackgroudnThread extends AsyncTask {
        List<UpanishdhDetailGtSt> details;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                avLoadingIndicatorView.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                mFirebaseInstance = FirebaseDatabase.getInstance();
                // u must name a database path; getReference resolves it relative to the database
                // root.
                mFirebaseDatabase = mFirebaseInstance.getReference(u);
                mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GenericTypeIndicator<List<UpanishdhDetailGtSt>> t = new GenericTypeIndicator<List<UpanishdhDetailGtSt>>() {};
                        details = dataSnapshot.getValue(t);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                avLoadingIndicatorView.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Adapter showing the glossary letters in a list
     *
     */
    public class BrowseFlower_Adapter extends BaseAdapter {

        /**
         * Entries in display order. Each row position indexes this list directly.
         */
        private List<UpGlossary> arr;
        Context context;

        public BrowseFlower_Adapter(Context con, List<UpGlossary> arr) {
            this.arr = arr;
            context = con;


        }

        @Override
        public int getCount() {
            // The row count is the size of arr, so arr must be non-null when the list asks for its
            // count.
            return arr.size();
        }

        @Override
        public Object getItem(int position) {

            return arr.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports the same id, 0.
            return 0;
        }

        /*******************
         * holder class contains the text views of a glossary row
         *******************/
        public class Holder {
            /**
             * Views of one row, found once at inflation and reused through the row's tag.
             */
            TextView word_skt;
            TextView word_tl;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            RelativeLayout rowView;

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final Holder holderobj;
            final UpGlossary record = arr.get(position);

            // if there is no old view then inflate a new row and set its fonts

            if (convertView == null) {

                rowView = (RelativeLayout) vi.inflate(R.layout.glossarym_row, parent, false);

                holderobj = new Holder();
                holderobj.word_skt = (TextView) rowView.findViewById(R.id.word_skt);
                holderobj.word_tl = (TextView) rowView.findViewById(R.id.word_tl);
                try {
                    // Each font is applied only when Typefaces.get returns one; otherwise the view
                    // keeps its default font.
                    if (Typefaces.get(UpanishdhGlossary.this, "Sanskrit_2003") != null) {
                        holderobj.word_skt.setTypeface(Typefaces.get(UpanishdhGlossary.this, "Sanskrit_2003"));
                    }
                    if (Typefaces.get(UpanishdhGlossary.this, "Taviraj-Light") != null) {
                        holderobj.word_tl.setTypeface(Typefaces.get(UpanishdhGlossary.this, "Taviraj-Light"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rowView.setTag(holderobj);

            } else {

                rowView = (RelativeLayout) convertView;
                holderobj = (Holder) rowView.getTag();

            }

            try {
                // Appending "" turns the letter into text for setText. Both views show the same
                // letter.
                holderobj.word_skt.setText(record.getLetter() + "");
                holderobj.word_tl.setText(record.getLetter() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fresh listener is attached on every bind, so it captures this binding's position
            // rather than that of an earlier row that used the same view.
            holderobj.word_skt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UpGlossary upGlossary = arr.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return rowView;
        }

    }
}
