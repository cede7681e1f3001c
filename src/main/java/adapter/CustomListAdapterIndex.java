package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import settergetter.UpSubjectIndexContent;
import util.Utils;

/**
 * Subject index list: one group per title (the Sanskrit name and its transliteration), and under
 * it that title's entries (English subject, Hindi subject, verse).
 */
public class CustomListAdapterIndex extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private Map<String, List<UpSubjectIndexContent>> expandableListDetail;

    public CustomListAdapterIndex(Context context, List<String> expandableListTitle, Map<String, List<UpSubjectIndexContent>> expandableListDetail) {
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
        List<UpSubjectIndexContent> entries = expandableListDetail.get(expandableListTitle.get(groupPosition));
        return entries == null ? 0 : entries.size();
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
        return CustomExpandableListAdapter.groupView(context, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UpSubjectIndexContent entry = (UpSubjectIndexContent) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = CustomExpandableListAdapter.childRow(context, 3);
            TextView[] lines = (TextView[]) convertView.getTag();
            Utils.SetNormalFont(context, lines[0]);
            Utils.SetSanskritFont(context, lines[1]);
            Utils.SetNormalFont(context, lines[2]);
        }
        TextView[] lines = (TextView[]) convertView.getTag();
        lines[0].setText(entry.getIndex_en());
        lines[1].setText(entry.getIndex_hi());
        lines[2].setText(entry.getVerse());
        return convertView;
    }
}
