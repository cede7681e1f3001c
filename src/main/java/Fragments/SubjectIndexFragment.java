/*
 * Shows a subject index, read once from the Firebase "subjectIndex" node, as an expandable list
 * with every group open. getdata turns each child into a group. The group's header joins the
 * child's name_skt and name_tl values with a newline, and its items are UpSubjectIndexContent
 * entries read from the child's index node. The map, its key list and the adapter are built and
 * attached in the read callback. The group click listener returns true, which consumes taps on
 * headers so groups cannot be collapsed by tapping.
 */
package Fragments;

import adapter.CustomListAdapterIndex;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import settergetter.UpSubjectIndexContent;

import util.AppController;

public class SubjectIndexFragment extends  Fragment {

    public SubjectIndexFragment() {

    }
    ExpandableListView expandableListView;
    CustomListAdapterIndex expandableListAdapter;
    List<String> expandableListTitle;
    View view;
    Context context;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private Tracker mTracker;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.memoriable_line, container, false);
        context = getActivity();
        mTracker = AppController.getInstance().getDefaultTracker();

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.indicator);


        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v, int groupPosition, final long id) {
                return true;
            }
        });

        // getdata comes after the views are found because it shows the indicator at once and its
        // callback sets the adapter on expandableListView.
        getdata();

        try {
            mTracker.setScreenName("Subject Index Screen");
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

    public void getdata() {

        try {
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This try covers only setting up the reference and registering the listener. An exception
        // inside onDataChange, which runs later, is not caught by it.
        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("subjectIndex");
            mFirebaseDatabase.keepSynced(true);

            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A LinkedHashMap keeps groups in the order the snapshot yields them, so the
                    // header list copied from keySet lines up with the adapter's map. Two children
                    // with the same joined header share one key: the later list replaces the
                    // earlier one, but the group keeps its first position.
                    HashMap<String, List<UpSubjectIndexContent>> expandablelist = new LinkedHashMap<>();
                    for (DataSnapshot alert : dataSnapshot.getChildren()) {
                        List<UpSubjectIndexContent> Upwrodlist = new ArrayList<>();
                        for (DataSnapshot recipient : alert.child("index").getChildren()) {
                            UpSubjectIndexContent upWord = new UpSubjectIndexContent();
                            // index_en, index_hi, verse, name_skt and name_tl are read without
                            // presence checks. A missing one makes toString throw, which stops the
                            // whole list from being built and leaves the indicator shown.
                            upWord.setIndex_en(recipient.child("index_en").getValue().toString());
                            upWord.setIndex_hi(recipient.child("index_hi").getValue().toString());
                            // The verse is a path joining the parent's u and the entry's verse
                            // with a slash: u 3 and verse 12 give "3/12". u is concatenated
                            // without toString, so a missing u yields "null/12" instead of
                            // throwing.
                            upWord.setVerse(alert.child("u").getValue() + "/" + recipient.child("verse").getValue().toString());
                            Upwrodlist.add(upWord);
                        }
                        expandablelist.put(alert.child("name_skt").getValue().toString() + "\n" + alert.child("name_tl").getValue().toString(), Upwrodlist);
                    }

                    try {
                        expandableListTitle = new ArrayList<String>(expandablelist.keySet());
                        expandableListAdapter = new CustomListAdapterIndex(MainActivityDrawer.activity, expandableListTitle, expandablelist);
                        expandableListView.setAdapter(expandableListAdapter);

                        // Each group is expanded after the adapter is attached. Because the group
                        // click listener consumes taps, the groups stay open.
                        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++)
                            expandableListView.expandGroup(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Hiding the indicator has its own try, so it still runs when building or
                    // attaching the adapter fails.
                    try {
                        avLoadingIndicatorView.hide();
                    } catch (Exception e) {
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

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Only the root view reference is dropped; the adapter stays attached to expandableListView.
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
    }

    class  BackgroudnThread extends AsyncTask{
        String ChapterJson;
        HashMap<String, List<UpSubjectIndexContent>> subjectMap;

        public BackgroudnThread(String datajson) {
            this.ChapterJson = datajson;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                avLoadingIndicatorView.show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                if (ChapterJson != null){
                    ChapterJson.equals("");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            try{
                avLoadingIndicatorView.hide();
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                Map<String, List<UpSubjectIndexContent>> treeMap = new TreeMap<String, List<UpSubjectIndexContent>>(
                        new Comparator<String>()
                        {
                            @Override
                            public int compare(String key1, String key2)
                            {
                                return 0;
                            }
                        }
                );

                treeMap.putAll(subjectMap);

                if (treeMap != null && !treeMap.isEmpty()) {

                    expandableListTitle = new ArrayList<String>(treeMap.keySet());
                    expandableListAdapter = new CustomListAdapterIndex(MainActivityDrawer.activity, expandableListTitle, treeMap);
                    expandableListView.setAdapter(expandableListAdapter);

                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++)
                        expandableListView.expandGroup(i);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
