/*
 * Reads the Firebase node "memorableLines" once and turns each child into an UpMemorableLineGtSt
 * holding its "line" text and the string values under its "refrences" child. A loading indicator
 * is shown when the read starts and hidden after every child has been parsed. onCreate sets the
 * layout, Up button and title before starting the read in getdata.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import settergetter.UpMemorableLineGtSt;

import util.TypefaceSpan;
import util.Typefaces;

public class Questions extends AppCompatActivity {

    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionaskedby);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        setActionBarTitle(this,"Questions",getSupportActionBar());
        getdata();
    }

    /**
     * Uses a Taviraj-Light span over the whole title when that face loads, otherwise the plain
     * title; errors are only printed.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface font = Typefaces.get(context, "Taviraj-Light");
            if (font != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getdata() {

        try {
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("memorableLines");

        // Keeps this node mirrored locally so the single read can be answered from the cache.
        mFirebaseDatabase.keepSynced(true);


        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    ArrayList<UpMemorableLineGtSt> lines = new ArrayList<>();
                    // Each child of the node becomes one entry, in snapshot order.
                    for (DataSnapshot alert : dataSnapshot.getChildren()) {

                        UpMemorableLineGtSt memorableLineGtSt = new UpMemorableLineGtSt();

                        ArrayList<String> references = new ArrayList<>();
                        // Each reference child's value is turned into a string and added in order.
                        for (DataSnapshot alerti : alert.child("refrences").getChildren()) {
                            references.add(alerti.child("").getValue().toString());
                        }

                        // If a child has no "line" value, the resulting exception jumps to the
                        // outer catch, skipping the remaining children and the hide call below.
                        memorableLineGtSt.setLine(alert.child("line").getValue().toString());

                        memorableLineGtSt.setRefrences(references);
                        lines.add(memorableLineGtSt);
                    }
                    try {
                        avLoadingIndicatorView.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Cancellation does nothing here, so the indicator stays visible.
            @Override
            public void onCancelled(DatabaseError error) {


            }
        });

    }

}
