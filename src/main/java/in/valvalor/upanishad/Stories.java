/*
 * Loads the "stories" node from Firebase Realtime Database once, turns each child into an
 * UpStories record and lists their titles, and starts StoriesDetail with a record's "u" value when
 * its title is tapped. onCreate sets up the layout and action bar, then calls getdata, which shows
 * a loading indicator and registers a one-shot listener. That listener's callback builds the list,
 * hides the indicator and installs the inner adapter. The adapter reads from the list it was given
 * and reuses row views through a Holder stored as the view tag.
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

import settergetter.UpStories;

import util.AppController;
import util.Typefaces;

public class Stories extends AppCompatActivity {
    ListView listView;
     private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    AVLoadingIndicatorView avLoadingIndicatorView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorableline_layout);
        listView=(ListView)findViewById(R.id.FlowerList);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        // The title goes through setActionBarTitle, which falls back to plain text when the
        // Taviraj-Light typeface can't be loaded.
        setActionBarTitle(this,"Stories",getSupportActionBar());

        getdata();
        try {
            // Both analytics hits share one try block, so a failure getting the tracker skips both
            // without stopping the screen from loading.
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Stories Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share")
                    .build());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void setActionBarTitle(Context context, String title, ActionBar ab) {
        try {

            // The typeface lookup decides between a styled span and a plain title; any exception
            // is only logged and leaves the title as it was.
            if (util.Typefaces.get(context, "Taviraj-Light") != null) {
                SpannableString SpanString = new SpannableString(title);
                // The span runs from 0 to the full length, so the whole title uses the font;
                // exclusive-exclusive means text inserted at either edge would not take it.
                SpanString.setSpan(new util.TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ab.setTitle(SpanString);
            } else {
                ab.setTitle(title);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void getdata() {
try {
    // A failure showing the indicator is only logged, so the database read still goes ahead.
    avLoadingIndicatorView.show();
}
catch (Exception e)
{
    e.printStackTrace();
}
        mFirebaseInstance = FirebaseDatabase.getInstance();


        mFirebaseDatabase = mFirebaseInstance.getReference("stories");

        // keepSynced keeps a local copy of "stories" up to date, so the single read below can be
        // answered from that copy.
        mFirebaseDatabase.keepSynced(true);

        // The listener fires once and is then removed, so later changes to "stories" are not shown
        // until the activity is created again.
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
try {

    ArrayList<UpStories> arrayList=new ArrayList<>();
    // Each child must have all five fields; if one is missing, getValue() returns null, toString
    // throws, the outer catch logs it and no list is set at all.
    for (DataSnapshot alert : dataSnapshot.getChildren()) {
        UpStories upStories=new UpStories();
        upStories.setNext(alert.child("next").getValue().toString());
        upStories.setPrev(alert.child("prev").getValue().toString());
        upStories.setTitle(alert.child("title").getValue().toString());
        upStories.setU(alert.child("u").getValue().toString());
        upStories.setUpanishad(alert.child("upanishad").getValue().toString());

        arrayList.add(upStories);
    }
    // Hiding the indicator and setting the adapter have their own catch, so a failure here is
    // logged apart from parsing errors.
    try {
        avLoadingIndicatorView.hide();
        BrowseFlower_Adapter adapter=new BrowseFlower_Adapter(Stories.this,arrayList);

        listView.setAdapter(adapter);
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
}
catch (Exception e)
{
    e.printStackTrace();
}


            }

            // A cancelled read does nothing here, so the indicator stays visible and no adapter is
            // set.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled; any other item returns false and is left to the default
        // handling.
        boolean handled=false;
        switch(item.getItemId())
        {

            case android.R.id.home:
                try {
                    onBackPressed();
                }
                catch (Exception e)
                {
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
        // The up button also routes here, so both back paths end with finish().
        finish();
    }
    public class BrowseFlower_Adapter extends BaseAdapter {
        private List<UpStories> arr;

        Context context;
        public BrowseFlower_Adapter(Context con,List<UpStories> arr) {
            this.arr=arr;
            this.context=con;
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

            // Every row reports id 0, so ids don't tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpStories record = arr.get(position);
            Holder Holderobj;
            // A new row is inflated and its TextView looked up only when there is no recycled
            // view; recycled rows get their Holder back from the tag.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.stories_row, parent, false);
                Holderobj=new Holder();
                Holderobj.line=(TextView)convertView.findViewById(R.id.expandedListItem);
                try
                {
                    if (Typefaces.get(context,"Taviraj-Light")!=null) {
                        Holderobj.line.setTypeface(Typefaces.get(context,"Taviraj-Light"));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                convertView.setTag(Holderobj);
            }
            else {
                Holderobj = (Holder) convertView.getTag();

            }
            try {
                Holderobj.line.setText(record.getTitle());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Opens the detail screen for the tapped story
            Holderobj.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

UpStories record = arr.get(position);
Intent i=new Intent(Stories.this,StoriesDetail.class);
    // Only the "u" value is passed; for example, a record whose u is "x" starts StoriesDetail with
    // extra "u" = "x".
    i.putExtra("u",record.getU());
    startActivity(i);
                }
            });
            return convertView;
        }


        /**
         * Caches the row's TextView so findViewById runs once per inflated row.
         */
        public class Holder {
            TextView line;

        }
    }
}
