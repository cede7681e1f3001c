/*
 * Fills the keyword index's child rows on the groups and row shell of TitledListAdapter. Each
 * keyword gets a two-line row, with the word in the Sanskrit font above its references.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import in.valvalor.upanishad.UpKeyIndexcontent;
import util.Utils;

/**
 * Index to keywords: one group per title (the Sanskrit name and its transliteration), and under
 * it that title's keywords, each with its verse references joined by commas.
 */
public class CustomListJeyIndexAdapter extends TitledListAdapter<UpKeyIndexcontent> {

    public CustomListJeyIndexAdapter(Context context, List<String> expandableListTitle, Map<String, List<UpKeyIndexcontent>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UpKeyIndexcontent word = (UpKeyIndexcontent) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // There are only two lines, the word and its joined references. Fonts are set once
            // here and survive recycling.
            convertView = childRow(context, 2);
            TextView[] lines = (TextView[]) convertView.getTag();
            Utils.SetSanskritFont(context, lines[0]);
            Utils.SetNormalFont(context, lines[1]);
        }
        TextView[] lines = (TextView[]) convertView.getTag();
        lines[0].setText(word.getWord_skt());
        // A keyword whose references are null shows an empty second line. Otherwise the references
        // are joined in order, so references A and B show as "A, B".
        lines[1].setText(word.getRefrence() == null ? "" : TextUtils.join(", ", word.getRefrence()));
        return convertView;
    }
}
