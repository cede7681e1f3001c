/*
 * Reads a list of characters once from the "chracters" node of Firebase Realtime Database, shows
 * their names in a list, and opens a detail dialog when a name is tapped. getdata shows the
 * loading indicator and registers a one-shot listener whose onDataChange decodes the list and
 * passes it through ShowData to ShowDataListview, which on the UI thread hides the indicator and
 * sets the adapter. A row click calls CharchterRefDialog, and the dialog's Upanishad label opens
 * UpVerseDetailFromReferance with the record's reference. onCreate also sends a screen view and an
 * event to Google Analytics.
 */
package in.valvalor.upanishad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import settergettergita.CharachterGtStUp;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class Character extends AppCompatActivity {
    ListView listView;
    /**
     * Shown while the Firebase read is pending and hidden on success or cancel.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Assigned on each getdata call; mFirebaseDatabase points at the "chracters" node.
     */
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorableline_layout);
        listView = findViewById(R.id.FlowerList);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);

        setActionBarTitle( this, "Characters", getSupportActionBar()) ;
        // Starts the asynchronous read; the list fills later in the listener, after onCreate has
        // returned.
        getdata();

        ////////google analytics /////
        try {
            // Get tracker.
            Tracker t = AppController.getInstance().getDefaultTracker();
            // Set screen name.
            t.setScreenName("Characters Screen");
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
            // Send a event.
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share").build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////typeface for action bar title
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            if (Typefaces.get(context, "Taviraj-Light")!=null){
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                actionBar.setTitle(SpanString);
            }else {
                actionBar.setTitle( title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getdata(){

        try {
            avLoadingIndicatorView.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        //get firebase database instance
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("chracters");

        // keepSynced(true) keeps a local copy of this node synced, so the single read can be
        // answered from that local copy.
        mFirebaseDatabase.keepSynced(true);
        // Fires once with the node's current value and then detaches; later changes are not shown.
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The anonymous subclass keeps the generic List<CharachterGtStUp> type that
                // erasure would lose; getValue gives null when the node is absent.
                GenericTypeIndicator<List<CharachterGtStUp>> genericTypeIndicator = new GenericTypeIndicator<List<CharachterGtStUp>>() {};
                List<CharachterGtStUp> characters = dataSnapshot.getValue(genericTypeIndicator);
                ShowData(characters);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On cancel only the indicator is hidden; the list stays empty and no message is
                // shown.
                avLoadingIndicatorView.hide();
            }
        });
    }

    public void ShowData(List<CharachterGtStUp> characters){
        try {
            ShowDataListview(characters);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void  ShowDataListview(final List<CharachterGtStUp> list){
        // runOnUiThread runs the block at once when already on the main thread, otherwise posts it
        // there.
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                try {
                    avLoadingIndicatorView.hide();

                    // For a null or empty list the indicator is still hidden but no adapter is
                    // set, so the screen stays blank.
                    if (list!=null && !list.isEmpty()) {
                        BrowseFlower_Adapter adapter = new BrowseFlower_Adapter(Character.this,list );
                        listView.setAdapter(adapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    public void CharchterRefDialog(final CharachterGtStUp charachterGtStUp){
        try {
            final Dialog mydialog = new Dialog(this);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.chrachterdialog);

            mydialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // Pressing back or tapping outside dismisses the dialog.
            mydialog.setCancelable(true);

            TextView txtUpanishad = (TextView) mydialog.findViewById(R.id.city_area_listview);
            TextView textView = (TextView) mydialog.findViewById(R.id.txttitlesans);
            // The description is parsed as HTML, so markup stored in it shows as formatting.
            textView.setText(Html.fromHtml(charachterGtStUp.getDescription()));

            TextView textheading = (TextView) mydialog.findViewById(R.id.txtDialogHeading);
            textheading.setText(charachterGtStUp.getName());


            // Concatenating with an empty string turns the value into text, so null shows as
            // "null".
            txtUpanishad.setText("" + charachterGtStUp.getUpanishad());
            txtUpanishad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent i = new Intent(Character.this,UpVerseDetailFromReferance.class);
                        // The record's reference is the only data passed on, under the key "u".
                        i.putExtra("u",charachterGtStUp.getRefrence());

                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mydialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows one row per character name and keeps the caller's list object, not a copy.
     */
    public class BrowseFlower_Adapter extends BaseAdapter {
        private List<CharachterGtStUp> arr;
        Context context;

        public BrowseFlower_Adapter(Context con, List<CharachterGtStUp> arr) {
            this.arr=arr;
            context=con;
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
        public long getItemId(int id) {
            // Every row reports id 0, so the ids cannot tell rows apart.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Holder holder;
            LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CharachterGtStUp record = arr.get(position);

            // Holder pattern: a fresh view inflates stories_row, caches its TextView and sets the
            // font once; a recycled view takes the holder from its tag.
            if (convertView==null)
            {
                convertView=vi.inflate(R.layout.stories_row, parent, false);
                holder = new Holder();

                holder.line = (TextView)convertView.findViewById(R.id.expandedListItem);
                try {

                    if(Typefaces.get(context, "Taviraj-Light")!=null) {
                        holder.line.setTypeface(Typefaces.get(context, "Taviraj-Light"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag(holder);

            }
            else
            {

                holder = (Holder) convertView.getTag();
            }

            try {
                holder.line.setText(record.getName());
            }catch (Exception e){
                e.printStackTrace();
            }

            // A new listener is set on each bind, so a recycled view opens the record for its
            // current position, not the one it was first built for.
            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Reads the record again from the list at click time rather than using the
                        // captured one.
                        CharachterGtStUp record = arr.get(position);
                        CharchterRefDialog(record);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        public class Holder
        {
            /**
             * Only the name label is cached per row.
             */
            TextView line;

        }
    }

    /**
     * Handles action bar item clicks
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled; any other id returns false so normal menu handling
        // continues.
        boolean handled = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                try {
                    onBackPressed();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        /**
         * This method for go to back
         */
        super.onBackPressed();
        // Closes the activity even when super.onBackPressed only popped a fragment back-stack
        // entry.
        finish();
    }
}
