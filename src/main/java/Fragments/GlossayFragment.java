/*
 * Shows a glossary as an always-expanded list grouped by letter, with a loading indicator while
 * data arrives. onCreateView inflates the layout, binds the list and indicator, blocks group
 * clicks, starts getdata and logs a screen view and an event to analytics. getdata reads the
 * "glossary" database node once and turns each child into a group key with a list of UpWord
 * entries. It then sorts the groups by key and installs a fresh adapter. An AsyncTask inner class
 * is a second route: it parses a JSON string through ParseGlossary and fills the list the same
 * way, so both routes need the view fields bound in onCreateView first.
 */
package Fragments;

import adapter.CustomExpandableListAdapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import settergetter.UpLink;
import settergetter.UpWord;

import util.AppController;

public class GlossayFragment extends Fragment {
    

    /**
     * Inflated root, returned from onCreateView and cleared in onDestroyView.
     */
    View view;
    ExpandableListView expandableListView;
    /**
     * Each successful load creates a new adapter rather than updating this one in place.
     */
    ExpandableListAdapter expandableListAdapter;
    /**
     * Group keys in display order, copied from the sorted map's key set so titles and map lookups
     * agree.
     */
    List<String> expandableListTitle;
    AVLoadingIndicatorView avLoadingIndicatorView;
    
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    Context context;

    /**
     * Fetched from AppController on each view creation.
     */
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.memoriable_line, container, false);
        context=getActivity();

        mTracker = AppController.getInstance().getDefaultTracker();

        expandableListView=(ExpandableListView)view.findViewById(R.id.expandableListView);
        avLoadingIndicatorView=(AVLoadingIndicatorView)view.findViewById(R.id.indicator);

        // ExpandableListView Group click listener
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, so tapping a header never collapses a group;
                // with the loop that expands every group, all entries stay visible.
                return true;
            }
        });

        // Returns at once; the list is filled later in the database callback, after this view has
        // been returned.
        getdata();

        try
        {
            // The screen name is set before the hits, so the screen view and the following event
            // are tagged with it; the event is sent on every view creation, and a failure here is
            // caught so the view is still returned.
            mTracker.setScreenName("Glossary Screen");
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
     * Shows the indicator, then attaches a one-time listener whose success and cancel callbacks
     * both hide it again.
     */
    public void getdata() {

        try
        {
            avLoadingIndicatorView.show();
        }catch (Exception e){e.printStackTrace();}

        try
        {
            // Initialize Firebase Database Reference
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("glossary");
            // keepSynced keeps a local copy of this node current, so the single read can be
            // answered from that copy.
            mFirebaseDatabase.keepSynced(true);
            // Single-value listener: the callback runs once, and later changes to the node do not
            // reach this screen.
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {

                    // Expects the node's value to be a list; it is copied before the children are
                    // walked, so the node must exist for the callback to reach the grouping loop.
                    ArrayList<String> mylist = (ArrayList<String>) dataSnapshot.getValue();
                    ArrayList<String> mylist2 = new ArrayList<String>(mylist);

                    // 1-based position of the current child among all children, used to make each
                    // group key unique.
                    int u=1;

                    HashMap<String, List<UpWord>> expandablelist = new HashMap<>();
                    // Each child is one letter group holding a "word" list and a "letter" value.
                    for (final DataSnapshot alert : dataSnapshot.getChildren())
                    {
                        List<UpWord> Upwrodlist = new ArrayList<>();

                        for (final DataSnapshot recipient : alert.child("word").getChildren())
                        {
                            final UpWord upWord=new UpWord();

                            // Every word entry must carry all four fields: getValue gives null for
                            // a missing child, and toString on it throws, ending the callback
                            // before the list is built.
                            upWord.setMeaning_en(recipient.child("meaning_en").getValue().toString());
                            upWord.setRefrence(recipient.child("refrence").getValue().toString());
                            upWord.setWord_skt(recipient.child("word_skt").getValue().toString());
                            upWord.setWord_tl(recipient.child("word_tl").getValue().toString());

                            ArrayList<UpLink> arrayList=new ArrayList<>();
                            // Each child of "link" becomes one UpLink holding its value as text; a
                            // word with no links gets an empty list.
                            for (final DataSnapshot referanc : recipient.child("link").getChildren())
                            {
                                UpLink upLink=new UpLink();

                                upLink.setLink(referanc.getValue().toString());

                                arrayList.add(upLink);
                            }
                            upWord.setLinkJSONArray(arrayList);
                            

                            Upwrodlist.add(upWord);

                        }


                        // Groups whose letter is "(" are left out, but u still advances below, so
                        // later keys keep their position numbers; letters "a", "(", "b" give keys
                        // "a###1" and "b###3".
                        if(!alert.child("letter").getValue().toString().equals("("))
                        {
                            // The "###" suffix keeps groups with the same letter apart; without it
                            // a later group would replace an earlier one in the HashMap.
                            expandablelist.put(alert.child("letter").getValue().toString()+"###"+u, Upwrodlist);
                        }

                        u++;

                    }

                    try
                    {
                        // TreeMap orders keys in String order: letter first, then the position as
                        // text, so "a###10" sorts before "a###2".
                        Map<String,List<UpWord>> treeMap = new TreeMap<>(expandablelist);

                        expandableListTitle = new ArrayList(treeMap.keySet());
                        // The adapter gets the title list and the sorted map built from the same
                        // keys, so group order and lookups match.
                        expandableListAdapter = new CustomExpandableListAdapter(MainActivityDrawer.activity, expandableListTitle, treeMap);

                        
                        
                        expandableListView.setAdapter(expandableListAdapter);

                        // Expands every group of the new adapter, since setting an adapter leaves
                        // the groups to be opened here.
                        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                            expandableListView.expandGroup(i);
                        }

                        
                    }catch (Exception e){e.printStackTrace();}

                    try
                    {
                        // Runs even when the list step threw, because that exception is caught
                        // above.
                        avLoadingIndicatorView.hide();
                    }catch (Exception e){e.printStackTrace();}



                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read only hides the indicator; the list keeps whatever adapter
                    // it had, none on a first load.
                    try
                    {
                        avLoadingIndicatorView.hide();
                    }catch (Exception e){e.printStackTrace();}
                }
            });

        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Prints each entry to standard output as key and value strings, in the map's own iteration
     * order.
     */
    public static <K, V> void printMap(Map<K, V> map) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            System.out.println("Key : " + entry.getKey()
                    + " Value : " + entry.getValue());
        }
    }

    /**
     * Second loading route: takes a JSON string, parses it off the UI thread with ParseGlossary,
     * and rebuilds the list in onPostExecute.
     */
    class BackgroudnThread extends AsyncTask
    {
        String ChapterJson;
        /**
         * Parse result; stays null when the input is null, empty or fails to parse.
         */
        HashMap<String, List<UpWord>> glossaryMap;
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
                // For a null or empty string, parsing is skipped and glossaryMap stays null.
                if(ChapterJson!=null && !ChapterJson.equals(""))
                {
                    glossaryMap=ParseGlossary(ChapterJson);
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

                // The comparator gives plain String order, the same as a TreeMap built without
                // one.
                Map<String,List<UpWord>> treeMap = new TreeMap<>(new Comparator<String>() {

                    @Override
                    public int compare(String o1, String o2) {

                        return o1.compareTo(o2);
                    }
                });

                // putAll on a null glossaryMap throws, and the catch below then leaves the list as
                // it was.
                treeMap.putAll(glossaryMap);

                // An empty result keeps the current adapter instead of showing an empty list.
                if(treeMap!=null && !treeMap.isEmpty())
                {


                    expandableListTitle = new ArrayList(treeMap.keySet());
                    expandableListAdapter = new CustomExpandableListAdapter(MainActivityDrawer.activity, expandableListTitle, treeMap);


                    expandableListView.setAdapter(expandableListAdapter);

                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }



            }catch (Exception e){e.printStackTrace();}



        }
    }

    /**
     * Parses a JSON array of letter groups into a map from letter to words. Each element needs a
     * "word" array and each word a "link" array; a missing one or any other parse error makes the
     * method return null rather than a partial map. Text fields are set only when present and not
     * null. Unlike getdata, keys have no position suffix and "(" is kept, so a repeated letter
     * replaces the earlier list.
     */
    public HashMap<String, List<UpWord>> ParseGlossary(String dataString)
    {
        HashMap<String, List<UpWord>> glossaryMap=null;
        try
        {
            JSONArray jsonArray=new JSONArray(dataString);

            // Created only after the array parses, so input that is not a JSON array returns null.
            glossaryMap=new HashMap<String, List<UpWord>>();
            for (int k=0;k<jsonArray.length();k++)
            {

                JSONObject jsonObject=jsonArray.getJSONObject(k);

                JSONArray worddata=jsonObject.getJSONArray("word");

                List<UpWord> Upwrodlist = new ArrayList<>();
                for (int j=0;j<worddata.length();j++)
                {
                    JSONObject refjson=worddata.getJSONObject(j);

                    UpWord upWord=new UpWord();
                          
                    // getJSONArray throws for a missing "link", which fails the whole parse.
                    JSONArray linkarray=refjson.getJSONArray("link");
                    ArrayList<UpLink> arrayList1=new ArrayList<>();
                    for (int m=0;m<linkarray.length();m++)
                    {
                        UpLink upLink=new UpLink();

                        // get(m).toString() accepts any JSON value, so numbers or nested values
                        // are stored as their text.
                        upLink.setLink(linkarray.get(m).toString());
                        arrayList1.add(upLink);
                    }
                    upWord.setLinkJSONArray(arrayList1);

                    if(refjson.has("meaning_en") && !refjson.isNull("meaning_en"))
                    {
                        upWord.setMeaning_en(refjson.getString("meaning_en"));
                    }

                    if(refjson.has("refrence") && !refjson.isNull("refrence"))
                    {
                        upWord.setRefrence(refjson.getString("refrence"));
                    }

                    if(refjson.has("word_skt") && !refjson.isNull("word_skt"))
                    {
                        upWord.setWord_skt(refjson.getString("word_skt"));
                    }

                    if(refjson.has("word_tl") && !refjson.isNull("word_tl"))
                    {
                        upWord.setWord_tl(refjson.getString("word_tl"));
                    }


                    Upwrodlist.add(upWord);
                }

                // An element with no letter, or a null one, is parsed but dropped here.
                if(jsonObject.has("letter") && !jsonObject.isNull("letter"))
                {
                    glossaryMap.put(jsonObject.getString("letter"), Upwrodlist);
                }
            }

        }catch (Exception e){e.printStackTrace();glossaryMap=null;}

        return glossaryMap;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true, meaning handled, only for the home item; that case falls through to
        // default, which just breaks.
        boolean b = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                b = true;
            }
            default:
                break;
        }
        return b;
    }


    @Override
    public void onDestroyView() {
        // Drops the reference to the inflated root; the other view fields keep theirs until the
        // next onCreateView.
        super.onDestroyView();

        try
        {
            if(view!=null)
            {
                view=null;
            }
        }catch (Exception e){e.printStackTrace();}

    }
}
