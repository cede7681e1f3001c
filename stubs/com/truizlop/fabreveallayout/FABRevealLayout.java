// Stand-in for com.truizlop.fabreveallayout.FABRevealLayout (the FABRevealLayout library), without
// the reveal animation. Its children are a FloatingActionButton, then a main view and a secondary
// view (the first and second children that are not the button). The secondary view starts gone;
// a tap on the button shows it in place of the main view and hides the button; revealMainView()
// brings back the main view and the button. The listener hears each change.
package com.truizlop.fabreveallayout;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FABRevealLayout extends RelativeLayout {

    private FloatingActionButton fab;
    private View mainView;
    private View secondaryView;
    private OnRevealChangeListener onRevealChangeListener;

    public FABRevealLayout(Context context) {
        super(context);
    }

    public FABRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FABRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (fab == null && child instanceof FloatingActionButton) {
                fab = (FloatingActionButton) child;
            } else if (mainView == null) {
                mainView = child;
            } else if (secondaryView == null) {
                secondaryView = child;
            }
        }
        secondaryView.setVisibility(GONE);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                revealSecondaryView();
            }
        });
    }

    public void setOnRevealChangeListener(OnRevealChangeListener onRevealChangeListener) {
        this.onRevealChangeListener = onRevealChangeListener;
    }

    public void revealMainView() {
        secondaryView.setVisibility(GONE);
        mainView.setVisibility(VISIBLE);
        fab.setVisibility(VISIBLE);
        if (onRevealChangeListener != null) {
            onRevealChangeListener.onMainViewAppeared(this, mainView);
        }
    }

    private void revealSecondaryView() {
        fab.setVisibility(GONE);
        mainView.setVisibility(GONE);
        secondaryView.setVisibility(VISIBLE);
        if (onRevealChangeListener != null) {
            onRevealChangeListener.onSecondaryViewAppeared(this, secondaryView);
        }
    }
}
