/*
 * Shows one tab of quotes, chosen by the position argument: position 0 lists titled entries from
 * the "sriaurobindo" array and position 1 lists quote/reference pairs from the "others" array,
 * both read from the "quotes" node of Firebase Realtime Database. A fetch reads the node once,
 * turns the snapshot map into a JSON string, and hands it to an AsyncTask. The task parses the
 * string off the UI thread and then, back on the UI thread, hides the loading indicator and sets
 * the list adapter. The view, list and indicator fields set in onCreateView must exist before any
 * fetch runs, because every later step touches them.
 */
package Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.QuotesDetailActivity;
import in.valvalor.upanishad.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import settergetter.UpQuotesGtSt;
import settergetter.Upquotesother;

import util.Utils;

public class SuperAwesomeCardFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the tab index that onCreate reads back into
     * position.
     */
    private static final String ARG_POSITION = "position";
    View view;
    ListView venderListView;
    Context context;
    ProgressDialog pDialog = null;
    ProgressBar venderProgress;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private int position;
    /**
     * Set true only when setUserVisibleHint arrives while the view already exists and fetches at
     * that point; onCreateView fetches only while this is false.
     */
    private boolean isViewShown = false;
    private ListView listView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    // Used to ignore repeated clicks within one second
    private long mLastClickTime = 0;

    /**
     * Fragments should be built here so that onCreate finds the position argument.
     */
    public static SuperAwesomeCardFragment newInstance(int position) {
        SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        // A fragment created without newInstance has no arguments bundle, so getArguments()
        // returns null and this line throws.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.nameslistfragment, container, false);
        venderListView = (ListView) view.findViewById(R.id.listViewVender);
        venderProgress = (ProgressBar) view.findViewById(R.id.venderlistprogress);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.indicator);
        // If the tab is created before any visibility hint, or the hint came while the view was
        // null, the data is loaded here instead.
        if (!isViewShown) {

            fetchData();
        }

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager this hint can arrive before onCreateView, when getView() is still null; then
        // the fetch is left to onCreateView.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;

                fetchData();
            } else {
                isViewShown = false;
            }
        }
    }

    /**
     * Positions other than 0 and 1 fetch nothing and leave the list empty.
     */
    public void fetchData() {


        if (position == 0) {
            getdata();
        }
        if (position == 1) {

            getdataothers();
        }

    }

    public void getdataothers() {
        try {
            avLoadingIndicatorView.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        mFirebaseInstance = FirebaseDatabase.getInstance();

        // Both tabs read the whole "quotes" node; the branch that is shown is picked later by the
        // parser.
        mFirebaseDatabase = mFirebaseInstance.getReference("quotes");
        // keepSynced keeps a local copy of this node current, so the single read below can be
        // answered from that copy.
        mFirebaseDatabase.keepSynced(true);
        // A single-value listener fires once and is then removed, so each call to this method
        // reads the node once.
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Converting the snapshot map into a JSONObject and then to a string lets the
                // background task parse it with org.json.
                JSONObject json = new JSONObject((Map) dataSnapshot.getValue());

                // The type passed here is always 0, the one value the task parses.
                BackgroudnThreadOther backgroudnThread = new BackgroudnThreadOther(json.toString(), 0);
                backgroudnThread.execute("");
            }

            @Override
            public void onCancelled(DatabaseError error) {
                try {
                    // On a cancelled read only the spinner is hidden; no adapter is set and the
                    // list stays empty.
                    avLoadingIndicatorView.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns one Upquotesother per element of "others", in array order, or null if any step
     * throws, such as a missing "others" key.
     */
    public ArrayList<Upquotesother> ParseOther(String json) {

        try {
            JSONObject innerobject = new JSONObject(json);
            JSONArray others = innerobject.getJSONArray("others");
            ArrayList<Upquotesother> quotes = new ArrayList<>();
            for (int i = 0; i < others.length(); i++) {
                Upquotesother upquotesother = new Upquotesother();
                JSONObject currentObject = others.getJSONObject(i);
                // Missing or JSON-null fields are skipped, leaving the setter uncalled for that
                // entry.
                if (currentObject.has("quote") && !currentObject.isNull("quote")) {
                    upquotesother.setQuote(currentObject.getString("quote"));
                }

                if (currentObject.has("refrence") && !currentObject.isNull("refrence")) {
                    upquotesother.setRefrence(currentObject.getString("refrence"));
                }

                // Every element is added, even one with neither field, so the list size always
                // equals the array length.
                quotes.add(upquotesother);
            }


            return quotes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getdata() {


        try {
            avLoadingIndicatorView.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        mFirebaseInstance = FirebaseDatabase.getInstance();

        mFirebaseDatabase = mFirebaseInstance.getReference("quotes");
        mFirebaseDatabase.keepSynced(true);
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                JSONObject json = new JSONObject((Map) dataSnapshot.getValue());

                BackgroudnThread backgroudnThread = new BackgroudnThread(json.toString(), 0);
                backgroudnThread.execute("");
            }

            @Override
            public void onCancelled(DatabaseError error) {
                try {
                    avLoadingIndicatorView.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns one UpQuotesGtSt per element of "sriaurobindo", with the quotes of each element
     * joined into one HTML string and its references kept as a list, or null if any step throws.
     */
    public ArrayList<UpQuotesGtSt> ParseAurbindo(String json) {

        try {
            JSONObject innerobject = new JSONObject(json);
            JSONArray aurbindo = innerobject.getJSONArray("sriaurobindo");
            ArrayList<UpQuotesGtSt> quotes = new ArrayList<>();
            for (int i = 0; i < aurbindo.length(); i++) {
                UpQuotesGtSt upQuotesGtSt = new UpQuotesGtSt();
                JSONObject currentObject = aurbindo.getJSONObject(i);
                if (currentObject.has("title") && !currentObject.isNull("title")) {
                    upQuotesGtSt.setTitle(currentObject.getString("title"));
                }

                if (currentObject.has("quote") && !currentObject.isNull("quote")) {
                    // The reference at index k goes with the quote at index k, so both arrays are
                    // read side by side.
                    JSONArray refrence = currentObject.getJSONArray("refrence");
                    JSONArray quote = currentObject.getJSONArray("quote");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int k = 0; k < quote.length(); k++) {
                        // If the reference array is shorter than the quote array, get(k) throws
                        // and this quote is appended with an empty reference.
                        String refernce = "";
                        try {
                            refernce = refrence.get(k).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String storequote = quote.get(k).toString();
                        // For a quote "A\nB" with reference "X" this appends
                        // "A<br>B<br><br><p><b>-X</b></p>", so newlines survive when the text is
                        // later rendered as HTML.
                        stringBuffer.append(storequote.replaceAll("\n", "<br>")+"<br><br>"+"<p><b>-"+refernce+"</b></p>");

                    }
                    upQuotesGtSt.setQuote(stringBuffer.toString());
                }
                // This read sits outside the quote check, so an element without a "refrence" array
                // throws here and the whole parse returns null.
                JSONArray refrence = currentObject.getJSONArray("refrence");
                ArrayList<String> refaray = new ArrayList<String>();

                for (int k = 0; k < refrence.length(); k++) {
                    refaray.add(refrence.get(k).toString());
                }

                upQuotesGtSt.setRefrence(refaray);

                quotes.add(upQuotesGtSt);
            }


            return quotes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a cancelable dialog with the heading, the quote rendered from HTML, and the fixed
     * label "Quote"; any failure while building it is printed and no dialog appears.
     */
    public void DescriptionDialog(String heading, String wuote, Context context) {
        try {
            Dialog mydialog = new Dialog(context);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mydialog.setContentView(R.layout.quotesdetaildialog);
            // Wrap-content sizing is set after setContentView so the window fits the inflated
            // layout.
            mydialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            TextView quote = (TextView) mydialog.findViewById(R.id.city_area_listview);

            quote.setText(Html.fromHtml(wuote));
            TextView textView = (TextView) mydialog.findViewById(R.id.txttitlesans);

            textView.setText(heading);
            TextView textheading = (TextView) mydialog.findViewById(R.id.txtDialogHeading);
            textheading.setText("Quote");

            try {
                // Fonts come from the activity held in MainActivityDrawer.activity; a failure here
                // still lets the dialog show with default fonts.
                Utils.SetActionbarFont(MainActivityDrawer.activity, textView);
                Utils.SetNormalFont(MainActivityDrawer.activity, quote);
                Utils.SetNormalFont(MainActivityDrawer.activity, textheading);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mydialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds UpQuotesGtSt titles to rows; tapping a row or its title opens QuotesDetailActivity
     * with the joined HTML quote under "STRING" and the title under "VolName".
     */
    public class NamesAdapterArjuna extends BaseAdapter {
        private ArrayList<UpQuotesGtSt> arr;
        Context context;
        Holder holderobj;

        public NamesAdapterArjuna(Context con, ArrayList<UpQuotesGtSt> arr) {
            this.arr = arr;
            this.context = con;
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arr.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new holder is made on each call but is replaced by the tagged one when a recycled
            // view is passed in.
            holderobj = new Holder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final UpQuotesGtSt record = arr.get(position);
            if (convertView == null) {
                convertView = vi.inflate(
                        R.layout.quotes_row, parent, false);
                holderobj.headinga = (TextView) convertView
                        .findViewById(R.id.expandedListItem);
                holderobj.rowclick = (RelativeLayout) convertView
                        .findViewById(R.id.cesdetail);
                try {
                    Utils.SetNormalFont(MainActivityDrawer.activity, holderobj.headinga);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Storing the holder in the tag lets a recycled row skip findViewById and font
                // setup.
                convertView.setTag(holderobj);
            } else
                holderobj = (Holder) convertView.getTag();
            holderobj.headinga.setText(record.getTitle());
            // Listeners are set again on every bind so a recycled row opens the record at its
            // current position, not the one it was first built for.
            holderobj.rowclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // mLastClickTime is a fragment field, so both listeners and all rows share one
                    // one-second window: a tap on any row blocks taps on every other row for that
                    // second.
                    if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                        mLastClickTime = SystemClock.elapsedRealtime();
                        final UpQuotesGtSt record = arr.get(position);
                        Intent review = new Intent(v.getContext(), QuotesDetailActivity.class);
                        review.putExtra("STRING", record.getQuote());
                        review.putExtra("VolName", record.getTitle());
                        v.getContext().startActivity(review);

                    }

                }
            });
            holderobj.headinga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            final UpQuotesGtSt record = arr.get(position);
                            Intent review = new Intent(v.getContext(), QuotesDetailActivity.class);
                            review.putExtra("STRING", record.getQuote());
                            review.putExtra("VolName", record.getTitle());
                            v.getContext().startActivity(review);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        public class Holder {
            public TextView headinga;
            public TextView referance;

            RelativeLayout rowclick;

        }
    }

    /**
     * Binds Upquotesother entries to rows showing the quote and its reference; unlike the other
     * adapter, rows here have no click handling.
     */
    public class NamesAdapterOther extends BaseAdapter {
        private ArrayList<Upquotesother> arr;
        Context context;
        Holder holderobj;

        public NamesAdapterOther(Context con, ArrayList<Upquotesother> arr) {
            this.arr = arr;
            this.context = con;
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arr.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            holderobj = new Holder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final Upquotesother record = arr.get(position);
            if (convertView == null) {
                convertView = vi.inflate(
                        R.layout.quotes_row_other, parent,
                        false);
                holderobj.headinga = (TextView) convertView
                        .findViewById(R.id.expandedListItem);
                holderobj.referance = (TextView) convertView
                        .findViewById(R.id.referance);

                try {
                    Utils.SetNormalFont(MainActivityDrawer.activity, holderobj.headinga);
                    Utils.SetActionbarFont(MainActivityDrawer.activity, holderobj.referance);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                convertView.setTag(holderobj);
            } else
                holderobj = (Holder) convertView.getTag();

            holderobj.headinga.setText(record.getQuote());
            // The reference is shown after a dash, so "X" appears as "- X".
            holderobj.referance.setText("- " + record.getRefrence());

            return convertView;
        }

        public class Holder {
            public TextView headinga;
            public TextView referance;


        }
    }

    /**
     * Drops the root view reference and detaches the adapter so the old list no longer holds the
     * quotes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (view != null) {


                view = null;
            }
            // System.gc only asks the runtime to collect; it does not force a collection.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Runs after super.onDestroyView; the list field still points at the old ListView, so
            // detaching the adapter works even though the view reference was cleared.
            venderListView.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the "sriaurobindo" list on a worker thread and sets a NamesAdapterArjuna on the UI
     * thread; the raw AsyncTask type means params and result are untyped Objects, and the result
     * is unused.
     */
    class BackgroudnThread extends AsyncTask {
        String json;
        int type;
        ArrayList<UpQuotesGtSt> quotes;

        public BackgroudnThread(String json, int type) {
            this.json = json;
            this.type = type;

        }

        /**
         * Runs on the UI thread before the background work; the spinner may already be showing
         * from getdata, and showing it again is harmless.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                avLoadingIndicatorView.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The parsed list is kept in a field rather than returned, and onPostExecute reads it from
         * there.
         */
        protected Object doInBackground(Object[] p1) {
            try {
                // Type 0 is the only type handled. Any other value leaves quotes null, and
                // nothing is shown.
                if (type == 0)
                    quotes = ParseAurbindo(json);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so touching views here is allowed.
         */
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                avLoadingIndicatorView.hide();

                // A null list (parse failure) or an empty one leaves whatever adapter the list
                // had; only the spinner is hidden.
                if (quotes != null) {
                    if (!quotes.isEmpty()) {
                        // getActivity() supplies the inflater context; it is read at this moment,
                        // after the read and the parse have finished.
                        NamesAdapterArjuna adapter = new NamesAdapterArjuna(getActivity(), quotes);
                        venderListView.setAdapter(adapter);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same flow as BackgroudnThread, but it parses the "others" array and binds NamesAdapterOther.
     */
    class BackgroudnThreadOther extends AsyncTask {
        String json;
        int type;
        ArrayList<Upquotesother> quotes;

        public BackgroudnThreadOther(String json, int type) {
            this.json = json;
            this.type = type;

        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                avLoadingIndicatorView.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs off the UI thread; only type 0, the value getdataothers passes, triggers parsing.
         */
        protected Object doInBackground(Object[] p1) {
            try {
                if (type == 0)
                    quotes = ParseOther(json);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        /**
         * Hides the spinner, then sets the adapter only for a non-null, non-empty list; a parse
         * failure leaves the list unchanged.
         */
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                avLoadingIndicatorView.hide();

                if (quotes != null) {
                    if (!quotes.isEmpty()) {
                        NamesAdapterOther adapter = new NamesAdapterOther(getActivity(), quotes);
                        venderListView.setAdapter(adapter);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
