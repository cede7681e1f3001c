/*
 * Base for the three index adapters. It serves groups from the title list and children from the
 * map entry keyed by the same title string. It draws the group rows itself and builds the bare
 * child row whose TextViews the subclasses fill in getChildView. Both collections are held as
 * passed in, not copied.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import util.Utils;

/**
 * What the three index adapters share: one group per title, shown up to any "###" (a suffix that
 * only keeps equal titles apart in the map), and under it the entries stored for that title.
 * Each adapter binds its own entries' fields in getChildView.
 */
abstract class TitledListAdapter<T> extends BaseExpandableListAdapter {

    /**
     * Shared by group and child rows, so both draw the same dark text.
     */
    static final int TEXT_COLOR = 0xFF212121;
    static final int GROUP_BACKGROUND = 0xFFEEEEEE;

    protected Context context;
    private List<String> expandableListTitle;
    /**
     * Keyed by the full title, "###" suffix included, so the map keys and the title list entries
     * must match exactly.
     */
    private Map<String, List<T>> expandableListDetail;

    TitledListAdapter(Context context, List<String> expandableListTitle, Map<String, List<T>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no map entry counts as an empty group rather than failing.
        List<T> entries = expandableListDetail.get(expandableListTitle.get(groupPosition));
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the list by the title at the group position, then indexes that title's own list
        // by the child position.
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id names a slot,
        // not an entry.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return groupView(context, (String) getGroup(groupPosition), convertView, parent);
    }

    /**
     * Group row: the title up to any "###", in the Sanskrit
     * font, dark on light grey.
     */
    private static View groupView(Context context, String title, View convertView, ViewGroup parent) {
        // Colour and font are set only on a fresh row. A recycled group row keeps them and just
        // gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            convertView.setBackgroundColor(GROUP_BACKGROUND);
            TextView text = (TextView) convertView.findViewById(android.R.id.text1);
            text.setTextColor(TEXT_COLOR);
            Utils.SetSanskritFont(context, text);
        }
        // Everything from the first "###" on is dropped: "Isha###2" shows as "Isha", and a title
        // without the suffix shows whole.
        int cut = title.indexOf("###");
        if (cut >= 0) {
            title = title.substring(0, cut);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
        return convertView;
    }

    /**
     * Child row: a vertical stack of the given number of
     * TextViews, dark on white, the first one larger; the TextViews are kept in the row's tag.
     */
    static View childRow(Context context, int count) {
        // Padding is given in dp and scaled to pixels. At density 2.0 the 40 dp left inset becomes
        // 80 px, and the 6 dp top and bottom insets become 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding((int) (40 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        TextView[] lines = new TextView[count];
        for (int i = 0; i < count; i++) {
            lines[i] = new TextView(context);
            lines[i].setTextColor(TEXT_COLOR);
            lines[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 18 : 15);
            row.addView(lines[i]);
        }
        // Subclasses read this array back with getTag and index it from 0 to count − 1. The tag
        // must stay this array, and count must cover every line they fill.
        row.setTag(lines);
        return row;
    }
}
