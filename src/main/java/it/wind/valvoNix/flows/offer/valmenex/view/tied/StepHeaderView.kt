package it.wind.valvoNix.flows.offer.valmenex.view.tied

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Header of the tied offer steps in TiedContainerFragment: the number of the step shown now and
 * its title, as the steps report them through TiedViewModel.currentStep.
 */
class StepHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val stepView = TextView(context)
    private val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(stepView)
        titleView.setPaddingRelative(resources.displayMetrics.density.times(8).toInt(), 0, 0, 0)
        addView(titleView)
    }

    fun setCurrentStep(step: Int) {
        stepView.text = step.toString()
    }

    fun setCurrentTitle(title: String) {
        titleView.text = title
    }
}
