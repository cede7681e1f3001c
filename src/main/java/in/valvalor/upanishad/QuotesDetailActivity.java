/*
 * Shows one HTML-formatted quote passed in through the launching Intent, with the action bar title
 * taken from the same extras. onCreate tints the Up arrow, reads the extras "STRING" and
 * "VolName", applies fonts, then renders the quote through showquote. The title is drawn in black
 * in the Rasa-Regular face when that face loads. The shared main menu is inflated with every
 * listed item hidden, and the Up button goes back and finishes the activity.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import util.ContentItem;
import util.SharedPreferenceConstant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class QuotesDetailActivity extends AppCompatActivity {
    /**
     * Both values are filled from Intent extras in onCreate and stay null if the extras are
     * missing.
     */
    String quote, titile;
    TextView storytxt, storyauthor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stories_detail);
        storytxt = (TextView) findViewById(R.id.expandedListItem);
        storyauthor = (TextView) findViewById(R.id.textView1);
        // INVISIBLE hides the author view but keeps its space in the layout.
        storyauthor.setVisibility(View.INVISIBLE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            // SRC_ATOP paints the icon colour only where the arrow's own pixels are, so its shape
            // is kept.
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.iconcolor), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With no extras the bundle is null. The resulting exception is printed and the title
            // step is skipped.
            Bundle bundle = getIntent().getExtras();
            quote = bundle.getString("STRING");
            titile = bundle.getString("VolName");
            setActionBarTitle(this, titile, getSupportActionBar());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utils.SetNormalFont(this, storytxt);
            Utils.SetActionbarFont(this, storyauthor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            showquote();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Posts the text update to the UI thread; when called from onCreate it runs at once.
     */
    public void showquote() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The quote is parsed as HTML so its markup renders as styled text. A null
                    // quote throws, the error is printed, and the view stays blank.
                    storytxt.setText(Html.fromHtml(quote));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Applies two spans over the full text: black colour first, then the Rasa-Regular face. A null
     * title throws inside the try, so the bar keeps its default title.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface font = Typefaces.get(context, "Rasa-Regular");
            if (font != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpanString.setSpan(new TypefaceSpan(context, "Rasa-Regular"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the app-wide menu resource but hides all seven items it looks up. Returning true
     * still lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchitem = menu.findItem(R.id.action_search);
        searchitem.setVisible(false);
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
     * Returns three identical items, each built from 1 and SharedPreferenceConstant.DOMAIN.
     */
    static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> items = new ArrayList<>();

        items.add(new ContentItem(1,SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1,SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1,SharedPreferenceConstant.DOMAIN));
        return items;
    }

    /**
     * Home triggers back navigation. The refresh, setting and share ids are consumed with no
     * action, and any other id returns false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // Respond to the three-dot menu's Refresh button
            case R.id.action_add_refresh:
                return true;
            case R.id.action_add_setting:
                return true;
            case R.id.menu_share:

                return true;


        }

        return false;
    }

    /**
     * Calls the default back handling, then finish.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
