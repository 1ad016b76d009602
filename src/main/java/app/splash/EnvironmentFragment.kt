/*
 * Offers a screen where the user picks one of three backend environments: TEST, BS or PROD. Dagger
 * injection supplies the factory, and onAttachInit builds the view model from it. Layout inflation
 * is followed by onViewCreated, which binds the three buttons and wires their listeners. Each tap
 * clears the cache directory, stores the chosen environment through EnvironmentConfig and restarts
 * the app.
 */
package app.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.base.EnvironmentConfig
import app.di2.DaggerManager
import app.profile2.ProfileViewModelFactory
import app.util.clearApplicationData
import app.util.restartApp
import auth.AuthViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class EnvironmentFragment : BaseFragment2() {

    /**
     * Field injection fills this through injectDependencies2. Reading it before that call throws,
     * because the field is lateinit.
     */
    @Inject
    lateinit var mViewModelFactory: ProfileViewModelFactory

    private lateinit var viewModel: AuthViewModel


    private lateinit var mTestButton: TextView
    private lateinit var mBsButton: TextView
    private lateinit var mProdButton: TextView

    /**
     * The method returns silently when the fragment has no activity or no view, so a tap that
     * arrives after detach does nothing. The steps run in a fixed order: clear the cache, store
     * the environment, then restart. The restart must stay last so that it happens only after the
     * new value is written.
     */
    private fun switchEnvironment(environment: String) {
        val currentActivity = activity ?: return
        view ?: return

        val cacheDir = currentActivity.cacheDir
        clearApplicationData(cacheDir)
        EnvironmentConfig.setEnvironment(currentActivity.applicationContext, environment)

        restartApp(currentActivity)
    }

    private fun setClickListeners() {
        mTestButton.setOnClickListener {
            switchEnvironment("TEST")
        }

        mBsButton.setOnClickListener {
            switchEnvironment("BS")
        }

        mProdButton.setOnClickListener {
            switchEnvironment("PROD")
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_environment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come before the listeners are set. The buttons are lateinit, and touching
        // them unbound throws.
        bindViews(view)
        setClickListeners()
    }



    private fun bindViews(view: View) {
        mTestButton = view.findViewById(R.id.test)
        mBsButton = view.findViewById(R.id.bs)
        mProdButton = view.findViewById(R.id.prod)
    }

    /**
     * This call is what gives mViewModelFactory its value. It must therefore run before
     * onAttachInit.
     */
    override fun injectDependencies2() {
        DaggerManager.getInstance()
            .storageComponent
            .injectDrasaTix(this@EnvironmentFragment)
    }

    override fun onAttachInit() {
        // The view model's lifetime is tied to this fragment, because the fragment is passed as
        // the owner.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(AuthViewModel::class.java)
    }


    companion object {
        @JvmStatic
        fun newInstance(): EnvironmentFragment {
            return EnvironmentFragment()
        }
    }
}
