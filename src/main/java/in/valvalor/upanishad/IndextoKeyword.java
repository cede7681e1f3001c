/*
 * Shows the keyword index from the Firebase "keywordIndex" node as an expandable list whose groups
 * start expanded and cannot be collapsed by tapping. onCreate calls getdata, which keeps one value
 * listener attached; each snapshot rebuilds the group-to-words map, a new adapter and the list.
 * onDestroy detaches that listener. A JSON glossary parser, and an AsyncTask that puts a prepared
 * map into the same list, are also kept here.
 */
package in.valvalor.upanishad;

import adapter.CustomListJeyIndexAdapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import settergetter.UpLink;
import settergetter.UpWord;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class IndextoKeyword extends AppCompatActivity {
    ExpandableListView expandableListView;
    List<String> expandableListTitle;
    CustomListJeyIndexAdapter expandableListAdapter;
    private FirebaseDatabase mFirebaseInstance;
    //Define Firebase Database Reference
    private DatabaseReference mFirebaseDatabase;
    /**
     * Kept so onDestroy can remove exactly this listener from mFirebaseDatabase; getdata must have
     * run before then, or onDestroy hits a null reference.
     */
    private ValueEventListener valueEventListener;
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memoriable_line);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        // Returning true consumes the group click, so the framework does not toggle the group, and
        // the groups expanded after each load stay open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return true;
            }
        });
        setActionBarTitle(IndextoKeyword.this, "Keywords", getSupportActionBar());
        getdata();
        // The tracker calls sit in their own try, so an analytics failure is only logged and the
        // screen still loads.
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Index to Keyword of the .... Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Besides the screen view, an event with category Action and action Share is sent each
            // time this screen is created.
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the Taviraj-Light span over the whole title only when Typefaces.get finds that font;
     * otherwise it sets the plain string. Any exception, such as a null action bar, is logged and
     * the title is left unchanged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            SpannableString SpanString = null;
            if (Typefaces.get(context, "Taviraj-Light") != null) {

                SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading indicator and attaches a listener that rebuilds the whole list on the
     * first value and on every later change, until onDestroy removes it.
     */
    public void getdata() {

        try {
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Firebase Initialisation
        mFirebaseInstance = FirebaseDatabase.getInstance();
        //Firebase node on given path
        mFirebaseDatabase = mFirebaseInstance.getReference("keywordIndex");
        // keepSynced(true) keeps a local copy of this node up to date, so reads can be served from
        // that copy.
        mFirebaseDatabase.keepSynced(true);
        valueEventListener = mFirebaseDatabase.addValueEventListener(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The map is built fresh on each change, so removed entries disappear. Because it
                // is a HashMap, group order follows its key hashing, not database order.
                HashMap<String, List<UpKeyIndexcontent>> expandablelist = new
                        HashMap<>();
                for (DataSnapshot alert : dataSnapshot.getChildren()) {
                    List<UpKeyIndexcontent> Upwrodlist = new ArrayList<>();
                    // Each top-level child is one group. Its words children become the group's
                    // rows, each with word_skt and the values under refrence, in snapshot order.
                    for (DataSnapshot recipient : alert.child("words").getChildren()) {
                        UpKeyIndexcontent upWord = new UpKeyIndexcontent();

                        // word_skt here, and name_skt and name_tl below, must exist: getValue()
                        // returns null for a missing child, and toString() on that null throws.
                        upWord.setWord_skt(recipient.child("word_skt").getValue().toString());
                        ArrayList<String> ref = new ArrayList<>();
                        for (DataSnapshot referance : recipient.child("refrence").getChildren()) {
                            ref.add(referance.getValue().toString());
                        }
                        upWord.setRefrence(ref);
                        Upwrodlist.add(upWord);
                    }
                    // The group key is the two names joined by a newline: name_skt X and name_tl Y
                    // give X, newline, Y. Two groups with the same pair keep only the later word
                    // list.
                    expandablelist.put(alert.child("name_skt").getValue().toString() + "\n" + alert.child("name_tl").getValue().toString(), Upwrodlist);
                }
                try {
                    expandableListTitle = new ArrayList<String>(expandablelist.keySet());
                    // A new adapter is built on every update. Each group is then expanded, because
                    // groups start collapsed after setAdapter.
                    expandableListAdapter = new CustomListJeyIndexAdapter(IndextoKeyword.this, expandableListTitle, expandablelist);
                    expandableListView.setAdapter(expandableListAdapter);
                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The indicator is hidden in a separate try, so a failure while building the list
                // still clears it.
                try {
                    avLoadingIndicatorView.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // This variant inside the listener also wraps the title in a white font tag, which
            // Html.fromHtml parses into the displayed text.
            public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
                try {
                    SpannableString SpanString = null;
                    if (Typefaces.get(context, "Taviraj-Light") != null) {

                        SpanString = new SpannableString(title);
                        SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + SpanString + " </font>"));
                    } else {
                        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + title + "</font>"));
                    }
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


    }


    /**
     * Parses a JSON array of letter groups into a map from letter to word list. For example,
     * [{"letter":"a","word":[{"link":["p","q"],"word_skt":"s"}]}] gives key a mapped to one UpWord
     * with links p and q and word_skt s.
     */
    public HashMap<String, List<UpWord>> ParseGlossary(String json) {
        HashMap<String, List<UpWord>> map = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            map = new HashMap<>();
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject jsonObject = jsonArray.getJSONObject(k);
                // word and link are read with getJSONArray, so an object lacking either makes the
                // whole parse return null. The four text fields are optional and stay unset when
                // absent or JSON null.
                JSONArray word = jsonObject.getJSONArray("word");
                List<UpWord> Upwrodlist = new ArrayList<>();
                for (int j = 0; j < word.length(); j++) {
                    JSONObject refjson = word.getJSONObject(j);
                    UpWord upWord = new UpWord();
                    JSONArray linkarray = refjson.getJSONArray("link");
                    ArrayList<UpLink> linkArrayList = new ArrayList<>();

                    for (int m = 0; m < linkarray.length(); m++) {
                        UpLink upLink = new UpLink();
                        upLink.setLink(linkarray.get(m).toString());
                        linkArrayList.add(upLink);
                    }
                    upWord.setLinkJSONArray(linkArrayList);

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


                // Objects without a usable letter are parsed but dropped, and a repeated letter
                // replaces the earlier list.
                if (jsonObject.has("letter") && !jsonObject.isNull("letter")) {
                    map.put(jsonObject.getString("letter"),
                            Upwrodlist);
                }


            }
        } catch (Exception e) {
            // Any parse error discards the partial map and returns null, so callers must check for
            // null rather than for an empty map.
            e.printStackTrace();
            return null;
        }
        return map;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow (android.R.id.home) is handled, by acting like Back. Returning false
        // leaves other items to default handling.
        int id = item.getItemId();
        switch (id) {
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
        // finish() after super.onBackPressed() ends this screen even if default back handling did
        // not.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops snapshots from reaching the views of a destroyed activity.
        mFirebaseDatabase.removeEventListener(valueEventListener);
    }
    /**
     * Shows the indicator before running. Afterwards, on the main thread, it hides the indicator
     * and shows keywordMap in the list, so keywordMap must be set before execute for anything to
     * appear.
     */
    class BackgroudnThread extends AsyncTask {

        String ChapterJson;

        public BackgroudnThread(String ChapterJson) {
            this.ChapterJson = ChapterJson;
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
        protected Object doInBackground(Object[] objects) {
            try {

                if (ChapterJson != null) {
                    if (!ChapterJson.equals("")) {
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }


            return null;
        }

        /**
         * Read in onPostExecute. If it is null, putAll throws, the catch logs it, and the list
         * stays unchanged.
         */
        HashMap<String, List<UpKeyIndexcontent>> keywordMap;

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                avLoadingIndicatorView.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TreeMap<String, List<UpKeyIndexcontent>> sorted = new TreeMap<String, List<UpKeyIndexcontent>>(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return 0;
                    }
                });
                sorted.putAll(keywordMap);
                // An empty map leaves the current adapter in place instead of showing an empty
                // list.
                if (sorted != null && !sorted.isEmpty()) {

                    expandableListTitle = new ArrayList<String>(sorted.keySet());
                    expandableListAdapter = new CustomListJeyIndexAdapter(IndextoKeyword.this, expandableListTitle, sorted);
                    expandableListView.setAdapter(expandableListAdapter);
                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


}
