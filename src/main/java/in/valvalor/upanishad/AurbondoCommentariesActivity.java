/*
 * Shows two tappable rows, each opening ChapterListActivity with a path in STRING, a title in
 * CHAPTNAME and an empty AM extra. onCreate binds the views, styles the action bar title and back
 * arrow, sets a font on both row labels and then wires the clicks. The options menu reuses the
 * shared main menu with seven of its items hidden, and the home button and the back key both close
 * the screen.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import util.ContentItem;
import util.SharedPreferenceConstant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class AurbondoCommentariesActivity extends AppCompatActivity {
    /**
     * Bound in onCreate after setContentView; before that they are null.
     */
    TextView txtishaupanishad,txtkenaupanishad;
    RelativeLayout isharelative,kenarelative;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentries_activity);
        txtishaupanishad = findViewById(R.id.txtishaupanishad);
        txtkenaupanishad = findViewById(R.id.txtkenaupanishad);
        isharelative = findViewById(R.id.ishaupanishadrelative);
        kenarelative = findViewById(R.id.kenaupanishadrelative);
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar, since getSupportActionBar returns null
        // otherwise and this call sits outside any try.
        actionBar.setDisplayHomeAsUpEnabled(true);

        try {
            // Each styling step has its own try, so a failure in one still lets the rest and the
            // click wiring run.
            setActionBarTitle( this,"CWSA", actionBar) ;
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Tint the back arrow with the icon color
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            // SRC_ATOP keeps the arrow's shape and alpha while replacing its colour.
            upArrow.setColorFilter(getResources().getColor(R.color.iconcolor), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            ////calling typeface class for getting custom font
            Utils.SetActionbarFont(this,txtishaupanishad);
            Utils.SetActionbarFont(this,txtkenaupanishad);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The two row listeners differ only in the STRING path and the CHAPTNAME title; AM is
        // always sent empty.
        isharelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(AurbondoCommentariesActivity.this,ChapterListActivity.class);
                    i.putExtra("STRING","cwsa/17");
                    i.putExtra("CHAPTNAME","Isha Upanishad");
                    i.putExtra("AM", "");

                    startActivity(i);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        kenarelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(AurbondoCommentariesActivity.this,ChapterListActivity.class);
                    i.putExtra("STRING","cwsa/18");
                    i.putExtra("CHAPTNAME","Kena and Other Upanishads");
                    i.putExtra("AM", "");
                    startActivity(i);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //// set the action bar title in black with the custom font
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            // If Typefaces.get returns null, the plain title is set with no colour or font span.
            if (Typefaces.get(context, "Rasa-Regular")!=null){
                SpannableString SpanString = new SpannableString(title);
                // Both spans cover the whole text, 0 to length; for "CWSA" that is 0 to 4, and
                // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge unstyled.
                SpanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpanString.setSpan(new TypefaceSpan(context, "Rasa-Regular"), 0, SpanString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            }
            else {
                actionBar.setTitle(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared main menu and hides seven of its items; each id must exist in
        // menu_main, since findItem returns null for a missing id and setVisible would then throw.
        // Returning true lets the menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        MenuItem addlocation = menu.findItem(R.id.action_add_location);
        addlocation.setVisible(false);
        MenuItem drawer = menu.findItem(R.id.actiondrawer);
        drawer.setVisible(false);
        MenuItem setting = menu.findItem(R.id.action_add_setting);
        setting.setVisible(false);
        MenuItem filter = menu.findItem(R.id.action_filter);
        filter.setVisible(false);
        MenuItem refresh = menu.findItem(R.id.action_add_refresh);
        refresh.setVisible(false);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareItem.setVisible(false);
        return true;
    }

    /**
     * Builds three identical items, each with 1 and the DOMAIN constant.
     */
    static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> items = new ArrayList<>();
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        return items;
    }

    /**
     * Handles action bar item clicks
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share, setting and refresh are consumed with no action, so they return true; only home
        // does work, and unknown ids return false for default handling.
        boolean handled = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_share:
                break;
            case R.id.action_add_setting:
                break;
            case R.id.action_add_refresh:
                break;

            case android.R.id.home:
                try {
                    onBackPressed();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        /**
         * This method for go to back
         */
        super.onBackPressed();
        // Closes the activity even when super.onBackPressed only popped a fragment back-stack
        // entry.
        finish();
    }
}
