/*
 * Builds a two-page swipeable screen: onCreate inflates the layout, styles the action bar title,
 * gives the ViewPager a QuotesPagerAdapter and links the TabLayout to it, then reports a screen
 * view to the analytics tracker. The adapter's titles array fixes both the page count and the tab
 * labels, and each page's content comes from SuperAwesomeCardFragment.newInstance with the page
 * position. The up arrow in the action bar goes through onBackPressed, which closes the activity.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import Fragments.SuperAwesomeCardFragment;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

/**
 * Quotes in two tabs: Sri Aurobindo's (position 0) and others' (position 1).
 */
public class Quotes extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(this, "Quotes", getSupportActionBar());

        // Setting the adapter first lets setupWithViewPager create one tab per page, each labelled
        // by getPageTitle.
        viewPager.setAdapter(new QuotesPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // Analytics failures are only printed, so the screen still shows when the tracker can't be
        // obtained.
        try {
            Tracker mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Quotes Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Taviraj-Light span covers the whole title and is used only when Typefaces can load that
     * face; otherwise the plain text is set. Any exception leaves the title as it was.
     */
    public void setActionBarTitle(Context context, String title, ActionBar ab) {
        try {
            if (Typefaces.get(context, "Taviraj-Light") != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new TypefaceSpan(context, "Taviraj-Light"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ab.setTitle(SpanString);
            } else {
                ab.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the home (up) item is handled; every other item returns false without calling the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, so the activity closes even when that
        // handling only pops a fragment back stack entry.
        super.onBackPressed();
        finish();
    }

    public class QuotesPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array is the page count, and index i gives the tab label of page i.
         */
        private final int[] titles = {R.string.screens_tab_sriaurobindo, R.string.screens_tab_others};

        public QuotesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a page whose fragment it doesn't already
            // hold; position 0 or 1 is passed straight to the fragment.
            return SuperAwesomeCardFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
