package it.wind.valvoNix.arch;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the G2 bottom sheets. {@link #init()} runs in onCreate, before the view exists, so a
 * sheet reads its arguments there.
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    public abstract void init();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
