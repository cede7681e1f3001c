/*
 * Reads the "otherUpanishadsIndex" node of the Firebase Realtime Database once, as a
 * List<UChapterList>, and lists each entry's Sanskrit and transliterated titles. onCreateView gets
 * the database reference, and onViewCreated shows the indicator and starts the one-shot read. A
 * non-empty result goes through ShowData to ShowDataListview, which sets an OtherUp_Adapter on the
 * UI thread and hides the indicator. A null or empty result, a failure or a cancel only hides the
 * indicator. Tapping a row starts OtherUpanishadDetails with the row's position and its Sanskrit
 * title.
 */
package Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.OtherUpanishadDetails;
import in.valvalor.upanishad.R;

import java.util.List;

import loadimage.ImageLoader_Big;

import settergetter.UChapterList;

import util.Utils;

public class OtherUpanishadFragment extends Fragment {
    ListView uplistview;
    View view;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * Holds the list from the most recent read, in the order Firebase returns it.
     */
    List<UChapterList> upanishads;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.otherupnishad_list_layout,container,false);
        avLoadingIndicatorView= (AVLoadingIndicatorView) view.findViewById(R.id.indicator);
        uplistview = (ListView) view.findViewById(R.id.uplistview);
        // onViewCreated calls mFirebaseDatabase outside any try, so it depends on this block
        // having set the reference.
        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("otherUpanishadsIndex");
            mFirebaseDatabase.keepSynced(true);
        }catch (Exception e){e.printStackTrace();}
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            avLoadingIndicatorView.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // The anonymous subclass keeps the generic type List<UChapterList> at runtime,
                    // which Firebase needs in order to map the snapshot into a typed list.
                    GenericTypeIndicator<List<UChapterList>> t = new GenericTypeIndicator<List<UChapterList>>() {};
                    upanishads = snapshot.getValue(t);
                    // For a null or empty result ShowData is not called; the indicator is hidden.
                    if(upanishads!=null && !upanishads.isEmpty())
                    ShowData(upanishads);
                    else
                    avLoadingIndicatorView.hide();
                }catch (Exception e){
                    e.printStackTrace();
                    // The indicator is also hidden when mapping fails, so the spinner does not
                    // keep turning.
                    avLoadingIndicatorView.hide();
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                try {
                    avLoadingIndicatorView.hide();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps ShowDataListview so that an exception while posting to the UI thread is printed rather
     * than thrown.
     */
    public void ShowData(List<UChapterList> list){
        try{
            ShowDataListview(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void ShowDataListview( final List<UChapterList> arr){
        // runOnUiThread runs the code at once when called on the UI thread, and queues it
        // otherwise.
        MainActivityDrawer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The empty check is repeated here because this method is public and can be
                    // called with any list.
                    if(arr!=null && !arr.isEmpty()) {
                        OtherUp_Adapter adapter = new OtherUp_Adapter(MainActivityDrawer.activity.getBaseContext(), arr);
                        uplistview.setAdapter(adapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();

                }
                try{
                    avLoadingIndicatorView.hide();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds UChapterList entries to otherupanishad_list_row views. It uses a Holder stored as the
     * row's tag, so fonts are applied only when a row is first inflated.
     */
    public class OtherUp_Adapter extends BaseAdapter {
        private List<UChapterList> arr;
        Context context;
        int PageNo = 1;
        ProgressBar pb;
        boolean Working = false;
        ListView listView;
        JsonArrayRequest jsonObjReq;
        boolean Am;
        ImageLoader_Big imageLoader_big;
        public OtherUp_Adapter(Context con, List<UChapterList> arr) {
            this.arr = arr;
            this.context = con;
            // The loader is created once per adapter, from the base context passed in by
            // ShowDataListview.
            imageLoader_big = new ImageLoader_Big(con);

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

        public View getView(final int pos, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Holder holderobj;
            final UChapterList record = arr.get(pos);
            if (convertView == null) {
                convertView = vi.inflate(R.layout.otherupanishad_list_row, parent, false);
                holderobj = new Holder();
                holderobj.CardUpanishdh= (RelativeLayout) convertView.findViewById(R.id.card_books);
                holderobj.titleskt = (TextView) convertView.findViewById(R.id.titleskt);
                holderobj.titletl = (TextView) convertView.findViewById(R.id.titletl);
                try {
                    Utils.SetSanskritFont(context,holderobj.titleskt);
                    Utils.SettransliterationFont(context,holderobj.titletl);
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try{
                holderobj.titleskt.setText(record.getTitle_skt());
                // The transliterated title is shown only when it is non-null, non-empty and not
                // the literal text "null". Otherwise it is cleared, so a recycled row does not
                // keep the previous entry's title.
                if(record.getTitle_tl()!=null && !record.getTitle_tl().equals("") && !record.getTitle_tl().equals("null"))
                    holderobj.titletl.setText(record.getTitle_tl());
                else
                    holderobj.titletl.setText("");
            }catch (Exception e){
                e.printStackTrace();
            }
            // The listener is set again on every bind, so a recycled card opens the entry for its
            // current position.
            holderobj.CardUpanishdh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final UChapterList record = arr.get(pos);
                        Intent i = new Intent(MainActivityDrawer.activity, OtherUpanishadDetails.class);
                        // The position is sent as a string, so a tap on the third row sends "2" as
                        // the extra "u".
                        i.putExtra("u", ""+pos);
                        i.putExtra("h", record.getTitle_skt());
                        MainActivityDrawer.activity.startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


            return convertView;
        }
        public class Holder {
            TextView titleskt,txtviewdetails,titletl;
            RelativeLayout CardUpanishdh;

        }

    }


}
