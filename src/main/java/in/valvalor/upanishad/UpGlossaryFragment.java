/*
 * Shows the glossary screen as an expandable list of letter groups, each group holding its words.
 * onCreate finds the views, sets the styled title and calls getdata. getdata reads the Firebase
 * "glossary" node once and turns each child into an UpWord list, stored under the key
 * "letter###position". It sorts the groups by that position and expands all of them. A second path
 * takes a JSON array string: BackgroudnThread parses it with ParseGlossary off the UI thread and
 * shows groups keyed by letter alone, sorted alphabetically. Both paths replace the shared
 * expandableListTitle and expandableListAdapter fields and set a new adapter on the list.
 */
package in.valvalor.upanishad;

import adapter.CustomExpandableListAdapter;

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
import util.TypefaceSpan;
import util.Typefaces;

public class UpGlossaryFragment extends AppCompatActivity {
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    /**
     * Group keys in display order; the adapter gets this list alongside the map and looks up each
     * group's words by these keys.
     */
    List<String> expandableListTitle;
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Set inside getdata; kept as fields only so the reference outlives that call.
     */
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;

    private Tracker mTracker;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must supply the expandableListView and indicator ids looked up below.
        setContentView(R.layout.memoriable_line);

        // The Up arrow's click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTracker = AppController.getInstance().getDefaultTracker();
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);

        // groups stay expanded; clicking a group header does nothing
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the click, so the list never collapses a group that
                // getdata or onPostExecute expanded.
                return true;
            }
        });

        setActionBarTitle(UpGlossaryFragment.this, "Glossary", getSupportActionBar());

        // Runs after the views are found, because getdata shows the indicator at once and its
        // listener later sets the adapter.
        getdata();

        // Analytics runs in its own try so a tracker failure cannot stop the screen; a Share event
        // is sent on every creation, along with the screen view.
        try {
            mTracker.setScreenName("Glossary Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share")
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Looks the font up first and only when it loads wraps the whole title in a TypefaceSpan;
     * otherwise it sets plain text. Any exception is printed and the title may be left unset.
     */
    public void setActionBarTitle(Context contex, String title, ActionBar actionBar) {

        try {

            Typeface font = Typefaces.get(contex, "Taviraj-Light");
            if (font != null) {
                SpannableString SpanString = new SpannableString(title);
                // The span runs from 0 to the title length so every character gets the font;
                // EXCLUSIVE_EXCLUSIVE keeps text added at either edge out of the span.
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
     * Shows the loading indicator, then reads the "glossary" node once. keepSynced(true) keeps a
     * local copy of this node in sync. The single-value listener fires once and ignores later
     * changes. On a read error nothing is updated and the indicator is hidden.
     */
    public void getdata() {
        try {
            avLoadingIndicatorView.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("glossary");

            mFirebaseDatabase.keepSynced(true);
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // An absent node (null) or one stored as a keyed map fails here; the entries
                    // are read from the children below either way.
                    try {
                        ArrayList<String> arr = (ArrayList<String>) dataSnapshot.getValue();
                        ArrayList<String> arrayList = new ArrayList<String>(arr);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Counts children in the order the snapshot returns them and becomes the key
                    // suffix. For example, letters A, B, A give "A###1", "B###2" and "A###3", so a
                    // repeated letter still gets its own group.
                    int u = 1;

                    HashMap<String, List<UpWord>> expandablelist = new HashMap<String, List<UpWord>>();
                    for (DataSnapshot alert : dataSnapshot.getChildren()) {

                        List<UpWord> Upwrodlist = new ArrayList<UpWord>();

                        // Each child under "word" becomes one UpWord. All four text fields are
                        // read with toString, so every word entry is expected to carry them.
                        for (DataSnapshot recipient : alert.child("word").getChildren()) {

                            UpWord upWord = new UpWord();

                            upWord.setMeaning_en(recipient.child("meaning_en").getValue().toString());
                            upWord.setRefrence(recipient.child("refrence").getValue().toString());
                            upWord.setWord_skt(recipient.child("word_skt").getValue().toString());
                            upWord.setWord_tl(recipient.child("word_tl").getValue().toString());

                            ArrayList<UpLink> linkJSONArray = new ArrayList<UpLink>();
                            // A word with no "link" children gets an empty link list rather than
                            // null.
                            for (DataSnapshot link : recipient.child("link").getChildren()) {

                                UpLink upLink = new UpLink();
                                upLink.setLink(link.getValue().toString());
                                linkJSONArray.add(upLink);
                            }

                            upWord.setLinkJSONArray(linkJSONArray);

                            Upwrodlist.add(upWord);
                        }

                        // group key is "<letter>###<position>"
                        expandablelist.put(alert.child("letter").getValue().toString() + "###" + u, Upwrodlist);

                        u++;
                    }

                    try {
                        // Orders keys by the number after "###", so "A###2" sorts before "B###10".
                        TreeMap<String, List<UpWord>> map = new TreeMap<String, List<UpWord>>(
                                new Comparator<String>() {

                                    @Override
                                    public int compare(String s1, String s2) {


                                        String[] strSplitt1 = s1.split("###");
                                        String[] strSplitt2 = s2.split("###");

                                        // Compares the numeric suffixes as Integers, so "A###2"
                                        // comes before "B###10" even though a string comparison
                                        // would put "10" first. The suffixes are unique, so no two
                                        // keys compare equal and putAll keeps every group.
                                        return Integer.valueOf(strSplitt1[1]).compareTo(Integer.valueOf(strSplitt2[1]));
                                    }
                                });

                        // Copying into the TreeMap is what puts the keys in position order.
                        map.putAll(expandablelist);

                        // The key set iterates in comparator order, so the titles follow the
                        // counter u: 1, 2, 3 and so on.
                        expandableListTitle = new ArrayList<String>(map.keySet());

                        // The adapter gets the unsorted HashMap; the display order comes only from
                        // expandableListTitle, and the map is used just for lookup by the same
                        // keys.
                        expandableListAdapter = new CustomExpandableListAdapter(UpGlossaryFragment.this, expandableListTitle, expandablelist);
                        expandableListView.setAdapter(expandableListAdapter);

                        // Expands every group. Together with the consuming group-click listener,
                        // this keeps the whole glossary open.
                        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                            expandableListView.expandGroup(i);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // Runs even if building the list failed, because the block above catches
                        // its own exceptions.
                        avLoadingIndicatorView.hide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    try {
                        avLoadingIndicatorView.hide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of objects, each with a "word" array and a "letter" string. Each word
     * must have a "link" array. The four text fields are optional and are skipped when absent or
     * JSON null. Objects without a letter are dropped. A repeated letter replaces the earlier
     * group. Any exception makes the whole result null rather than a partial map.
     */
    public HashMap<String, List<UpWord>> ParseGlossary(String response) {
        HashMap<String, List<UpWord>> expandablelist = null;
        try {

            JSONArray jsonArray = new JSONArray(response);
            expandablelist = new HashMap<String, List<UpWord>>();
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject jsonObject = jsonArray.getJSONObject(k);
                // getJSONArray throws if "word" is missing or not an array; the catch below then
                // returns null.
                JSONArray jsonwrd = jsonObject.getJSONArray("word");

                List<UpWord> Upwrodlist = new ArrayList<UpWord>();

                for (int j = 0; j < jsonwrd.length(); j++) {

                    JSONObject refjson = jsonwrd.getJSONObject(j);

                    UpWord upWord = new UpWord();

                    // A word without a "link" array throws here, so the whole parse ends in null,
                    // not just this word.
                    JSONArray linkarray = refjson.getJSONArray("link");
                    ArrayList<UpLink> linkJSONArray = new ArrayList<UpLink>();
                    for (int m = 0; m < linkarray.length(); m++) {

                        UpLink upLink = new UpLink();
                        upLink.setLink(linkarray.get(m).toString());
                        linkJSONArray.add(upLink);
                    }

                    upWord.setLinkJSONArray(linkJSONArray);

                    // isNull is true both for a missing key and for JSON null, so either case
                    // leaves this UpWord field unset.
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

                // Keyed by letter alone, unlike getdata's "letter###n" keys, so two objects with
                // the same letter keep only the later list.
                if (jsonObject.has("letter") && !jsonObject.isNull("letter")) {

                    expandablelist.put(jsonObject.getString("letter"), Upwrodlist);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Resets to null so a half-filled map is never returned.
            expandablelist = null;
        }
        return expandablelist;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the Up arrow as handled; any other item returns false.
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

    /**
     * Parses ChapterJson off the UI thread and shows the result in onPostExecute. Null or empty
     * input skips parsing, so glossaryMap stays null.
     */
    class BackgroudnThread extends AsyncTask {

        /**
         * The raw JSON array text handed to ParseGlossary.
         */
        String ChapterJson;
        /**
         * Stays null if parsing was skipped or failed.
         */
        HashMap<String, List<UpWord>> glossaryMap;

        public BackgroudnThread(String ChapterJson) {
            this.ChapterJson = ChapterJson;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                avLoadingIndicatorView.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            try {
                if (ChapterJson != null && !ChapterJson.equals("")) {
                    glossaryMap = ParseGlossary(ChapterJson);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Hides the indicator before building the list, so it disappears even when there is
            // nothing to show.
            super.onPostExecute(o);
            try {
                avLoadingIndicatorView.hide();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Plain String.compareTo order, so keys sort by UTF-16 code units; for example "B"
                // sorts before "a" because uppercase letters have lower code points.
                Map<String, List<UpWord>> treeMap = new TreeMap<String, List<UpWord>>(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });

                // When glossaryMap is null, putAll throws a NullPointerException; the catch below
                // handles it and the list keeps its current adapter.
                treeMap.putAll(glossaryMap);

                // An empty map leaves the current adapter and groups in place.
                if (treeMap != null && !treeMap.isEmpty()) {
                    expandableListTitle = new ArrayList<String>(treeMap.keySet());
                    expandableListAdapter = new CustomExpandableListAdapter(UpGlossaryFragment.this, expandableListTitle, treeMap);
                    expandableListView.setAdapter(expandableListAdapter);

                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
