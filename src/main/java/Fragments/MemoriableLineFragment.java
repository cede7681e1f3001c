/*
 * Reads the "memorableLines" node of the Firebase Realtime Database once and lists the text of
 * each child's "line" value in a ListView. onCreateView finds the list and the loading indicator
 * and calls getdata. It then sends an analytics screen view and an event. getdata shows the
 * indicator, and its one-shot callback builds one UpMemorableLineGtSt per child, holding the line
 * and its references. It then hides the indicator and sets a BrowseFlower_Adapter. Tapping a row
 * passes that line's references to ReferenceListDialog, where VersesAdapter lists them. Tapping a
 * reference starts UpVerseDetailFromReferance with the reference string under the extra "u".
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
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.R;
import in.valvalor.upanishad.UpVerseDetailFromReferance;

import java.util.ArrayList;
import java.util.List;

import settergetter.UpMemorableLineGtSt;

import util.AppController;
import util.Utils;

public class MemoriableLineFragment extends Fragment {
    AVLoadingIndicatorView avLoadingIndicatorView;
    ListView listView;
    Context context;
    View view;
    /**
     * Holds the SystemClock.elapsedRealtime() value, in milliseconds, of the last reference tap
     * that was accepted. Because it lives on the fragment, every VersesAdapter row in every dialog
     * checks against the same value. Its start value of 0 lets the first tap through once the
     * device has been up for more than a second.
     */
    private long mLastClickTime = 0;
    private Tracker mTracker;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // listView and avLoadingIndicatorView must be assigned before getdata runs, because
        // getdata and its callback use both of them.
        view = inflater.inflate(R.layout.memorableline_layout,container,false);
        context=getActivity();
        listView =(ListView) view.findViewById(R.id.FlowerList);
        mTracker = AppController.getInstance().getDefaultTracker();
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.indicator);
        getdata();
        // The analytics calls sit in their own try, so a failure there still lets the inflated
        // view be returned.
        try {
            mTracker.setScreenName("Memoriable Lines Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Each creation of the view sends both a screen-view hit and an Action/Share event.
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        }catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    /**
     * Shows the indicator and then starts a single read of the node. The list stays empty until
     * the callback fills it, and on onCancelled the indicator is hidden with no adapter set.
     */
    public void getdata(){
        try {
            avLoadingIndicatorView.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("memorableLines");
            // keepSynced(true) keeps a local copy of this node up to date, so later reads can be
            // answered from the cache.
            mFirebaseDatabase.keepSynced(true);
            // A single-value listener fires once with the current data and then detaches itself,
            // so it never has to be removed.
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // The rows keep the order in which getChildren returns the children.
                        ArrayList<UpMemorableLineGtSt> arr = new ArrayList<UpMemorableLineGtSt>();
                        for (DataSnapshot mainCategory : dataSnapshot.getChildren()) {
                            UpMemorableLineGtSt obj = new UpMemorableLineGtSt();
                            ArrayList<String> references = new ArrayList<>();
                            // Each child under "refrences" (spelled as the database key) adds one
                            // string, in order. A line with no such child gets an empty reference
                            // list.
                            for (DataSnapshot secCategory : mainCategory.child("refrences").getChildren()) {
                                references.add(secCategory.child("").getValue().toString());
                            }
                            // A child without a "line" value makes toString throw here. The outer
                            // catch then leaves the whole list unset and the indicator still
                            // showing.
                            obj.setLine(mainCategory.child("line").getValue().toString());
                            obj.setRefrences(references);
                            arr.add(obj);
                        }
                        try {
                            avLoadingIndicatorView.hide();
                            // MainActivityDrawer.activity is the context the adapter uses to get
                            // its LayoutInflater.
                            BrowseFlower_Adapter adapter = new BrowseFlower_Adapter(MainActivityDrawer.activity, arr);
                            listView.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }catch (Exception e){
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog on the glosssary_dialog layout and overrides its title and heading texts. It
     * passes the given references, together with the dialog, to a VersesAdapter. Any failure while
     * building it is printed, and no dialog is shown.
     */
    public void ReferenceListDialog(ArrayList<String> list){
        try {
            final Dialog mydialog = new Dialog(MainActivityDrawer.activity);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.glosssary_dialog);
            // The window size is set after setContentView, so the dialog wraps its content rather
            // than taking the default width.
            mydialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            ListView myList = (ListView) mydialog.findViewById(R.id.city_area_listview);
            TextView title=(TextView)mydialog.findViewById(R.id.txttitlesans);
            title.setText("Memorable Line Reference");
            TextView txtHeading=(TextView)mydialog.findViewById(R.id.txtDialogHeading);
            txtHeading.setText("Reference");
            VersesAdapter adapter = new VersesAdapter(MainActivityDrawer.activity, list,mydialog);
            myList.setAdapter(adapter);
            mydialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if(view!=null)
            view=null;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Removing the adapter stops the list from referring to the row data after the view is
        // gone.
        try {
           listView.setAdapter(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds each UpMemorableLineGtSt to a memoriableline_row. It uses a Holder stored as the row's
     * tag, so recycled rows skip the view lookups and the font setup.
     */
    public class BrowseFlower_Adapter extends BaseAdapter {
        private List<UpMemorableLineGtSt> arr;
        Context context;
        public BrowseFlower_Adapter(Context con, List<UpMemorableLineGtSt> arr) {
            this.arr = arr;
            this.context = con;
        }

        public int getCount() {
            return arr.size();
        }

        public Object getItem(int position) {
            return arr.get(position);
        }

        /**
         * Every row reports id 0, so the list has no stable ids to rely on.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Holder holderobj;
            // The record is read before the inflate branch, because both the new-row path and the
            // recycled-row path set its text.
            final UpMemorableLineGtSt record = arr.get(position);
            if (convertView == null) {
                convertView = vi.inflate(R.layout.memoriableline_row, parent, false);
                holderobj = new Holder();
                holderobj.rowclick=(RelativeLayout) convertView.findViewById(R.id.cesdetail);
                holderobj.line = (TextView) convertView.findViewById(R.id.expandedListItem);
                try {
                    Utils.SetNormalFont(context,holderobj.line);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The holder is stored on the row so that a later getView with this convertView
                // can fetch it through getTag.
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                holderobj.line.setText(record.getLine());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Listeners are set on every bind, not only when a row is created, so a recycled row
            // opens the dialog for its new position. The row container and the text both open the
            // same dialog.
            holderobj.rowclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The record is read again from arr at tap time, using the position
                        // captured when the row was bound.
                        UpMemorableLineGtSt record = arr.get(position);
                        ReferenceListDialog(record.getRefrences());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            holderobj.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        UpMemorableLineGtSt record = arr.get(position);
                        ReferenceListDialog(record.getRefrences());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }
        public class Holder {
            RelativeLayout rowclick;
            TextView line;
        }
    }

    /**
     * Lists reference strings inside the dialog. Tapping a reference opens the verse screen, and
     * mLastClickTime drops repeated taps.
     */
    public class VersesAdapter extends BaseAdapter {
        private ArrayList<String> arr;
        Context context;
        /**
         * This single holder field is replaced on every getView call, so it only reflects the row
         * bound most recently.
         */
        Holder holderobj;
        Dialog mydialog;

        public VersesAdapter(Context con, ArrayList<String> arr, Dialog myDialog) {
            this.arr = arr;
            this.context = con;
            this.mydialog = myDialog;
        }

        public int getCount() {
            return arr.size();
        }

        public Object getItem(int position) {
            return arr.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh Holder is made on each call. A recycled convertView replaces it with the
            // holder stored in its tag.
            holderobj = new Holder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final String record = arr.get(position);
            if (convertView == null) {
                convertView = vi.inflate(R.layout.upanishdhglossary_row, parent, false);
                holderobj.txtref = (TextView) convertView.findViewById(R.id.meaning_en);
               
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            // A reference such as "3.2" shows as "Ref- 3.2".
            holderobj.txtref.setText("Ref- "+record);
            holderobj.txtref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // ignore taps within a second of the previous one
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        // The time is recorded before the activity starts. For example, taps at
                        // 5000 ms and 5600 ms open the screen only once, and a tap at 6100 ms
                        // opens it again.
                        mLastClickTime = SystemClock.elapsedRealtime();
                        String record = arr.get(position);
                        Intent i = new Intent(context, UpVerseDetailFromReferance.class);
                        // The raw reference string, without the "Ref- " prefix, is sent as the
                        // extra "u".
                        i.putExtra("u", record);
                        context.startActivity(i);
                    }catch (Exception e){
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


}
