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

import settergetter.UpWord;
import util.Utils;

/**
 * Glossary list: one group per title, and under it the words stored for that title in the map
 * (Sanskrit word, transliteration, meaning). A title may carry a "###" suffix that only keeps
 * equal letters apart in the map; it is not shown.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    static final int TEXT_COLOR = 0xFF212121;
    static final int GROUP_BACKGROUND = 0xFFEEEEEE;

    private Context context;
    private List<String> expandableListTitle;
    private Map<String, List<UpWord>> expandableListDetail;

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle, Map<String, List<UpWord>> expandableListDetail) {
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
        List<UpWord> words = expandableListDetail.get(expandableListTitle.get(groupPosition));
        return words == null ? 0 : words.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UpWord word = (UpWord) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = childRow(context, 3);
            TextView[] lines = (TextView[]) convertView.getTag();
            Utils.SetSanskritFont(context, lines[0]);
            Utils.SettransliterationFont(context, lines[1]);
            Utils.SetNormalFont(context, lines[2]);
        }
        TextView[] lines = (TextView[]) convertView.getTag();
        lines[0].setText(word.getWord_skt());
        lines[1].setText(word.getWord_tl());
        lines[2].setText(word.getMeaning_en());
        return convertView;
    }

    /**
     * Group row shared by the three index adapters: the title up to any "###", in the Sanskrit
     * font, dark on light grey.
     */
    static View groupView(Context context, String title, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            convertView.setBackgroundColor(GROUP_BACKGROUND);
            TextView text = (TextView) convertView.findViewById(android.R.id.text1);
            text.setTextColor(TEXT_COLOR);
            Utils.SetSanskritFont(context, text);
        }
        int cut = title.indexOf("###");
        if (cut >= 0) {
            title = title.substring(0, cut);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
        return convertView;
    }

    /**
     * Child row shared by the three index adapters: a vertical stack of the given number of
     * TextViews, dark on white, the first one larger; the TextViews are kept in the row's tag.
     */
    static View childRow(Context context, int count) {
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
        row.setTag(lines);
        return row;
    }
}
