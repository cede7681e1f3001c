/*
 * Loads the "questions" node from Firebase Realtime Database once and lists each entry in a
 * ListView. onCreateView binds the views and calls getdata. The one-shot listener turns the
 * snapshot into a List<QuestionAsGtStUp> and passes it through ShowData to ShowDataListview, which
 * hides the spinner and attaches a QuestionAdapter on the UI thread. Tapping a row calls
 * QuestionDialog, whose reference text starts UpVerseDetailFromReferance. UI work and dialogs use
 * the static MainActivityDrawer.activity rather than this fragment's own activity.
 */
package Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.R;
import in.valvalor.upanishad.UpVerseDetailFromReferance;

import java.util.List;

import settergettergita.QuestionAsGtStUp;

import util.AppController;
import util.Utils;

public class QuestionAskedFragment extends Fragment {
    Context context;

    View view;
    ListView listView;
    /**
     * Shown when getdata starts, and hidden again whether the read succeeds or is cancelled.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field until onDestroyView clears it.
        view = inflater.inflate(R.layout.memorableline_layout, container, false);
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.FlowerList);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.indicator);
       // Must run after listView and the indicator are bound, because the read callback uses both.
       getdata();
        // Analytics errors are caught and logged so the view is still returned. Each view creation
        // sends a screen hit and an "Action"/"Share" event.
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Questions Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share")
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Shows the spinner, then starts a single asynchronous read of "questions". The result arrives
     * later through the listener, not as a return value.
     */
    public void getdata(){

        try {
            avLoadingIndicatorView.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("questions");
        // keepSynced(true) asks the client to keep this location synced locally, so reads can be
        // answered from the local cache.
        mFirebaseDatabase.keepSynced(true);

        // A single-value listener fires once and is then removed, so later changes to the node do
        // not refresh the list unless getdata runs again.
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The anonymous GenericTypeIndicator subclass keeps the List<QuestionAsGtStUp>
                // type, which a plain Class literal cannot express because of erasure. getValue
                // returns null when the node has no data.
                GenericTypeIndicator<List<QuestionAsGtStUp>> t = new GenericTypeIndicator<List<QuestionAsGtStUp>>() {
                };
                List<QuestionAsGtStUp> questions = dataSnapshot.getValue(t);
                ShowData(questions);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancel only the spinner is hidden, and the list keeps whatever adapter it
                // had.
                avLoadingIndicatorView.hide();
            }
        });
    }
    public void ShowData(List<QuestionAsGtStUp> questions) {
        try {
            ShowDataListview(questions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowDataListview(final List<QuestionAsGtStUp> list) {

        // Listener callbacks can be posted through the drawer activity's UI thread, so the views
        // are touched there.
        MainActivityDrawer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    avLoadingIndicatorView.hide();
                    // On a null or empty list the spinner still hides, but no adapter is set.
                    if (list != null && !list.isEmpty()) {
                        QuestionAdapter adapter = new QuestionAdapter(MainActivityDrawer.activity, list);
                        listView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds a new dialog on every call; nothing is kept once it is dismissed.
     */
    public void QuestionDialog(final QuestionAsGtStUp question){
        try {
            Dialog mydialog = new Dialog(MainActivityDrawer.activity);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.chrachterdialog);
            // Sizes the window to its content rather than to the screen.
            mydialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            // Tapping the reference opens the verse screen.
            final TextView txtReference = (TextView) mydialog.findViewById(R.id.city_area_listview);
            final TextView textView = (TextView) mydialog.findViewById(R.id.txttitlesans);
            final TextView textheading = (TextView) mydialog.findViewById(R.id.txtDialogHeading);
            try {
                Utils.SetNormalFont(MainActivityDrawer.activity,textView);
                Utils.SetActionbarFont(MainActivityDrawer.activity,textheading);
                Utils.SetNormalFont(MainActivityDrawer.activity,txtReference);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            try {
                // String concatenation turns a null field into the text "null". If question itself
                // is null, the exception is logged and the dialog still opens with default texts.
                textView.setText(question.getQuestion_tl() + "\n\n" + question.getMeaning_en());
                textheading.setText("Question");
                txtReference.setText("Ref- "+question.getRefrence());

            } catch (Exception e) {
                e.printStackTrace();
            }
            txtReference.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Preventing multiple clicks, using threshold of 1 second
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        Intent i=new Intent(MainActivityDrawer.activity,UpVerseDetailFromReferance.class);
                        // The verse screen receives the reference under the extra key "u".
                        i.putExtra("u",question.getRefrence());
                        // This is the fragment's startActivity, so it relies on the fragment still
                        // being attached when the tap happens.
                        startActivity(i);
                    }
                    catch (Exception e){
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
     * Starts at 0, so the first tap passes once the device has been up for at least one second.
     */
    private long mLastClickTime = 0;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (view == null) {
            } else {
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If onCreateView never ran, listView is null and the exception is logged.
            listView.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Keeps the list reference it is given and renders the Sanskrit question text of each entry.
     */
    public class QuestionAdapter extends BaseAdapter {
        private LayoutInflater vi;
        private List<QuestionAsGtStUp> arr;
        Context context;

        public QuestionAdapter(Context con, List<QuestionAsGtStUp> arr) {
            this.arr = arr;
            context = con;
        }
        @Override
        public int getCount() {
            // The list must be non-null; ShowDataListview only builds an adapter for a non-empty
            // list.
            return arr.size();
        }
        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }
        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Cached in the row's tag so recycled rows skip findViewById.
         */
        public class Holder {
            RelativeLayout rowclick;
            TextView line;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holderobj = null;
            // The inflater is looked up again on every bind.
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final QuestionAsGtStUp record = arr.get(position);
            // Only a newly inflated row gets a Holder and its font. A recycled row reuses both
            // from its tag.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.questionasked_row, parent, false);
                holderobj = new Holder();
                holderobj.rowclick = (RelativeLayout) convertView.findViewById(R.id.cesdetail);
                holderobj.line = (TextView) convertView.findViewById(R.id.expandedListItem);
                try {
                    Utils.SetSanskritFont(MainActivityDrawer.activity, holderobj.line);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                // Text is set on every bind because a recycled row still shows its previous entry.
                holderobj.line.setText(record.getQuestion_skt());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are reset on every bind so they capture this row's current position rather
            // than a recycled one.
            holderobj.rowclick.setOnClickListener(new View.OnClickListener() {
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

            // A TextView with a click listener becomes clickable and takes the tap itself, so it
            // needs the same handler as its row container.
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

}
