/*
 * Hosts the app's sections. onCreate turns the map from ExpandableListDataSource into the group
 * and child lists of a SimpleExpandableListAdapter. The drawer's click listeners map a clicked
 * position to a fragment through groupFragment or childFragment and pass it to showFragment, which
 * swaps it into content_frame, retitles the bar and closes the drawer. The ActionBarDrawerToggle
 * links the home button to the drawer and is kept in step through onPostCreate,
 * onConfigurationChanged and onOptionsItemSelected. On a fresh start, Introduction is shown under
 * the first group's name.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import Fragments.AboutUp;
import Fragments.CharacterFragment;
import Fragments.CommentariesFragment;
import Fragments.GlossayFragment;
import Fragments.IndexKeyWordFragment;
import Fragments.Introduction;
import Fragments.MemoriableLineFragment;
import Fragments.MoreFragment;
import Fragments.OtherUpanishadFragment;
import Fragments.QuestionAskedFragment;
import Fragments.StoriesFragment;
import Fragments.SubjectIndexFragment;

import adapter.ExpandableListDataSource;

import util.TypefaceSpan;
import util.Typefaces;

/**
 * Main screen: a drawer listing the sections (from ExpandableListDataSource) and a content area
 * showing the fragment of the chosen entry. Introduction is shown first.
 */
public class MainActivityDrawer extends AppCompatActivity {

    /**
     * The running main screen; the fragments use it as their context and for runOnUiThread.
     */
    public static Activity activity;

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    ExpandableListView expandableListView;
    /**
     * Built in onCreate; the click listeners read the group and child names back from it.
     */
    SimpleExpandableListAdapter expandableListAdapter;

    /**
     * The single key of every group and child map. It both stores the label and binds it to text1.
     */
    private static final String NAME = "name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every onCreate, so after a recreation it points at the latest instance.
        activity = this;
        setContentView(R.layout.mainactivitydrawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        expandableListView = (ExpandableListView) findViewById(R.id.navList);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The toggle draws the drawer indicator on the home button and opens or closes the drawer.
        // Registering it as a drawer listener keeps the indicator in step with swipes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.screens_drawer_open, R.string.screens_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        // Groups in the order of maindrawertab; only the third (Explore) has children.
        Map<String, List<String>> data = ExpandableListDataSource.getData(this);
        // Two parallel lists: groupData holds one map per group, and childData at the same index
        // holds that group's child maps, which is empty for groups without children.
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : data.entrySet()) {
            Map<String, String> group = new HashMap<>();
            group.put(NAME, entry.getKey());
            groupData.add(group);
            List<Map<String, String>> children = new ArrayList<>();
            for (String child : entry.getValue()) {
                Map<String, String> childMap = new HashMap<>();
                childMap.put(NAME, child);
                children.add(childMap);
            }
            childData.add(children);
        }
        // Group and child rows use stock layouts, and the value under NAME in each map is written
        // into text1.
        expandableListAdapter = new SimpleExpandableListAdapter(this,
                groupData, android.R.layout.simple_expandable_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1},
                childData, android.R.layout.simple_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1});
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with children only expands or collapses.
                if (expandableListAdapter.getChildrenCount(groupPosition) > 0) {
                    // Returning false lets the list toggle expansion itself.
                    return false;
                }
                try {
                    Map<String, String> group = (Map<String, String>) expandableListAdapter.getGroup(groupPosition);
                    // Any position other than 0, 1 and 3 gives a null fragment, and showFragment
                    // then only closes the drawer.
                    showFragment(groupFragment(groupPosition), group.get(NAME));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true marks the click as handled, so a childless group never toggles
                // expansion.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    Map<String, String> child = (Map<String, String>) expandableListAdapter.getChild(groupPosition, childPosition);
                    // Only the child position picks the fragment and the group position is
                    // ignored, so position 4 opens IndexKeyWordFragment whichever group it is in.
                    showFragment(childFragment(childPosition), child.get(NAME));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // This runs only on a fresh start. After a recreation the fragment manager restores the
        // shown fragment, and adding Introduction again would replace it.
        if (savedInstanceState == null) {
            try {
                Map<String, String> group = (Map<String, String>) expandableListAdapter.getGroup(0);
                // The first group's label becomes the bar title for Introduction.
                showFragment(new Introduction(), group.get(NAME));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fragment of a group without children, by its position in maindrawertab.
     */
    Fragment groupFragment(int groupPosition) {
        // Positions match the drawer groups. Position 2 has no case and gives null.
        switch (groupPosition) {
            case 0:
                return new Introduction();
            case 1:
                return new CommentariesFragment();
            case 3:
                return new AboutUp();
            default:
                return null;
        }
    }

    /**
     * Fragment of an Explore entry, by its position in subcontent.
     */
    Fragment childFragment(int childPosition) {
        // Positions 0 to 8 match the Explore children in order; any other position gives null.
        switch (childPosition) {
            case 0:
                return new GlossayFragment();
            case 1:
                return new SubjectIndexFragment();
            case 2:
                return new MemoriableLineFragment();
            case 3:
                return new QuestionAskedFragment();
            case 4:
                return new IndexKeyWordFragment();
            case 5:
                return new StoriesFragment();
            case 6:
                return new CharacterFragment();
            case 7:
                return new OtherUpanishadFragment();
            case 8:
                return new MoreFragment();
            default:
                return null;
        }
    }

    /**
     * A null fragment leaves the content and the title as they are, and the drawer closes either
     * way.
     */
    public void showFragment(Fragment fragment, String title) {
        if (fragment != null) {
            // replace removes whatever fragment is in content_frame. Nothing is added to the back
            // stack, so back does not return to the previous section.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            setActionBarTitle(this, title, getSupportActionBar());
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            if (Typefaces.get(context, "Taviraj-Light") != null) {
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

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state has been restored, so the indicator matches whether the drawer is
        // open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the toggle can update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button first; other items go on to the fragments.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
