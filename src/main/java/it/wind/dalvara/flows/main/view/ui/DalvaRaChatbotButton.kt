/*
 * Reuses the bottom-bar item layout as a standalone button with a news icon. A tap sends the NEWS
 * route to the injected navigator. updateValue and clearValue show or clear a text badge on the
 * same binding.
 */
package it.wind.dalvara.flows.main.view.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.DalvaraBottomNavBarItemBinding
import app.fragment.SharedInjector
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route

class DalvaRaChatbotButton : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    lateinit var itemBottomMenuSelectedListener: SharedInjector
    var mContext: Context = context
    var binding: DalvaraBottomNavBarItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = DalvaraBottomNavBarItemBinding.inflate(inflater, this, true)
        binding.root
        binding.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_news))
        // itemBottomMenuSelectedListener must be assigned before the first tap, or the lateinit
        // access throws.
        binding.button.setOnClickListener {
            itemBottomMenuSelectedListener.navigate(Route.NEWS)
        }
    }

    /**
     * Hides the badge and blanks its text, so a later updateValue always starts from an empty
     * badge.
     */
    fun clearValue() {
        binding.setBadgeVisibility(false)
        binding.setBadge("")
    }

    fun updateValue(value: String) {
        // An empty value hides and clears the badge. Any other value makes the badge visible and shows it.
        if (value.isEmpty()) clearValue() else {
            binding.setBadgeVisibility(true)
            binding.setBadge(value)
        }
    }
}
