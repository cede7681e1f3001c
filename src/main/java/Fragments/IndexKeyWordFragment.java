/*
 * Shows a keyword index as an always-expanded list: each group is a keyword heading and each child
 * a word with its references. onCreateView binds the list and indicator, blocks group clicks,
 * starts getdata and logs analytics. getdata attaches a persistent listener to the "keywordIndex"
 * node. Every update rebuilds the groups in snapshot order and installs a new adapter.
 * onDestroyView detaches that listener, so each created view adds one listener and removes it when
 * its view is destroyed.
 */
package Fragments;

import adapter.CustomListJeyIndexAdapter;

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
import in.valvalor.upanishad.UpKeyIndexcontent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import util.AppController;

public class IndexKeyWordFragment extends Fragment {
    

    View view;
    ExpandableListView expandableListView;
    CustomListJeyIndexAdapter expandableListAdapter;
    List<String> expandableListTitle;

    AVLoadingIndicatorView avLoadingIndicatorView;

    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * Holds the listener returned by addValueEventListener so onDestroyView can remove the same
     * instance; a second getdata call would overwrite it.
     */
    private ValueEventListener valueEventListener;
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.memoriable_line, container, false);
        context=getActivity();


        expandableListView=(ExpandableListView)view.findViewById(R.id.expandableListView);
        avLoadingIndicatorView=(AVLoadingIndicatorView)view.findViewById(R.id.indicator);


        // ExpandableListView Group click listener
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming group clicks keeps every group open once the loop in the data callback
                // has expanded them.
                return true;
            }
        });

        getdata();

        try
        {
            // The tracker is fetched inside the try here, so a failure obtaining it is caught as
            // well.
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Index to Keyword of the .... Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share")
                    .build());
        }
        catch (Exception e){e.printStackTrace();}
        
        return view;
    }

    /**
     * Shows the indicator, then attaches the listener; the data and cancel callbacks each hide it.
     */
    public void getdata() {

        try
        {
            avLoadingIndicatorView.show();
        }catch (Exception e){e.printStackTrace();}


        // Initialize Firebase Database Reference
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("keywordIndex");
        // keepSynced keeps a local copy of this node current between updates.
        mFirebaseDatabase.keepSynced(true);
        // This listener fires for the first load and again on every change to the node; each call
        // rebuilds the adapter from the full snapshot. onDestroyView removes it.
        valueEventListener = mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                // LinkedHashMap keeps groups in the order getChildren returns them, with no
                // re-sort; a repeated key replaces its list but keeps the position of its first
                // insertion.
                HashMap<String, List<UpKeyIndexcontent>> expandablelist = new LinkedHashMap<>();
                for (final DataSnapshot alert : dataSnapshot.getChildren())
                {

                    List<UpKeyIndexcontent> Upwrodlist = new ArrayList<>();

                    // Each word needs a "word_skt" value, since toString on a missing child's null
                    // value throws and stops the rebuild.
                    for (final DataSnapshot recipient : alert.child("words").getChildren())
                    {
                        final UpKeyIndexcontent upWord=new UpKeyIndexcontent();

                        upWord.setWord_skt(recipient.child("word_skt").getValue().toString());

                        ArrayList<String> ref=new ArrayList<>();
                        // Each child of "refrence" is added as text; a word with none gets an
                        // empty list.
                        for (final DataSnapshot referanc : recipient.child("refrence").getChildren())
                        {

                            ref.add(referanc.getValue().toString());
                        }
                        upWord.setRefrence(ref);

                        Upwrodlist.add(upWord);

                    }

                    // The key joins two values with a newline, so name_skt "x" and name_tl "y"
                    // give "x\ny"; two groups with the same pair merge into one key.
                    expandablelist.put(alert.child("name_skt").getValue().toString()+"\n"+alert.child("name_tl").getValue().toString(), Upwrodlist);

                }

                try
                {
                    // Titles come from the same map, so the adapter's group order is the insertion
                    // order.
                    expandableListTitle = new ArrayList(expandablelist.keySet());
                    expandableListAdapter = new CustomListJeyIndexAdapter(MainActivityDrawer.activity, expandableListTitle, expandablelist);

                    // A new adapter is set on every update, so the loop below re-expands all
                    // groups each time.
                    expandableListView.setAdapter(expandableListAdapter);

                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }


                }catch (Exception e){e.printStackTrace();}

                try
                {
                    avLoadingIndicatorView.hide();
                }catch (Exception e){e.printStackTrace();}

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener only hides the indicator; the last list stays on screen.
                try
                {
                    avLoadingIndicatorView.hide();
                }catch (Exception e){e.printStackTrace();}
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try
        {
            if(view!=null)
            {
                view=null;
            }
        }catch (Exception e){e.printStackTrace();}

        try
        {
            // Detaches the listener so later updates no longer reach this view's widgets; the try
            // covers a reference or listener that was never set.
            mFirebaseDatabase.removeEventListener(valueEventListener);
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Shows the indicator before the background step and hides it before the list is rebuilt from
     * keywordMap.
     */
    class BackgroudnThread extends AsyncTask
    {
        /**
         * Raw data from the constructor, checked for null or empty in doInBackground.
         */
        String ChapterJson;
        /**
         * Source for the rebuild in onPostExecute; putAll throws if it is null, and the catch
         * there leaves the list unchanged.
         */
        HashMap<String, List<UpKeyIndexcontent>> keywordMap;
        public BackgroudnThread(String datajson) {
            ChapterJson=datajson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try
            {
                avLoadingIndicatorView.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {

            try
            {
                if(ChapterJson!=null && !ChapterJson.equals(""))
                {

                }else
                {

                }
            }catch (Exception e){e.printStackTrace();}

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try
            {
                avLoadingIndicatorView.hide();
            }catch (Exception e){e.printStackTrace();}

            try
            {

                Map<String,List<UpKeyIndexcontent>> treeMap = new TreeMap<>(new Comparator<String>() {

                    @Override
                    public int compare(String o1, String o2) {

                        return 0;
                    }
                });

                treeMap.putAll(keywordMap);

                // An empty map keeps the current adapter.
                if(treeMap!=null && !treeMap.isEmpty())
                {


                    expandableListTitle = new ArrayList(treeMap.keySet());
                    expandableListAdapter = new CustomListJeyIndexAdapter(MainActivityDrawer.activity, expandableListTitle, treeMap);


                    expandableListView.setAdapter(expandableListAdapter);

                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }



            }catch (Exception e){e.printStackTrace();}



        }
    }
}
