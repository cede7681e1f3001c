/*
 * Loads a list of questions once from the Firebase node "questions", shows each one's Sanskrit
 * text in a list, and opens a dialog with details when a row is tapped. onCreate sets up the
 * action bar and spinner, then calls getdata, whose one-time listener hands the parsed list to
 * ShowData and then ShowDataListview. That method hides the spinner on the UI thread and attaches
 * a BrowseFlower_Adapter only when the list has items. A row tap calls QuestionDialog, and tapping
 * the reference line in the dialog opens UpVerseDetailFromReferance with that reference.
 */
package in.valvalor.upanishad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.view.Window;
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

import settergettergita.QuestionAsGtStUp;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class QuestionAskedBy extends AppCompatActivity {
    ListView listView;

    /**
     * Set on each getdata call to the "questions" child of the default database instance.
     */
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Shown when loading starts and hidden on both the success path and the cancel path.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorableline_layout);
        listView = (ListView) findViewById(R.id.FlowerList);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        setActionBarTitle(this,"Questions",getSupportActionBar());
        // Starts an asynchronous load, so the list is still empty when onCreate returns.
        getdata();

        // Analytics failures are caught here so they cannot abort onCreate. A screen view is sent,
        // followed by one event.
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Questions Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Build and send an Event.
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the Taviraj-Light face can be loaded. If it can, the whole title is wrapped
     * in a TypefaceSpan using that face; if not, the plain string is used. Any exception is only
     * printed, so the bar keeps whatever title it had.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface font = Typefaces.get(context, "Taviraj-Light");
            if (font != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(title);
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
        mFirebaseDatabase = mFirebaseInstance.getReference("questions");

        // Keeps a local copy of this node in sync, so the read below can be answered from the
        // cache when offline.
        mFirebaseDatabase.keepSynced(true);


        // The callback fires once with the node's current value and does not follow later changes.
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // The anonymous subclass keeps the generic List type at runtime so Firebase can
                // convert the snapshot. That conversion expects the node to be stored as a list,
                // and it yields null when the node is empty.
                GenericTypeIndicator<List<QuestionAsGtStUp>> t = new GenericTypeIndicator<List<QuestionAsGtStUp>>() {
                };
                List<QuestionAsGtStUp> questions = dataSnapshot.getValue(t);

                ShowData(questions);

            }

            @Override
            public void onCancelled(DatabaseError error) {

                // On cancellation only the spinner is hidden, and the list view stays empty.
                avLoadingIndicatorView.hide();
            }
        });

    }


    /**
     * Wraps ShowDataListview so that an exception there does not escape the Firebase callback.
     */
    public void ShowData(List<QuestionAsGtStUp> questions
    ) {
        try {

            ShowDataListview(questions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowDataListview(final List<QuestionAsGtStUp> list) {

        // View changes must run on the UI thread. If the caller is already on it, runOnUiThread
        // runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    avLoadingIndicatorView.hide();
                    // A null or empty list hides the spinner but sets no adapter, so no rows
                    // appear.
                    if (list != null && !list.isEmpty()) {
                        BrowseFlower_Adapter adapter = new BrowseFlower_Adapter(QuestionAskedBy.this,
                                list);
                        listView.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Supplies one row per question, bound to the list it was built with, and the list itself is
     * not copied.
     */
    public class BrowseFlower_Adapter extends BaseAdapter {
        private List<QuestionAsGtStUp> arr = null;
        Context context;

        public BrowseFlower_Adapter(Context con, List<QuestionAsGtStUp> array) {
            this.arr = array;
            this.context = con;
        }

        @Override
        public int getCount() {
            // Relies on arr being non-null, which holds because ShowDataListview builds the
            // adapter only for a non-empty list.
            return arr.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arr.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Caches the row's TextView in the view tag so recycled rows skip findViewById.
         */
        public class Holder {
            TextView line;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final QuestionAsGtStUp record = arr.get(position);

            Holder holderobj = null;
            // A new row is inflated and tagged with a fresh Holder. A recycled row reuses the
            // Holder stored in its tag.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.stories_row,
                        parent, false);
                holderobj = new Holder();


                holderobj.line = (TextView) convertView.findViewById(R.id.expandedListItem);
                try {
                    Typeface font = Typefaces.get(context, "Taviraj-Light");
                    // When the Taviraj-Light face loads, the row text gets the Sanskrit_2003 face.
                    if (font != null) {
                        holderobj.line.setTypeface(Typefaces.get(context, "Sanskrit_2003"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {

                // The text is reset on every bind, so recycled rows never keep a previous item's
                // question.
                holderobj.line.setText(record.getQuestion_skt());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is set on each bind and captures this call's position. On click it
            // reads the item again by that position and opens its dialog.
            holderobj.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        QuestionAsGtStUp record = arr.get(position);
                        QuestionDialog(record);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;

        }

    }

    /**
     * Builds a cancelable, untitled, wrap-content dialog. The body is the transliteration, a blank
     * line, then the English meaning, so "A" and "B" become "A\n\nB".
     */
    public void QuestionDialog(final QuestionAsGtStUp question) {
        try {
            final Dialog mydialog = new Dialog(QuestionAskedBy.this);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.chrachterdialog);
            mydialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            final TextView txtReference = (TextView) mydialog.findViewById(R.id.city_area_listview);
            final TextView textView = (TextView) mydialog.findViewById(R.id.txttitlesans);


            textView.setText(question.getQuestion_tl()+"\n\n"+question.getMeaning_en());
            TextView txtDialogHeadingTextView = (TextView) mydialog.findViewById(R.id.txtDialogHeading);
            txtDialogHeadingTextView.setText("Question");

            // The reference is shown as "Ref- " plus its value. Tapping it starts
            // UpVerseDetailFromReferance with the raw reference under the extra "u".
            txtReference.setText("Ref- "+question.getRefrence());
            txtReference.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(QuestionAskedBy.this,UpVerseDetailFromReferance.class);
                        i.putExtra("u",question.getRefrence());
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mydialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only the Up/Home item is handled and consumed with true; every other item returns false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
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
     * Runs the default back handling and then calls finish on this activity.
     */
    public void onBackPressed() {

        super.onBackPressed();
        finish();


    }


}
