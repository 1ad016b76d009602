/*
 * A fragment screen where the user picks an upload format for a document: a radio group with two
 * options, two containers that check the matching option when clicked, and a next button.
 * onViewCreated binds the views and wires their listeners. onAttachInit builds the view model from
 * the injected factory. On next, the checked radio id is turned into a SelectionMode2 and stored
 * on the view model before it navigates on. onResume sets the header and checks the front/back
 * option again each time the screen returns.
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
import app.documentupload.SelectionMode2
import app.header.HeaderConfig
import app.uploaddocument.UploadDocumentViewModel
import app.uploaddocument2.UploadDocumentViewModelFactory
import app.util.setButtonEnabled
import it.wind.valvoNix.R
import it.wind.dalvara.flows.main.view.CustomRadioGroup
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class SelectDocumentTypeFragment : BaseFragment2() {

    companion object {
        const val TAG = "SelectDocumentTypeFragment"
        
        @JvmStatic
        fun newInstance() = SelectDocumentTypeFragment()
    }
    
    /**
     * Set by injectDependencies2, and must be set before onAttachInit reads it to build
     * mViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: UploadDocumentViewModelFactory
    
    /**
     * Scoped to this fragment through ViewModelProvider(this, ...), so the format and navigation
     * calls go to this fragment's instance.
     */
    lateinit var mViewModel: UploadDocumentViewModel
    
    lateinit var mRadioGroup: CustomRadioGroup
    
    lateinit var mProgressbar: ProgressBar
    
    lateinit var mProgressTitle: TextView
    
    lateinit var titleView: TextView
    
    lateinit var mFronteRetroContainer: ConstraintLayout
    
    lateinit var mUnicoContainer: ConstraintLayout
    
    lateinit var mNextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.choose_upload_format_fragment, container, false)
    }


    override fun onResume() {
        super.onResume()

        mViewModel.setHeader(
                HeaderConfig.Builder()
                        .withBackTitleOnly(getString(R.string.back_app))
                        .withoutWill()
                        .withoutMenu()
                        .build()
        )

        // Runs on every resume, so a single choice made before leaving the screen is replaced by
        // front/back when the user returns.
        selectFronteRetroFormat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupViews, which reads the lateinit views; in the other order the
        // first access would throw UninitializedPropertyAccessException.
        bindViews(view)
        setupViews()
    }

    override fun onAttachInit() {
        super.onAttachInit()
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(UploadDocumentViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun injectDependencies2(){
        DaggerManager.getInstance().getTrackingComponent().inject(this)
    }
    
    fun bindViews(view : View){
        mRadioGroup = view.findViewById(R.id.select_upload_format_group)
        mProgressbar = view.findViewById(R.id.determinate_progress_bar)
        mFronteRetroContainer = view.findViewById(R.id.constraint_fr)
        mProgressTitle = view.findViewById(R.id.progress_bar_title)
        mUnicoContainer = view.findViewById(R.id.constraint_unico)
        mNextButton = view.findViewById(R.id.next_button)
        titleView = view.findViewById(it.wind.valvoNix.R.id.title)
    }
    
    fun setupViews(){
        mProgressbar.progress = 30
        // Disabled until a format is checked
        setButtonEnabled(mNextButton, enabled = false)
        
        mProgressTitle.text = getString(R.string.upload_document_select_format_title)
        
        mFronteRetroContainer.setOnClickListener {
            selectFronteRetroFormat()
        }
        
        mUnicoContainer.setOnClickListener {
            selectUnicoFormat()
        }
        
        // Any checked id enables next, so the button stays disabled only until the first check,
        // which comes from the check call below.
        mRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            group.jumpDrawablesToCurrentState()
            setButtonEnabled(mNextButton, enabled = true)
            // Highlight the container of the checked format
            when(checkedId) {
                R.id.radio_button_fr -> {
                    mFronteRetroContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.greysuperlight))
                    mUnicoContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                }
                R.id.radio_button_unico -> {
                    mFronteRetroContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                    mUnicoContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.greysuperlight))
                }
            }
        }
        
        // The listener is already set, so this check enables next and highlights the front/back
        // container as soon as the views are set up.
        mRadioGroup.check(R.id.radio_button_fr)
        
        mNextButton.setOnClickListener {
            // Read at click time, so the stored format is whatever option is checked when next is
            // pressed.
            val uploadFormat = getSelectedFormat()
            mViewModel.uploadFormat = uploadFormat
            mViewModel.goToUploadDocument()
        }

    }

    fun selectFronteRetroFormat(){
        mRadioGroup.check(R.id.radio_button_fr)
    }

    fun selectUnicoFormat(){
        mRadioGroup.check(R.id.radio_button_unico)
    }
    
    fun getSelectedFormat() : SelectionMode2 {
        // Maps front/back to MULTI and single to SINGLE; any other id, such as when nothing is
        // checked, gives NONE.
        return when(mRadioGroup.checkedRadioButtonId) {
            R.id.radio_button_fr -> SelectionMode2.MULTI
            R.id.radio_button_unico -> SelectionMode2.SINGLE
            else -> SelectionMode2.NONE
        }
    }

}
