/*
 * Base fragment for onboarding screens that share one `LoginViewModel`. The view model is built
 * from an injected `SettingsViewModelFactory`. `injectDependencies` must fill the factory before
 * `onAttachInit` uses it. `viewModel` must be set before `onViewCreated`, which sets up the header
 * through it. Subclasses hook into text edits by calling `watchText` and overriding
 * `onInputChanged`.
 */
package app.onboarding2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.login.LoginViewModel
import app.settings.di.SettingsViewModelFactory
import it.wind.valvoNix.R
import javax.inject.Inject

abstract class ViewModelFragment : BaseFragment2() {
    @Inject
    lateinit var mViewModelFactory: SettingsViewModelFactory

    /**
     * Reading this before `onAttachInit` has run throws `UninitializedPropertyAccessException`.
     */
    lateinit var viewModel: LoginViewModel

    open fun onInitialized() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
    }

    open fun configureToolbar() {
        viewModel.setHeaderBottomVisibility(true, false)
        // `reset()` clears earlier header settings before the back title is applied.
        viewModel.setHeader(HeaderConfig.Builder().reset().withBackTitle(getBackAppTitle()).build())
    }

    open fun getBackAppTitle(): String = getString(R.string.back_app)

    open fun onInputChanged() {}

    /**
     * A null field is ignored. Each call adds another listener, so watching the same field twice
     * calls `onInputChanged` twice per edit.
     */
    fun watchText(text: EditText?) {
        if (text == null) {
            return
        }

        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every text change, including changes made from code with `setText`.
                this@ViewModelFragment.onInputChanged()
            }
        })
    }

    fun navigateToHome() {
        archActivity.popBackStackTo(LoginFragment::class.java.getName())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Final, so every subclass is injected through the notifications component.
     */
    final override fun injectDependencies() {
        DaggerManager.getInstance().notificationsComponent.injectActivity(this)
    }

    final override fun onAttachInit() {
        // A provider scoped to this fragment returns the same `LoginViewModel` instance for as
        // long as the fragment stays alive.
        viewModel =
            ViewModelProvider(this, mViewModelFactory).get(LoginViewModel::class.java)
    }
}
