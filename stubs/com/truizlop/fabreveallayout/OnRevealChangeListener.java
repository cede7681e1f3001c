// Stand-in for com.truizlop.fabreveallayout.OnRevealChangeListener (the FABRevealLayout library):
// told which of the layout's two views has just appeared.
package com.truizlop.fabreveallayout;

import android.view.View;

public interface OnRevealChangeListener {

    void onMainViewAppeared(FABRevealLayout fabRevealLayout, View mainView);

    void onSecondaryViewAppeared(FABRevealLayout fabRevealLayout, View secondaryView);
}
