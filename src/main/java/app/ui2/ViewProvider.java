package app.ui2;

import android.view.View;

import qo.e_2;

/**
 * Single-method interface. Implementers return the View they expose.
 */
public interface ViewProvider {

    @e_2
    View getView();
}
