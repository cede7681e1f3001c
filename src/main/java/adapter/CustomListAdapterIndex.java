/*
 * Fills the subject index's child rows on the row shell and group handling of TitledListAdapter.
 * Each child is an UpSubjectIndexContent, and its three fields go to three stacked lines.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import settergetter.UpSubjectIndexContent;
import util.Utils;

/**
 * Subject index list: one group per title (the Sanskrit name and its transliteration), and under
 * it that title's entries (English subject, Hindi subject, verse).
 */
public class CustomListAdapterIndex extends TitledListAdapter<UpSubjectIndexContent> {

    public CustomListAdapterIndex(Context context, List<String> expandableListTitle, Map<String, List<UpSubjectIndexContent>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds as long as the map handed to the constructor holds only
        // UpSubjectIndexContent lists.
        UpSubjectIndexContent entry = (UpSubjectIndexContent) getChild(groupPosition, childPosition);
        // Fonts go on once per built row: the normal font for the English subject, the Sanskrit
        // font for the Hindi subject and the normal font for the verse. Recycled rows keep these
        // fonts and only get new text.
        if (convertView == null) {
            convertView = childRow(context, 3);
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
