/*
 * Snackbar behavior whose views cannot be dismissed by swiping.
 */
package it.wind.valvoNix.flows.main.view.ui;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class NoSwipeBehavior extends BaseTransientBottomBar.Behavior {
    @Override
    public boolean canSwipeDismissView(View child) {
        return false;
    }
}
