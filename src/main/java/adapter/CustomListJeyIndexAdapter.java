package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import in.valvalor.upanishad.UpKeyIndexcontent;
import util.Utils;

/**
 * Index to keywords: one group per title (the Sanskrit name and its transliteration), and under
 * it that title's keywords, each with its verse references joined by commas.
 */
public class CustomListJeyIndexAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private Map<String, List<UpKeyIndexcontent>> expandableListDetail;

    public CustomListJeyIndexAdapter(Context context, List<String> expandableListTitle, Map<String, List<UpKeyIndexcontent>> expandableListDetail) {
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
        List<UpKeyIndexcontent> words = expandableListDetail.get(expandableListTitle.get(groupPosition));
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
        return CustomExpandableListAdapter.groupView(context, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UpKeyIndexcontent word = (UpKeyIndexcontent) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = CustomExpandableListAdapter.childRow(context, 2);
            TextView[] lines = (TextView[]) convertView.getTag();
            Utils.SetSanskritFont(context, lines[0]);
            Utils.SetNormalFont(context, lines[1]);
        }
        TextView[] lines = (TextView[]) convertView.getTag();
        lines[0].setText(word.getWord_skt());
        lines[1].setText(word.getRefrence() == null ? "" : TextUtils.join(", ", word.getRefrence()));
        return convertView;
    }
}
