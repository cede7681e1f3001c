/*
 * Shows two entries, each opening ChapterListActivity for one commentary volume. onCreateView
 * inflates the layout, applies the action-bar font to both titles, and puts click listeners on the
 * surrounding layouts, so a tap anywhere in an entry counts. Each listener passes a path under
 * "STRING", a display title under "CHAPTNAME" and an "AM" extra; the two entries differ only in
 * path and title.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.valvalor.upanishad.ChapterListActivity;
import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.R;

import util.Utils;

public class CommentariesFragment extends Fragment {

    Context context;
    TextView txtishaupanishad, txtkenaupanishad;
    RelativeLayout isharelative, kenarelative;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commentries_activity, container, false);
        context = getActivity();
        txtishaupanishad = (TextView) view.findViewById(R.id.txtishaupanishad);
        txtkenaupanishad = (TextView) view.findViewById(R.id.txtkenaupanishad);
        isharelative = (RelativeLayout) view.findViewById(R.id.ishaupanishadrelative);
        kenarelative = (RelativeLayout) view.findViewById(R.id.kenaupanishadrelative);
        // The font is applied inside a try block so a font failure still lets the click listeners
        // below be attached.
        try {
            Utils.SetActionbarFont(MainActivityDrawer.activity, txtishaupanishad);
            Utils.SetActionbarFont(MainActivityDrawer.activity, txtkenaupanishad);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the first volume at path "cwsa/17" with the title "Isha Upanishad"; failures in
        // starting the activity are caught and printed.
        isharelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(MainActivityDrawer.activity, ChapterListActivity.class);
                    i.putExtra("STRING", "cwsa/17");
                    i.putExtra("CHAPTNAME", "Isha Upanishad");
                    i.putExtra("AM", "");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same as the first entry, but with path "cwsa/18" and the title "Kena and Other
        // Upanishads".
        kenarelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(MainActivityDrawer.activity, ChapterListActivity.class);
                    i.putExtra("STRING", "cwsa/18");
                    i.putExtra("CHAPTNAME", "Kena and Other Upanishads");
                    i.putExtra("AM", "");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }
}
