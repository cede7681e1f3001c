/*
 * Fills the glossary's child rows. The groups, the group rows with their trimmed titles and the
 * bare three-line row all come from TitledListAdapter, and this class only sets the fonts and the
 * text on that row.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
public class CustomExpandableListAdapter extends TitledListAdapter<UpWord> {

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle, Map<String, List<UpWord>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UpWord word = (UpWord) getChild(groupPosition, childPosition);
        // Fonts are set only when a row is first built. A recycled row keeps its fonts, so each
        // call below only replaces the three texts: Sanskrit, transliteration and English meaning.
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
}
