/*
 * Shows the current line's value-added service subscriptions and lets the user deactivate one. The
 * view model comes from an injected factory when the fragment attaches. onViewCreated binds the
 * views, builds the listener, sets up the empty-state message and starts observing the
 * subscription list. The list result switches between the service widget and an empty panel.
 * Removing a service asks for confirmation, runs the deactivation request, tracks the result and
 * then reloads the list.
 */
package app.lineinfo

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.category.VasSubscription
import app.config2.SimpleValueHolder
import app.databinding.SubscriptionFragmentBinding
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.textkeys.TextHelper
import app.util.setVisibleOrGone
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam
import it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget
import javax.inject.Inject
import lineinfo.factory.CyviVoViewModelFactoryImpl
import lineinfo.viewmodel.LineInfoViewModel

class LineInfoVasFragment : BaseFragment2() {


  /**
   * Set by injectDependencies2. If it stays null, viewModel is null and every viewModel?. call
   * here does nothing.
   */
  @set:Inject
  var viewModelFactory: CyviVoViewModelFactoryImpl? = null

  var viewModel: LineInfoViewModel? = null

  private lateinit var mSubscriptionsListEmptySecondMsg: TextView
  private lateinit var mSubscriptionListEmpty: LinearLayout
  private lateinit var mLineInfoListSecondDivider: View
  private lateinit var mCardVasLayout: View
  private lateinit var mLineInfoVasWidget: LineInfoVasWidget

  /**
   * Must be assigned by createVasListener before configureEmptyMessage hands it to the widget, or
   * the lateinit read throws.
   */
  private lateinit var vasOnClickListener: LineInfoVasWidget.VasListener

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val vr = SubscriptionFragmentBinding.inflate(inflater,container, false)
    return vr.root
  }

  override fun onResume() {
    super.onResume()
    // The header is set again on every resume, not only when the view is first created.
    viewModel?.setHeader(HeaderConfig.Builder().withBackTitle(getString(R.string.back_link_line_info)).build())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindViews(view)
    // Must come before configureEmptyMessage, which reads vasOnClickListener.
    createVasListener()
    configureEmptyMessage()
    observeData()
  }



  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun injectDependencies2() {
    DaggerManager.getInstance().rechargeComponent.injectLineInfoTracker(this)
  }

  override fun onAttachInit() {
    val factory = viewModelFactory
    // The view model is scoped to this fragment, so repeated get calls return the same instance.
    viewModel = if (factory != null) ViewModelProvider(this, factory).get(LineInfoViewModel::class.java) else null
  }

  private fun bindViews(view: View) {
    mSubscriptionsListEmptySecondMsg = view.findViewById(R.id.subscriptions_list_empty_msg_2)
    mLineInfoVasWidget = view.findViewById(R.id.line_info_list_vas)
    mSubscriptionListEmpty = view.findViewById(R.id.subscriptions_list_empty)
    mLineInfoListSecondDivider = view.findViewById(R.id.line_info_list_second_divider2)
    mCardVasLayout = view.findViewById(R.id.card_barring)
  }

  private fun observeData() {
    observeSubscriptions()
  }

  private fun observeSubscriptions() {
    // Old observers are removed first. deactivateVas calls this method again, and without this
    // step each call would add another list observer.
    viewModel?.detailStatusLiveData?.removeObservers(this)
    // Asks for a reload before observing. The observer then gets the current value and any later
    // updates.
    viewModel?.refreshData()
    viewModel?.detailStatusLiveData?.observe(this, Observer { listFirebaseResource ->
      if (listFirebaseResource is Success) {
        val data = listFirebaseResource.data!!

        // An empty list and a Failure both go through updateVasList(null), so each shows the empty
        // panel.
        if (data.data.isNotEmpty()) {
          updateVasList(data.data)
        } else {
          updateVasList(null)
        }
      } else if (listFirebaseResource is Failure) {
        updateVasList(null)
        viewModel?.postError(context, listFirebaseResource)
      }
    })
  }

  private fun configureEmptyMessage() {
    viewModel?.currentLine?.let {
      // The barring card is shown only for mobile lines. With no current line, its layout
      // visibility is left as it is.
      setVisibleOrGone(mCardVasLayout, it.isMobile)
    }
    mSubscriptionsListEmptySecondMsg.text = getString(R.string.subscriptions_empty_long_not_premium)
    // The whole message is made clickable. A tap opens the chat list with a ChatBotFlowParam that
    // carries a preset message string.
    TextHelper.setClickableSpan(mSubscriptionsListEmptySecondMsg,
      resources.getString(R.string.subscriptions_empty_long_not_premium),
      object : ClickableSpan() {
        override fun onClick(widget: View) {
          viewModel?.navigate(
            RootCoordinator.Route.CHAT_LIST,
            SimpleValueHolder(
              ChatBotFlowParam(
                null, false, false, getString(R.string.subscriptions_barring_will_message),
                null,null,null
              )
            )
          )
        }
      })
    // A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
    mSubscriptionsListEmptySecondMsg.movementMethod = LinkMovementMethod.getInstance()

    mLineInfoVasWidget.setListener(vasOnClickListener)
  }

  private fun updateVasList(dataValues: List<VasSubscription>?) {
    // For example, an empty list hides the widget and shows the empty panel and divider. A list of
    // two services goes into the widget, and the panel and divider are hidden.
    if (dataValues == null || dataValues.isEmpty()) {
      mLineInfoVasWidget.visibility = View.GONE
      mSubscriptionListEmpty.visibility = View.VISIBLE
      mLineInfoListSecondDivider.visibility = View.VISIBLE
    } else {
      mLineInfoVasWidget.setDetailList(dataValues)
      mLineInfoVasWidget.visibility = View.VISIBLE
      mSubscriptionListEmpty.visibility = View.GONE
      mLineInfoListSecondDivider.visibility = View.GONE
    }
  }

  private fun deactivateVas(item: VasSubscription) {
    // Each call observes a new status LiveData. The observer shows a success message or posts the
    // error.
    viewModel?.getServiceStatus(item.serviceIdValue)?.observe(this, Observer { firebaseResponseFirebaseResource ->
      var success = false
      if (firebaseResponseFirebaseResource is Success) {
        viewModel?.showInfoMessage(resources.getString(R.string.line_info_vas_deactivation_success))
        success = true
      } else if (firebaseResponseFirebaseResource is Failure) {
        viewModel?.postError(
          context, firebaseResponseFirebaseResource
        )
      }
      // success stays false for a Failure and for any other resource state.
      viewModel?.trackVasDeactivation(item, success)
      // Reloads and re-observes the list, so it shows the state after the deactivation.
      observeSubscriptions()
    })
  }

  private fun createVasListener() {
    vasOnClickListener = object : LineInfoVasWidget.VasListener {
      override fun onVasAdded(vas: VasSubscription) {
        viewModel?.selectItem(vas)
      }

      override fun onVasRemoved(vas: VasSubscription) {
        // context!! throws if the fragment is not attached. onConfirm ignores its arguments and
        // always starts the deactivation.
        WindDialog.DialogBuilder(
          context!!, WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO,
          getString(R.string.dashboard_service_insight_dialog_title)
        ).addMessageRes(R.string.line_info_vas_deactivation_request)
          .confirmTextRes(R.string.deactivate)
          .listener(object : WindDialog.OnDialogActionListener {
            override fun onConfirm(confirm: Boolean, editTextValue: String) {
              deactivateVas(vas)
            }

          }).create().showDialog(archActivity)
      }

    }
  }
}
