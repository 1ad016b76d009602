/*
 * Binds PersonalDataViewModel into the layout, toggles the brand section from the current line and
 * fills the customer data when it arrives. The line and customer LiveData are observed with the
 * view lifecycle, and the customer is refreshed only after both observers are in place, so its
 * result reaches them.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.databinding.FragmentProfilePersonalBinding
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory.PersonalDataViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.extensions.isTre
import javax.inject.Inject

/**
 * The personal data screen: the customer's data bound into the Wind or the Tre section of the
 * layout, the one of the current line's brand.
 */
class PersonalDataFragment : WindFragment() {

    /**
     * Set by Dagger in injectDependencies; bindViewModel needs it, and onCreateView needs the view
     * model that bindViewModel creates.
     */
    lateinit var mViewModelFactory: PersonalDataViewModelFactory
        @Inject set

    private lateinit var mViewModel: PersonalDataViewModel
    private lateinit var mBinding: FragmentProfilePersonalBinding

    override fun injectDependencies() {
        DaggerManager.getInstance().personalDataFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PersonalDataViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentProfilePersonalBinding.inflate(inflater, container, false)
        // With the view's lifecycle as owner, LiveData used in the layout updates the binding only
        // while the view exists.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.setViewModel(mViewModel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.getCurrentLine().observe(viewLifecycleOwner, Observer { line ->
            val tre = line?.isTre() == true
            mBinding.personalDataTre.visibility = if (tre) View.VISIBLE else View.GONE
            mBinding.personalDataWind.visibility = if (tre) View.GONE else View.VISIBLE
        })
        mViewModel.getCustomer().observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Success -> result.data?.let {
                    mViewModel.bindingCustomer(it)
                    // Rebinds every expression, so the values bindingCustomer set show up at once.
                    mBinding.invalidateAll()
                }
                is Failure -> mViewModel.postError(requireContext(), result)
                else -> {}
            }
        })
        mViewModel.refreshCustomer()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder().build())
        mViewModel.trackPersonalDataScreen()
    }
}
