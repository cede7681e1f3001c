/*
 * Shows a subject index as an expandable list that stays fully open. onCreate finds the list and
 * loading indicator, sets the bar title and calls getdata. getdata reads the "subjectIndex" node
 * of Firebase Realtime Database once and turns each child into a group of UpSubjectIndexContent
 * entries, keyed by its Sanskrit and transliterated names. It hands the groups to
 * CustomListAdapterIndex and expands every group. ParseGlossary separately turns a JSON array of
 * letter objects into lists of UpWord, and BackgroudnThread fills the list from its subjectMap
 * field after running.
 */
package in.valvalor.upanishad;

import adapter.CustomListAdapterIndex;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import settergetter.UpLink;
import settergetter.UpSubjectIndexContent;
import settergetter.UpWord;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class UpSubjectIndex extends AppCompatActivity{
    CustomListAdapterIndex expandableListAdapter;
    ExpandableListView expandableListView;
    /**
     * Group titles in the order passed to the adapter, which uses them to index the group map.
     */
    List<String> expandableListTitle;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Reference to the "subjectIndex" node, kept so getdata's listener stays attached to one
     * reference.
     */
    private DatabaseReference mFirebaseDatabase;
    /**
     * Analytics tracker from AppController, used once in onCreate to report the screen.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memoriable_line);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTracker = AppController.getInstance().getDefaultTracker();
        expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
        avLoadingIndicatorView = (AVLoadingIndicatorView)findViewById(R.id.indicator);
        // Returning true consumes the group click, so tapping a header never collapses it; with
        // the expandGroup loop in getdata, every group stays open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The title is set before getdata so the bar is labelled while the indicator shows.
        setActionBarTitle(UpSubjectIndex.this,"Subject Index",getSupportActionBar());
        getdata();
        // Analytics runs inside its own try, so a tracker failure is only printed and the screen
        // still loads.
        try {
            mTracker.setScreenName("Subject Index Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the "Taviraj-Light" typeface. If it exists, the title is wrapped in a
     * SpannableString with a TypefaceSpan over its full length; otherwise the plain title is set.
     * Any exception is printed and the title may stay unset.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface typeface = Typefaces.get(context, "Taviraj-Light");
            if (typeface != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                // default font
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getdata() {
        try {
            // The indicator is shown here and hidden only in the listener's success or cancel
            // path.
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("subjectIndex");
            // keepSynced(true) keeps a local copy of this node in sync, so later reads can be
            // served from the cache.
            mFirebaseDatabase.keepSynced(true);
            // A single-value listener delivers the whole node once and is then removed, so the
            // list is built one time per getdata call.
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A HashMap gives no fixed group order. Groups appear in hash order, not
                    // database order.
                    HashMap<String, List<UpSubjectIndexContent>> expandablelist = new HashMap<String, List<UpSubjectIndexContent>>();
                    for(DataSnapshot alert : dataSnapshot.getChildren()) {
                        List<UpSubjectIndexContent> Upwrodlist = new ArrayList<>();

                        // Each child under "index" is expected to carry index_en, index_hi and
                        // verse values.
                        for(DataSnapshot recipient : alert.child("index").getChildren()) {
                            UpSubjectIndexContent upWord = new UpSubjectIndexContent();
                            upWord.setIndex_en(recipient.child("index_en").getValue().toString());
                            upWord.setIndex_hi(recipient.child("index_hi").getValue().toString());
                            // The verse is the parent's "u" value, a slash, then the entry's
                            // verse. For example, u = 3 and verse = 2.1 give "3/2.1".
                            upWord.setVerse(alert.child("u").getValue()+"/"+recipient.child("verse").getValue().toString());
                            Upwrodlist.add(upWord);
                        }
                        // The group key is name_skt and name_tl joined by a newline, so the header
                        // shows two lines. Two children with equal names share a key, and the
                        // later one replaces the earlier.
                        expandablelist.put(alert.child("name_skt").getValue().toString()+"\n"+alert.child("name_tl").getValue().toString(), Upwrodlist);
                    }

                    try{
                        // The titles come from keySet, so they follow the same iteration order as
                        // the map given to the adapter.
                        expandableListTitle = new ArrayList<>(expandablelist.keySet());
                        expandableListAdapter = new CustomListAdapterIndex(UpSubjectIndex.this, expandableListTitle, expandablelist);
                        expandableListView.setAdapter(expandableListAdapter);
                        for(int i=0; i < expandableListAdapter.getGroupCount(); i++)
                            expandableListView.expandGroup(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try{
                        // The indicator is hidden after the adapter is set, even if building the
                        // list threw.
                        avLoadingIndicatorView.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    try {
                        // On a cancelled read the indicator is hidden and the list stays empty.
                        avLoadingIndicatorView.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Expects a JSON array of objects, each holding a "word" array. Each word needs a "link"
     * array; its meaning_en, refrence, word_skt and word_tl are optional. For example,
     * [{"letter":"a","word":[{"link":["x"],"word_tl":"b"}]}] gives {"a": [one UpWord with link "x"
     * and word_tl "b"]}. Any parse error returns null rather than a partial map.
     */
    public HashMap<String, List<UpWord>> ParseGlossary(String json) {
        HashMap<String, List<UpWord>>  map = null;
        try {
            JSONArray letterArray = new JSONArray(json);
            map = new HashMap<>();
            for (int k = 0;k < letterArray.length();k++) {
                JSONObject jsonalpha = letterArray.getJSONObject(k);
                JSONArray jsonArray = jsonalpha.getJSONArray("word");
                List<UpWord> Upwrodlist = new ArrayList<>();
                for (int j = 0;j < jsonArray.length();j++) {
                    JSONObject refjson = jsonArray.getJSONObject(j);
                    UpWord upWord = new UpWord();
                    // getJSONArray throws when "link" is absent, which sends the whole parse to
                    // the catch and returns null.
                    JSONArray linkarray = refjson.getJSONArray("link");
                    ArrayList<UpLink> linkArrayList = new ArrayList<>();
                    for (int m=0;m<linkarray.length();m++){
                        UpLink upLink = new UpLink();
                        upLink.setLink(linkarray.get(m).toString());
                        linkArrayList.add(upLink);
                    }
                    upWord.setLinkJSONArray(linkArrayList);
                    // Checking isNull as well as has leaves the field unset for a JSON null,
                    // instead of storing the text "null".
                    if (refjson.has("meaning_en") && !refjson.isNull("meaning_en")) {
                        upWord.setMeaning_en(refjson.getString("meaning_en"));
                    }
                    if (refjson.has("refrence") && !refjson.isNull("refrence")) {
                        upWord.setRefrence(refjson.getString("refrence"));
                    }
                    if (refjson.has("word_skt") && !refjson.isNull("word_skt")) {
                        upWord.setWord_skt(refjson.getString("word_skt"));
                    }
                    if (refjson.has("word_tl") && !refjson.isNull("word_tl")) {
                        upWord.setWord_tl(refjson.getString("word_tl"));
                    }
                    Upwrodlist.add(upWord);
                }
                // An object without a usable "letter" is dropped, together with its parsed words.
                if (jsonalpha.has("letter") && !jsonalpha.isNull("letter")) {
                    map.put(jsonalpha.getString("letter"), Upwrodlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    /**
     * Shows the loading indicator before its background step and hides it afterwards, then fills
     * the list from subjectMap when it holds entries.
     */
    class BackgroudnThread extends AsyncTask {
        /**
         * JSON text passed to the constructor and checked in doInBackground.
         */
        String ChapterJson;
        /**
         * Map that onPostExecute copies into the list.
         */
        HashMap<String, List<UpSubjectIndexContent>> subjectMap;
        public BackgroudnThread(String chapterJson) {
            ChapterJson = chapterJson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                avLoadingIndicatorView.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                if (ChapterJson != null && ! ChapterJson.equals("")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                avLoadingIndicatorView.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                Map<String, List<UpSubjectIndexContent>> treeMap = new TreeMap<String, List<UpSubjectIndexContent>>(
                        new Comparator<String>() {
                            @Override
                            public int compare(String o1, String o2) {
                                return 0;
                            }
                        });
                // TreeMap.putAll throws NullPointerException when subjectMap is null. The catch
                // below prints it and the list is left as it was.
                treeMap.putAll(subjectMap);
                // An empty map leaves the current adapter in place.
                if (treeMap != null && ! treeMap.isEmpty()) {
                    expandableListTitle = new ArrayList<>(treeMap.keySet());
                    expandableListAdapter = new CustomListAdapterIndex(UpSubjectIndex.this, expandableListTitle, treeMap);
                    expandableListView.setAdapter(expandableListAdapter);
                    for(int i=0; i < expandableListAdapter.getGroupCount(); i++)
                        expandableListView.expandGroup(i);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }





    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow, enabled in onCreate, is handled and returns true. Other items
        // return false and fall to default handling.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                retVal = false;
                break;
        }
        return retVal;
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling so the activity ends here.
        super.onBackPressed();
        finish();
    }
}
