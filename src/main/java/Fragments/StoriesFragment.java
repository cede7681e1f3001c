/*
 * Lists stories read once from the Firebase "stories" node and opens StoriesDetail for the one
 * tapped, passing its "u" value. onCreateView finds the views before calling getdata, whose
 * callback fills listView through StoriesAdapter and hides the loading indicator. The floating
 * button opens a dialog whose three checkboxes store a story language in PreferenceHelper and
 * redraw the rows. getView reads that same preference on each bind to pick the English, Hindi or
 * Sanskrit title. mLastClickTime is shared by every row's two click listeners, so one debounce
 * window covers the whole list.
 */
package Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.R;
import in.valvalor.upanishad.StoriesDetail;

import java.util.ArrayList;
import java.util.List;

import settergetter.UpStories;

import util.AppController;
import util.PreferenceHelper;
import util.Utils;

public class StoriesFragment extends Fragment {
    Context context;
    View view;
    ListView listView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * Elapsed-realtime millisecond stamp of the last accepted row tap; starting at 0 lets the
     * first tap through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;
    private FloatingActionButton fabPower;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.storieslist_layout, container, false);
        context = getActivity();

        fabPower = (FloatingActionButton) view.findViewById(R.id.fab);

        listView = (ListView) view.findViewById(R.id.FlowerList);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.indicator);

        // Called only after listView and the indicator are found, since getdata shows the
        // indicator at once and its callback later sets the adapter on listView.
        getdata();

        // Analytics sits in its own try so a tracker failure does not stop the view from being
        // returned; it sends one screen view and one event with category Action and action Share.
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Stories Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share")
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        fabPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showlanguagedialog();
            }
        });

        return view;
    }

    /**
     * Builds and shows the language dialog. The choice is kept only in PreferenceHelper, and the
     * list rereads it rather than reloading anything from Firebase.
     */
    public void showlanguagedialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_power_stories, viewGroup, false);

            final CheckBox chkenglish = dialogView.findViewById(R.id.chkenglish);
            final CheckBox chkhindi = dialogView.findViewById(R.id.chkhindi);
            final CheckBox chksanskrit = dialogView.findViewById(R.id.chksanskrit);

            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();

            //set the selected language
            String storylanguage = PreferenceHelper.GetStoryLanguage(getActivity());

            // Exactly one box is ticked to match the stored value. A value other than the three
            // names runs no branch, so the boxes keep their layout state. A null value throws at
            // the first equals, is caught below, and no dialog appears.
            if (storylanguage.equals("English")) {
                chkenglish.setChecked(true);
                chkhindi.setChecked(false);
                chksanskrit.setChecked(false);
            }

            if (storylanguage.equals("Hindi")) {
                chkenglish.setChecked(false);
                chkhindi.setChecked(true);
                chksanskrit.setChecked(false);
            }

            if (storylanguage.equals("Sanskrit")) {
                chkenglish.setChecked(false);
                chkhindi.setChecked(false);
                chksanskrit.setChecked(true);
            }

            // Each box handler dismisses the dialog, stores its language and calls
            // invalidateViews, which makes the ListView rebind its rows so getView picks the
            // matching title. Click callbacks already run on the main thread, so runOnUiThread
            // runs the block at once.
            chkhindi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            alertDialog.dismiss();
                            PreferenceHelper.StoreStoryLanguage(getActivity(), "Hindi");
                            listView.invalidateViews();
                        }
                    });
                }
            });

            chkenglish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            alertDialog.dismiss();
                            PreferenceHelper.StoreStoryLanguage(getActivity(), "English");
                            listView.invalidateViews();
                        }
                    });
                }
            });
            chksanskrit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            alertDialog.dismiss();
                            PreferenceHelper.StoreStoryLanguage(getActivity(), "Sanskrit");
                            listView.invalidateViews();
                        }
                    });
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the indicator, then reads the stories node a single time; the callback runs later on
     * the main thread, after getdata has returned.
     */
    public void getdata() {

        try {
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("stories");
        // keepSynced keeps a local copy of this node up to date, so the one-shot read below can be
        // answered from that copy. Later server changes are not pushed into the list, because the
        // listener fires only once.
        mFirebaseDatabase.keepSynced(true);

        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // Stories keep the order in which the snapshot yields its children.
                    final ArrayList<UpStories> arrayList = new ArrayList<>();

                    for (DataSnapshot alert : dataSnapshot.getChildren()) {

                        final UpStories upStories = new UpStories();
                        // Hindi and Sanskrit titles, next and prev are optional and stay at the
                        // UpStories default when absent. The three fields below are required: a
                        // child missing one throws on getValue().toString(), and the outer catch
                        // then drops the whole list, not just that story, and hides the indicator.
                        if (alert.hasChild("title_hi"))
                            upStories.setTitle_hi(alert.child("title_hi").getValue().toString());

                        if (alert.hasChild("title_sa"))
                            upStories.setTitle_sa(alert.child("title_sa").getValue().toString());

                        if (alert.hasChild("next"))
                            upStories.setNext(alert.child("next").getValue().toString());
                        if (alert.hasChild("prev"))
                            upStories.setPrev(alert.child("prev").getValue().toString());
                        upStories.setTitle(alert.child("title").getValue().toString());
                        upStories.setU(alert.child("u").getValue().toString());
                        upStories.setUpanishad(alert.child("upanishad").getValue().toString());
                        arrayList.add(upStories);

                    }

                    // The indicator is hidden first, so a failure there also skips setAdapter.
                    // Either failure is logged by this inner catch and leaves the list empty.
                    try {
                        avLoadingIndicatorView.hide();

                        // The adapter takes MainActivityDrawer.activity as its Context for
                        // inflating rows, not the context field of this fragment.
                        StoriesAdapter adapter = new StoriesAdapter(MainActivityDrawer.activity, arrayList);
                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    avLoadingIndicatorView.hide();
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
    }

    /**
     * Binds each UpStories to a row showing the title for the stored language. It keeps the list
     * it was given by reference and does not change it.
     */
    public class StoriesAdapter extends BaseAdapter {

        private List<UpStories> arr;
        Context context;

        public StoriesAdapter(Context con, List<UpStories> arr) {
            this.arr = arr;
            context = con;
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int i) {
            return arr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpStories record = arr.get(position);
            Holder holderobj;

            // A fresh row is inflated and wired to a Holder only when no recycled view is offered.
            // The Sanskrit font is applied here just once, because a recycled row keeps it.
            if (convertView == null) {

                convertView = vi.inflate(R.layout.stories_row, viewGroup, false);

                holderobj = new Holder();
                holderobj.line = (TextView) convertView.findViewById(R.id.expandedListItem);
                holderobj.rowclick = (RelativeLayout) convertView.findViewById(R.id.cesdetail);

                try {
                    Utils.SetSanskritFont(context, holderobj.line);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }

            // The preference is read on every bind, so the invalidateViews call after a dialog
            // choice shows the titles in the new language.
            try {
                String language = PreferenceHelper.GetStoryLanguage(getActivity());
                if(language.equals("English"))
                    holderobj.line.setText(record.getTitle());
                if(language.equals("Hindi"))
                    holderobj.line.setText(record.getTitle_hi());
                if(language.equals("Sanskrit"))
                    holderobj.line.setText(record.getTitle_sa());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are reset on every bind so a recycled row opens its current story: the
            // captured position always matches the record shown. Both listeners share
            // mLastClickTime. A tap at 5000 ms stores 5000; a tap at 5600 gives 600 and is
            // ignored; a tap at 6100 gives 1100 and opens StoriesDetail. This also stops a tap on
            // the text and on its row within one second from opening two screens.
            holderobj.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                            mLastClickTime = SystemClock.elapsedRealtime();

                            UpStories rec = arr.get(position);
                            Intent i = new Intent(MainActivityDrawer.activity, StoriesDetail.class);
                            // StoriesDetail receives only the story's u value, under the key "u".
                            i.putExtra("u", rec.getU());
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same behaviour as the text listener, so a tap anywhere on the row opens the story.
            holderobj.rowclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                            mLastClickTime = SystemClock.elapsedRealtime();

                            UpStories rec = arr.get(position);
                            Intent i = new Intent(MainActivityDrawer.activity, StoriesDetail.class);
                            i.putExtra("u", rec.getU());
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the row's title view and its clickable container. It is stored as the row's tag
         * so recycled rows skip findViewById.
         */
        public class Holder {
            TextView line;
            RelativeLayout rowclick;
        }
    }

    /**
     * When the view is torn down, drops the fragment's reference to its root view and detaches the
     * adapter from listView. Each step has its own try, so a failure in one still lets the other
     * run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (view != null) {
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            listView.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
