/*
 * Lists memorable lines read from the Firebase "memorableLines" node and opens a dialog of a
 * line's references when its row is tapped. getdata turns each child into an UpMemorableLineGtSt
 * with its "line" text and "refrences" strings and hands the list to BrowseFlower_Adapter. A row
 * click calls ReferenceListDialog, which shows those strings through VersesAdapter. Tapping a
 * reference starts UpVerseDetailFromReferance with the string under the extra "u".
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
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import settergetter.UpMemorableLineGtSt;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class UpMemoriableLine extends AppCompatActivity {
    ListView listView;

    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;

    private Tracker mTracker;

    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must supply the FlowerList and indicator ids looked up below.
        setContentView(R.layout.memorableline_layout);

        listView = (ListView) findViewById(R.id.FlowerList);
        mTracker = AppController.getInstance().getDefaultTracker();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);

        setActionBarTitle(UpMemoriableLine.this, "Memorable Lines", getSupportActionBar());

        // Called after the views are found, because it shows the indicator at once and its
        // listener sets the adapter on listView.
        getdata();

        // Analytics failures are caught here so they cannot stop the screen from loading.
        try {
            mTracker.setScreenName("Memoriable Lines Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // You can create custom events.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share")
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the span only when Typefaces.get loads the font; otherwise it sets plain text. Any
     * exception is printed and the title may stay unset.
     */
    public void setActionBarTitle(Context contex, String title, ActionBar actionBar) {

        try {

            Typeface font = Typefaces.get(contex, "Taviraj-Light");
            if (font != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(contex, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString); // set the action bar title

            } else {
                actionBar.setTitle(title); // set the action bar title
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the indicator, keeps a local copy of the node synced and reads it once. onCancelled
     * does nothing, so on a read error the indicator stays visible and the list stays empty.
     */
    public void getdata() {
        try {
            avLoadingIndicatorView.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("memorableLines");

            mFirebaseDatabase.keepSynced(true);


            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {

                        ArrayList<UpMemorableLineGtSt> upMemorableLineGtSts = new ArrayList<UpMemorableLineGtSt>();
                        // A child without "line" throws at toString, and the outer catch then
                        // aborts the whole loop, so no adapter is set and the indicator keeps
                        // showing.
                        for (DataSnapshot alert : dataSnapshot.getChildren()) {
                            UpMemorableLineGtSt upMemorableLineGtSt = new UpMemorableLineGtSt();
                            ArrayList<String> strings = new ArrayList<String>();
                            // Reference strings are collected in the order the snapshot returns
                            // the children.
                            for (DataSnapshot chid : alert.child("refrences").getChildren()) {
                                strings.add(chid.child("").getValue().toString());
                            }
                            upMemorableLineGtSt.setLine(alert.child("line").getValue().toString());
                            upMemorableLineGtSt.setRefrences(strings);
                            upMemorableLineGtSts.add(upMemorableLineGtSt);
                        }

                        try {
                            // Hide comes first in the same try, so an exception there also skips
                            // setting the adapter.
                            avLoadingIndicatorView.hide();
                            BrowseFlower_Adapter adapter = new BrowseFlower_Adapter(UpMemoriableLine.this, upMemorableLineGtSts);
                            listView.setAdapter(adapter);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every call, with no title bar, sized to its content and closable with
     * back or an outside tap. The glosssary_dialog layout must supply the list and both text ids,
     * or the exception is printed and no dialog appears.
     */
    public void ReferenceListDialog(ArrayList<String> refrences) {

        try {
            final Dialog mydialog;
            mydialog = new Dialog(this);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.glosssary_dialog);
            // setLayout must come after setContentView so the window is already sized around the
            // inflated content.
            mydialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            ListView lv = (ListView) mydialog.findViewById(R.id.city_area_listview);
            TextView title = (TextView) mydialog.findViewById(R.id.txttitlesans);
            TextView txtHeading = (TextView) mydialog.findViewById(R.id.txtDialogHeading);
            title.setText("Memorable Line Reference");
            txtHeading.setText("Reference");
            VersesAdapter adap = new VersesAdapter(UpMemoriableLine.this, refrences, mydialog);
            lv.setAdapter(adap);

            mydialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Memoriable line row
    public class BrowseFlower_Adapter extends BaseAdapter {

        /**
         * Holds the list passed in, not a copy; getCount and getItem read it directly.
         */
        private List<UpMemorableLineGtSt> arr;
        Context context;

        public BrowseFlower_Adapter(Context con, List<UpMemorableLineGtSt> arr) {
            this.arr = arr;
            context = con;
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
        public long getItemId(int arg0) {
            // Every row reports id 0, so ids cannot tell the rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated and get the font once; recycled rows reuse their TextView
            // through the tag.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpMemorableLineGtSt record = arr.get(position);
            Holder holderobj;
            if (convertView == null) {
                convertView = vi.inflate(R.layout.memoriableline_row, parent, false);

                holderobj = new Holder();

                holderobj.line = (TextView) convertView.findViewById(R.id.expandedListItem);

                try {
                    Typeface font = Typefaces.get(context, "Taviraj-Light");
                    if (font != null) {
                        holderobj.line.setTypeface(Typefaces.get(context,"Taviraj-Light"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                convertView.setTag(holderobj);

            } else {

                holderobj = (Holder) convertView.getTag();

            }
            try {
                // The text is set on every bind, because a recycled row still shows the previous
                // line.
                holderobj.line.setText(record.getLine());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The listener is replaced on each bind so it captures this row's position; it reads
            // arr again at click time.
            holderobj.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        UpMemorableLineGtSt record = arr.get(position);
                        ReferenceListDialog(record.getRefrences());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        public class Holder {
            TextView line;
        }

    }


    /**
     * Shows one reference string per row inside the dialog; the dialog is only stored and never
     * used here.
     */
    public class VersesAdapter extends BaseAdapter {
        private ArrayList<String> arr;
        Context context;
        /**
         * Shared field overwritten on each getView call, so it only holds the most recent row's
         * holder.
         */
        Holder holderobj;
        Dialog mydialog;

        public VersesAdapter(Context con, ArrayList<String> arr, Dialog myDialog) {
            this.arr = arr;
            context = con;
            mydialog = myDialog;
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
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh Holder is made each call but is thrown away when a recycled view brings its
            // own holder from the tag.
            holderobj = new Holder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final String ref = arr.get(position);
            if (convertView == null) {
                convertView = vi.inflate(R.layout.upanishdhglossary_row, parent, false);
                holderobj.txtref = (TextView) convertView.findViewById(R.id.meaning_en);

                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }

            // The row shows "Ref- " followed by the raw string, while the click below passes the
            // string without that prefix.
            holderobj.txtref.setText("Ref- " + ref); //assign reference to text view

            holderobj.txtref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        String reff = arr.get(position);
                        Intent i = new Intent(context, UpVerseDetailFromReferance.class);
                        // The receiving activity must read the reference back under the same key
                        // "u".
                        i.putExtra("u", reff);
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        public class Holder {

            public TextView txtref;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the Up arrow as handled; any other item returns false.
        switch (item.getItemId()) {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish explicitly after the default back handling.
        finish();
    }

}
