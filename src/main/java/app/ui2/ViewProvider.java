/*
 * Supplies a View on request; callers must handle a null result.
 */
package app.ui2;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewProvider {

    @Nullable
    View getView();
}
