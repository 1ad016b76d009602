/*
 * Lets the user choose one of three document types and sends the choice to the view model when
 * Next is pressed. onAttachInit builds the view model from the injected factory, so injection must
 * have happened by then. onViewCreated binds the views and then installs the listeners. onResume
 * sets the route and header, hides the main footer and selects the identity card again. Back press
 * shows the footer again.
 */
package app.upload2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.documentupload.DocumentType
import app.header.HeaderConfig
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.uploaddocument.UploadDocumentViewModel
import app.uploaddocument2.UploadDocumentViewModelFactory
import app.util.setButtonEnabled
import it.wind.valvoNix.R
import it.wind.dalvara.flows.main.view.CustomRadioGroup
import javax.inject.Inject

class UploadDocumentRootFragment : BaseFragment2() {

    @Inject
    internal lateinit var mViewModelFactory: UploadDocumentViewModelFactory

    internal lateinit var mViewModel: UploadDocumentViewModel

    internal lateinit var mProgressbar: ProgressBar

    internal lateinit var mProgressBarTitle: TextView

    internal lateinit var mTitle: TextView

    internal lateinit var mPassaportoContainer: ConstraintLayout

    internal lateinit var mPatenteContainer: ConstraintLayout

    internal lateinit var mCdiContainer: ConstraintLayout

    internal lateinit var mRadioGroup: CustomRadioGroup

    internal lateinit var mNextButton: Button

    /**
     * Assigns every lateinit view field. Reading any of them before onViewCreated calls this
     * throws UninitializedPropertyAccessException.
     */
    private fun bindViews(it: View) {
        mPassaportoContainer = it.findViewById(R.id.constraint_passaporto)
        mRadioGroup = it.findViewById(R.id.select_document_type_group)
        mProgressbar = it.findViewById(R.id.determinate_progress_bar)
        mPatenteContainer = it.findViewById(R.id.constraint_patente)
        mProgressBarTitle = it.findViewById(R.id.progress_bar_title)
        mCdiContainer = it.findViewById(R.id.constraint_cdi)
        mNextButton = it.findViewById(R.id.next_button)
        mTitle = it.findViewById(R.id.title)
    }

    /**
     * Maps the checked radio id to a DocumentType. If nothing is checked, or the id is not one of
     * the three buttons, it returns NONE.
     */
    private fun getSelectedDocumentType(): DocumentType =
            when (mRadioGroup.checkedRadioButtonId) {
                R.id.radio_button_cdi -> DocumentType.CARTA_IDENTITA
                R.id.radio_button_patente -> DocumentType.PATENTE
                R.id.radio_button_passaporto -> DocumentType.PASSAPORTO
                else -> DocumentType.NONE
            }

    /**
     * Progress is fixed at 10 and Next starts disabled; the first checked-change event enables it.
     * The change listener is registered before the check call below, so that initial check already
     * highlights the identity-card row and enables Next.
     */
    private fun setupListeners() {
        mProgressbar.progress = 10
        setButtonEnabled(mNextButton, false)

        // Tapping anywhere in a row checks that row's radio button, which then runs the shared
        // listener.
        mCdiContainer.setOnClickListener { selectCdi() }
        mPassaportoContainer.setOnClickListener { selectPassaporto() }
        mPatenteContainer.setOnClickListener { selectPatente() }

        // Each branch paints the chosen row greysuperlight and resets the other two to
        // transparent, so only one row is highlighted. Next is enabled on every change and is
        // never disabled again here.
        mRadioGroup.setOnCheckedChangeListener { it, checkedId ->
            it.jumpDrawablesToCurrentState()
            setButtonEnabled(mNextButton, true)

            when (checkedId) {
                R.id.radio_button_cdi -> {
                    mCdiContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.greysuperlight))
                    mPassaportoContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                    mPatenteContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                }

                R.id.radio_button_passaporto -> {
                    mPassaportoContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.greysuperlight))
                    mPatenteContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                    mCdiContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                }

                R.id.radio_button_patente -> {
                    mPatenteContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.greysuperlight))
                    mPassaportoContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                    mCdiContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                }
            }
        }

        mRadioGroup.check(R.id.radio_button_cdi)


        // Reads the selected type at click time and passes it to the view model.
        mNextButton.setOnClickListener { mViewModel.selectDocumentType(getSelectedDocumentType()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.upload_document_root_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.showRoute(RootCoordinator.Route.UPLOAD_DOCUMENT)
        mViewModel.setHeader(with(HeaderConfig.Builder()) {
            withBackTitleOnly(getString(R.string.notification_center_title))
            withoutWill()
            withoutMenu()
            build()
        })
        setMainFooter(false)

        // Runs on every resume, so a type picked before the fragment paused is replaced by the
        // identity card.
        selectCdi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupListeners()
    }

    override fun onBackPressed2(): Boolean {
        // Shows the main footer again, since onResume hid it, before the default back handling
        // runs.
        setMainFooter(true)
        return super.onBackPressed2()
    }

    override fun onAttachInit() {
        super.onAttachInit()
        // Scoped to this fragment and created with the injected factory, so the factory must be
        // set before this call.
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(UploadDocumentViewModel::class.java)
    }

    private fun selectPatente() {
        mRadioGroup.check(R.id.radio_button_patente)
    }

    private fun selectCdi() {
        mRadioGroup.check(R.id.radio_button_cdi)
    }

    private fun selectPassaporto() {
        mRadioGroup.check(R.id.radio_button_passaporto)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().trackingComponent.inject(this)
    }

    companion object {
        const val TAG = "UploadDocumentRootFragment"

        @JvmStatic
        fun newInstance(): UploadDocumentRootFragment {
            return UploadDocumentRootFragment()
        }
    }


}
