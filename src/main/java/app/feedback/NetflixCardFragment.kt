/*
 * Shows a card whose texts come from business-message keys, with a button that clears storage
 * through a DashboardViewModel. The view model is built in onCreateView from an injected factory,
 * so injectDependencies2 must have set the factory before that. onViewCreated then fills the texts
 * and starts observing optionStatusLiveData. The main footer is hidden while the card is shown and
 * restored on back.
 */
package app.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import dashboard.DashboardViewModel
import app.databinding.NetflixRetrievePasswordPageBinding
import app.di2.DaggerManager
import app.nba2.NbaViewModelFactory
import app.util.getBusinessMessage
import app.dialog.WindDialog
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import javax.inject.Inject

class NetflixCardFragment: BaseFragment2() {

    /**
     * This is read in onCreateView, so it must be injected before then or the lateinit access
     * throws.
     */
    @Inject
    lateinit var mViewModelFactory: NbaViewModelFactory

    lateinit var binding: NetflixRetrievePasswordPageBinding

    /**
     * This is set in onCreateView. Every use goes through ?., so calls made before that point are
     * skipped.
     */
    var viewModel: DashboardViewModel? = null

    fun bindCardContent(){
        with(binding){
            attachAccountButton.setOnClickListener {
                // This handler only clears storage and shows nothing itself.
                viewModel?.clearStorage()
            }
            cardTitle.text = getBusinessMessage(requireContext(),"NETFLIX_CARD_TITLE", R.string.NETFLIX_CARD_TITLE)
            // Flag 0 is the legacy HTML mode, so markup in the description is rendered as styled
            // text.
            attachAccountDescription.text = HtmlCompat.fromHtml(getBusinessMessage(requireContext(),"NETFLIX_CARD_DESCRIPTION_1",R.string.NETFLIX_CARD_DESCRIPTION_1),0)
            attachAccountButton.text = getBusinessMessage(requireContext(),"NETFLIX_CARD_ACTION_1", R.string.NETFLIX_CARD_ACTION_1)
            retrievePwdDescription.text = getBusinessMessage(requireContext(),"NETFLIX_CARD_DESCRIPTION_2", R.string.NETFLIX_CARD_DESCRIPTION_2)
        }
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().profileComponent.injectNetflixCardFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setMainFooter(false)
        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes.
        viewModel = ViewModelProvider(this,mViewModelFactory)[DashboardViewModel::class.java]
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = NetflixRetrievePasswordPageBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCardContent()
        // This must run after the view exists, because the observer is tied to viewLifecycleOwner
        // and stops when the view is destroyed.
        observeViewModel()
    }

    override fun onBackPressed2(): Boolean {
        // Shows the footer again, since onCreateView hid it, before the normal back handling runs.
        setMainFooter(true)
        return super.onBackPressed2()
    }

    // Opens the returned URL on success, shows the error message on failure
    fun observeViewModel() {
        viewModel?.optionStatusLiveData?.observe(viewLifecycleOwner) { result ->
            when(result) {
                is Success -> {
                    // A success with null data or a null URL opens nothing.
                    result.data?.fetchUrlManagement()?.let {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(it)
                        startActivity(intent)
                    }
                }
                is Failure -> {
                    // A failure without a message shows no dialog.
                    result.error?.message?.let {
                        WindDialog.DialogBuilder(
                            archActivity,
                            WindDialog.DialogVariant.OB2,
                            null,
                            getString(R.string.pop_up_title)
                        )
                            .addMessage(it)
                            .confirmTextRes(R.string.generic_ok)
                            .cancelable(true)
                            .create()
                            .showDialog(archActivity)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() { super.onDestroyView() }

    companion object Factory {

        @JvmStatic
        fun newInstance() = NetflixCardFragment()
    }
}
