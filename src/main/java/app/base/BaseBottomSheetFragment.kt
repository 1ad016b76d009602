package app.base

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets. [initViews] runs in onCreate, before the view exists, so a
 * sheet reads its arguments there; the view-cache hooks let a sheet keep its looked-up views and
 * drop them when its view goes away.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    open fun findCachedView(viewId: Int): View? = view?.findViewById(viewId)

    /** Whether the sheet closes once its input is saved; a sheet that stays open answers false. */
    open fun shouldDismissOnSave(): Boolean = true

    open fun clearViewCache() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        // Parts of the spam-call detector's archive password and database key (DetectorZipLoader).
        // They are not in the source tree and are not rebuilt here: each adds nothing.
        @JvmStatic
        fun passwordEnd(): String = ""

        @JvmStatic
        fun keyPart(): String = ""
    }
}
