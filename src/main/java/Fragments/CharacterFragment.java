/*
 * Loads a list of characters from the Firebase Realtime Database node "chracters" and shows it in
 * a ListView, with a detail dialog for each entry. onCreateView finds the views, starts getdata
 * and logs a screen view to the analytics tracker. getdata shows the loading indicator and
 * registers a one-time listener, whose result passes through ShowData into ShowDataListview, which
 * hides the indicator and installs a ChracterAdapter on the UI thread. Tapping a row opens
 * CharchterRefDialog, and tapping the dialog's reference text starts UpVerseDetailFromReferance,
 * limited by the shared mLastClickTime to one launch per second. onDestroyView drops the view
 * reference and detaches the adapter.
 */
package Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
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

import settergettergita.CharachterGtStUp;

import util.AppController;
import util.Utils;

public class CharacterFragment extends Fragment {
    View view;
    Context context;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    ListView listView;
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so onDestroyView can clear it.
        view = inflater.inflate(R.layout.memorableline_layout, container, false);
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.FlowerList);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.indicator);
        // Must follow the two findViewById calls, since getdata and its callback use the indicator
        // and the list view.
        getdata();
        // Analytics runs inside its own try block so that a tracker failure cannot stop the view
        // from being returned; each view creation sends a screen hit and a "Share" event.
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Characters Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Shows the indicator, then reads the whole "chracters" node once. The result, or null when
     * the node is absent, goes to ShowData; on cancellation only the indicator is hidden, so the
     * list stays empty and no error is shown.
     */
    public void getdata() {
        try {
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("chracters");
        // keepSynced(true) keeps the client's local copy of this node updated, so later one-time
        // reads can be answered from fresh local data.
        mFirebaseDatabase.keepSynced(true);
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The anonymous subclass keeps the generic type List<CharachterGtStUp> at runtime,
                // which getValue needs to map the child nodes into a typed list.
                GenericTypeIndicator<List<CharachterGtStUp>> genericTypeIndicator = new GenericTypeIndicator<List<CharachterGtStUp>>() {
                };
                List<CharachterGtStUp> characters = dataSnapshot.getValue(genericTypeIndicator);
                ShowData(characters);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                avLoadingIndicatorView.hide();
            }
        });
    }

    /**
     * Catches anything thrown while handing the list over, so an exception does not escape the
     * Firebase callback.
     */
    public void ShowData(List<CharachterGtStUp> characters) {
        try {
            ShowDataListview(characters);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the UI thread because it touches the indicator and the ListView. The indicator is
     * hidden in every case, but an adapter is set only for a non-null, non-empty list, so a null
     * or empty result leaves the list showing nothing.
     */
    public void ShowDataListview(final List<CharachterGtStUp> list) {
        MainActivityDrawer.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    avLoadingIndicatorView.hide();
                    if (null != list && !list.isEmpty()) {
                        // The adapter keeps the given list without copying it, so rows always read
                        // from that same list.
                        ChracterAdapter adapter = new ChracterAdapter(MainActivityDrawer.activity, list);
                        listView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * elapsedRealtime of the last accepted tap on a dialog's reference text, shared by all dialogs
     * this fragment opens. Example: a launch accepted at 50000 ms stores 50000; a tap at 50600
     * differs by 600 and is ignored, a tap at 51200 differs by 1200 and launches again, storing
     * 51200.
     */
    private long mLastClickTime = 0;

    /**
     * Builds and shows a dialog with the entry's name as heading, its description rendered from
     * HTML, and its source as tappable text that opens the referenced verse.
     */
    public void CharchterRefDialog(final CharachterGtStUp charachterGtStUp) {
        try {
            final Dialog mydialog = new Dialog(MainActivityDrawer.activity);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.chrachterdialog);
            // The window size is set after setContentView, so the dialog wraps its content instead
            // of using the default dialog width.
            mydialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            final TextView txtUpanishad = (TextView) mydialog.findViewById(R.id.city_area_listview);
            final TextView textView = (TextView) mydialog.findViewById(R.id.txttitlesans);
            // Lets a long description scroll inside the TextView rather than growing the dialog.
            textView.setMovementMethod((new ScrollingMovementMethod()));

            final TextView textheading = (TextView) mydialog.findViewById(R.id.txtDialogHeading);
            // Font setup is wrapped separately so a font failure still leaves the texts filled in
            // and the dialog shown.
            try {
                Utils.SetActionbarFont(MainActivityDrawer.activity, textheading);
                Utils.SetNormalFont(MainActivityDrawer.activity, textView);
                Utils.SetNormalFont(MainActivityDrawer.activity, txtUpanishad);

            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setText(Html.fromHtml(charachterGtStUp.getDescription()));
            textheading.setText(charachterGtStUp.getName());
            // Concatenating with "" turns the value into a String; a null value shows as the text
            // "null".
            txtUpanishad.setText(charachterGtStUp.getUpanishad() + "");
            txtUpanishad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Ignore repeated taps within one second
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        // Stored only for accepted taps, so ignored taps do not extend the
                        // one-second window.
                        mLastClickTime = SystemClock.elapsedRealtime();
                        Intent i = new Intent(MainActivityDrawer.activity, UpVerseDetailFromReferance.class);
                        // The entry's reference travels under the key "u" to the verse screen.
                        i.putExtra("u", charachterGtStUp.getRefrence());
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
     * Adapter over the fetched list that builds each row with a holder and opens the detail dialog
     * when the row or its name is tapped.
     */
    public class ChracterAdapter extends BaseAdapter {
        Context context;
        private List<CharachterGtStUp> arr;

        public ChracterAdapter(Context con, List<CharachterGtStUp> arr) {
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            final CharachterGtStUp record = arr.get(position);
            // A row is inflated and its fonts applied only when no recycled view is offered; the
            // holder kept in the tag lets recycled rows skip findViewById and font setup.
            if (convertView == null) {

                convertView = vi.inflate(R.layout.charachter_row, parent, false);
                final Holder holderobj = new Holder();
                holderobj.line = (TextView) convertView.findViewById(R.id.expandedListItem);
                holderobj.txtref = (TextView) convertView.findViewById(R.id.textreftext);
                holderobj.cesdetail = (RelativeLayout) convertView.findViewById(R.id.cesdetail);
                try {
                    Utils.SetBoldFont(context, holderobj.line);
                    Utils.SetNormalFont(context, holderobj.txtref);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            }
            // Holds for both fresh and recycled rows, because every view reaching this point got
            // its holder tag when it was first inflated.
            final Holder holderobj = (Holder) convertView.getTag();
            try {
                holderobj.line.setText(record.getName());
                holderobj.txtref.setText(record.getUpanishad());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are set again on every call because a recycled row may now show a
            // different position; each reads the record at click time and opens the same dialog.
            holderobj.cesdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CharachterGtStUp record = arr.get(position);
                        CharchterRefDialog(record);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The name text gets the same listener as the container, so a tap on either opens the
            // dialog.
            holderobj.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CharachterGtStUp record = arr.get(position);
                        CharchterRefDialog(record);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;


        }

        public class Holder {
            RelativeLayout cesdetail;
            TextView line, txtref;
        }
    }

    /**
     * Clears the stored view and detaches the adapter so the list no longer refers to the adapter
     * and its data after the view is destroyed.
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
