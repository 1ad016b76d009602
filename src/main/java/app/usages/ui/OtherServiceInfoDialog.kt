/*
 * Shows an information dialog that the user can close only with its close button. onCreateDialog
 * builds a plain Dialog without a title, with a transparent window that is full width and as tall
 * as its content. The layout from onCreateView becomes the dialog's content, and onViewCreated
 * then finds the close button and makes it dismiss the dialog.
 */
package app.usages.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import it.wind.valvoNix.R

class OtherServiceInfoDialog : DialogFragment() {

    lateinit var closeButton: AppCompatButton

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        @JvmStatic
        fun newInstance() = OtherServiceInfoDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and touches outside no longer dismiss the dialog, which leaves the close
        // button as the only way out.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // This empty layout only gives the Dialog some content, and DialogFragment replaces it
        // with the view returned by onCreateView.
        val contentView = ConstraintLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val alertDialog = Dialog(requireActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(contentView)
            // A transparent window background lets only the inflated layout's own background show.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Calling setLayout after setContentView makes the window span the screen width and
            // sizes its height to the content.
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        return alertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_fragment_other_service_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupCloseButton()
    }

    private fun initView(view: View) {
        closeButton = view.findViewById(R.id.close)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches found views by id and retries ids that were not found. The cache is cleared in
     * onDestroyView so that no cached view outlives its layout.
     */
    private fun findCachedView(viewId: Int): View? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        return cachedView
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener { dismiss() }
    }

}
