/*
 * Shows the agreements whose keys arrive in the fragment arguments and saves a consent value for
 * each one. newInstance puts the keys into a Bundle, and onCreateView reads them back into
 * agreementsToShow. onViewCreated then calls populateSections, which builds grouped sections from
 * the contract summary in the view model and keeps the group's id. save reads that id and the
 * current contract and sends one consent call per key.
 */
package app.agreements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.WindDialog as AppDialog
import app.model2.ContractAgreement
import app.model2.ContractAgreementsOrdered
import app.textkeys.AgreementHelper
import app.util.getFeatureValue
import app.util.isConsentKey
import app.util.setVisibleOrGone
import app.util.showView
import it.wind.valvoNix.R

class AgreementsFragment : SettingsAccordsFragment() {
    /**
     * Set in onCreateView and read by populateSections and save, so neither may run before
     * onCreateView, or the lateinit access throws.
     */
    private lateinit var agreementsToShow: List<String>
    /**
     * Stays null until populateSections succeeds; while null, save never forces the consent
     * entries on.
     */
    private var sectionId: String? = null


    private fun showErrorDialog() {
        // Shows the generic error with one confirm button, and confirming closes the whole popup.
        AppDialog.DialogBuilder(
            getPopupActivity(),
            getPopupActivity().getString(R.string.app_name)
        )
            .addMessageRes(R.string.generic_error)
            .confirmTextRes(R.string.generic_ok)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(input: Boolean, content: String) {
                    closePopup()
                }
            })
            .create()
            .showDialog(getPopupActivity())
    }

    override fun observeAgreements() {

    }


    override  fun loadInitialData() {

    }

    private fun populateSections() {
        // Any failure here ends in the error dialog instead of a crash, including the
        // NullPointerException thrown when the summary LiveData value or its data is null.
        try {
            explainMessage.showView()
            saveContainer.showView()
            saveButton.alpha = 1f
            saveButton.showView()
            moreInfoTextView.showView()
            // Select all is shown only for two or more keys, so with one key or none it is gone.
            selectAllLayout.setVisibleOrGone(agreementsToShow.size > 1)
            val contractAgreementOrdered = viewModel.contractSummaryLiveData.value!!.data!!
            setContractAgreement(contractAgreementOrdered)
            val contractAgreement = ContractAgreement(contractAgreementOrdered)
            setContractSummary(contractAgreement)

            // The helper returns the sections and the group id together; the local sectionId
            // shadows the field, which is why the next line uses this.
            val (sections, sectionId) = AgreementHelper.buildGroupedAgreements(
                contractAgreementOrdered,
                agreementsToShow,
                getString(R.string.agreements_grouped_title),
                getString(R.string.agreements_grouped_message))
            this.sectionId = sectionId
            agreementsSectionAdapter.replaceSections(sections)
        } catch (error: Throwable) {
            showErrorDialog()
        }
    }


    override  fun save() {
            // Nothing happens while contractAgreement is null, and when canSave is false the
            // no-consent path runs instead of the per-key saves.
            if (contractAgreement != null) {
                if (canSave()) {
                    val contractList = viewModel.contractAgreementLiveData.value as ContractAgreementsOrdered?
                    if (contractList == null) return
                    // When the grouped section is enabled, every consent entry is enabled too
                    val sectionId = this.sectionId
                    // getFeatureValue can return null, so only an explicit true turns every
                    // consent entry on.
                    if (sectionId != null &&  contractList.getFeatureValue(sectionId) == true) {
                        contractList.agreementGroups?.forEach {
                            it.agreementList?.forEach {keyValueItem ->
                                if (isConsentKey(keyValueItem.keyValue)) {
                                    keyValueItem.value = true
                                }
                            }
                        }
                    }
                    //update value of view.
                    bindContract(contractList)
                    // Sends one call per shown key, in list order, and a key with no value is sent
                    // as false. For example, keys A and B with B unset save A's value and then
                    // false.
                    for (key in agreementsToShow) {
                        viewModel.saveCustomizedConsent(key, contractList.getFeatureValue(key) ?: false)
                    }

                } else {
                    viewModel.saveNoConsent()
                    showNoChangeDialog()
                }
            }
        }

    companion object {
        const val EXTRA_AGREEMENTS_TO_SHOW = "EXTRA_AGREEMENTS_TO_SHOW"
        fun newInstance(agreementsToShowList: List<String>) : AgreementsFragment {
            val fragment = AgreementsFragment()
            val b = Bundle()
            // A Bundle takes only an ArrayList, so the keys are copied into a new one.
            b.putStringArrayList(EXTRA_AGREEMENTS_TO_SHOW, ArrayList(agreementsToShowList))
            fragment.arguments = b
            return fragment
        }
    }


    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // With no arguments or no stored list, the key list is empty: select all stays hidden and
        // save makes no per-key calls.
        arguments?.getStringArrayList(EXTRA_AGREEMENTS_TO_SHOW).let {
            this.agreementsToShow = it ?: arrayListOf()
        }
        return rootView
    }


    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateSections()
    }

    override val screenName: String
        get() {
            return getString(R.string.back_link_home)
        }
    override val changeConfirmMessage: String
        get() {
            return getString(R.string.agreements_customize_change_confirm)
        }
    override val noChangeMessage: String
        get() {
            return getString(R.string.agreements_customize_no_change)
        }
    override  val shouldSaveChanges: Boolean
        get() {
            return false
        }
}
