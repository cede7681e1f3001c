/*
 * Builds the ordered group-to-children map that an expandable drawer list reads, taking group
 * titles and child labels from string-array resources.
 */
package adapter;

import android.content.Context;

import in.valvalor.upanishad.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListDataSource {

    // builds the drawer groups; only the third group has children
    public static Map<String, List<String>> getData(Context context) {
        // LinkedHashMap keeps insertion order, so groups come out in array order.
        Map<String, List<String>> expandableListData = new LinkedHashMap<>();

        List<String>  drawermain = Arrays.asList(context.getResources().getStringArray(R.array.maindrawertab));
        List<String>  subcontent = Arrays.asList(context.getResources().getStringArray(R.array.subcontent));
        List<String>  nocon = Arrays.asList(context.getResources().getStringArray(R.array.emptyarray));

        // Needs at least four titles; groups one, two and four share the same emptyarray list
        // instance.
        expandableListData.put(drawermain.get(0), nocon);
        expandableListData.put(drawermain.get(1), nocon);
        expandableListData.put(drawermain.get(2), subcontent);
        expandableListData.put(drawermain.get(3), nocon);

        return expandableListData;
    }

}
