/*
 * Observer whose onChanged ignores every value, null included.
 */
package app.main.injection;

import androidx.lifecycle.Observer;

import org.jetbrains.annotations.Nullable;

public final class NoOpObserver implements Observer<Object> {
    @Override
    public void onChanged(@Nullable Object t) {
    }
}
