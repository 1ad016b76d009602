/*
 * Turns the root view of an inflated layout into its generated binding object, and answers the
 * reverse lookups that the androidx data-binding runtime asks of a module mapper. A resource
 * layout id first goes through a sparse table to a small local key. That key selects a switch
 * case, which compares the root view's tag string and then constructs the binding with the
 * component and the view. getLayoutId goes the other way, from a tag string to a resource id, and
 * convertBrIdToString turns a numeric property id into its name. Every table is static and is
 * filled once by a static initializer, and nothing in this class writes to the tables after that.
 */
package it.wind.valvoNix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.databinding.ChatListItemBindingImpl;
import it.wind.valvoNix.databinding.ChatListItemOperatorBindingImpl;
import it.wind.valvoNix.databinding.ComponentCreditCardPresentationBindingImpl;
import it.wind.valvoNix.databinding.ComponentCreditCardWidgetBindingImpl;
import it.wind.valvoNix.databinding.ComponentSpinnerBindingImpl;
import it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBindingImpl;
import it.wind.valvoNix.databinding.CreditCardItemLayoutBindingImpl;
import it.wind.valvoNix.databinding.CustomButtonWithSelectorBindingImpl;
import it.wind.valvoNix.databinding.DashboardOverlayBannerBindingImpl;
import it.wind.valvoNix.databinding.DashboardOverlayLayoutBindingImpl;
import it.wind.valvoNix.databinding.DashboardOverlayRecyclerItemBindingImpl;
import it.wind.valvoNix.databinding.DashboardOverlayRecyclerItemSeparatorHeaderBindingImpl;
import it.wind.valvoNix.databinding.DashboardOverlaySpecialHeaderBindingImpl;
import it.wind.valvoNix.databinding.DebitsAndCreditsTiedRecyclerItemBindingImpl;
import it.wind.valvoNix.databinding.DebitsCreditsTiedHeaderBindingImpl;
import it.wind.valvoNix.databinding.FragmentSolroNoBindingImpl;
import it.wind.valvoNix.databinding.FragmentChatListBindingImpl;
import it.wind.valvoNix.databinding.FragmentDashboardOptionsInsightsDetailBindingImpl;
import it.wind.valvoNix.databinding.FragmentFixDashboardDevicesBottomCardBindingImpl;
import it.wind.valvoNix.databinding.FragmentFixDashboardShowDevicesCardBindingImpl;
import it.wind.valvoNix.databinding.FragmentLineInfoDetailBindingImpl;
import it.wind.valvoNix.databinding.FragmentLineInfoTreOtherServiceListBindingImpl;
import app.databinding.CustomIconChooserItemBindingImpl;
import app.databinding.DeviceCardBindingImpl;
import app.databinding.CyviVoSingleDeviceEditBindingImpl;
import it.wind.valvoNix.databinding.FragmentProfilePersonalBindingImpl;
import it.wind.valvoNix.databinding.FragmentProfilePersonalTreBindingImpl;
import it.wind.valvoNix.databinding.FragmentProfilePersonalWindBindingImpl;
import it.wind.valvoNix.databinding.HeaderCategoryTitleBindingImpl;
import it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBindingImpl;
import it.wind.valvoNix.databinding.HeaderTripleBindingImpl;
import it.wind.valvoNix.databinding.ItemMovementsCreditsAndDebitsBindingImpl;
import it.wind.valvoNix.databinding.LayoutAutorefillOfferDetailBindingImpl;
import it.wind.valvoNix.databinding.LayoutNetflixFragmentBindingImpl;
import it.wind.valvoNix.databinding.LayoutTreDebitsAndCreditsBindingImpl;
import it.wind.valvoNix.databinding.ListStringItemLabelValueBindingImpl;
import it.wind.valvoNix.databinding.OverlayBottomBarItemBindingImpl;
import it.wind.valvoNix.databinding.TextualArrowButtonItemLayoutBindingImpl;
import it.wind.valvoNix.databinding.TextualLinkItemLayoutBindingImpl;
import it.wind.valvoNix.databinding.ThankYouPageBindingImpl;
import it.wind.valvoNix.databinding.TreMovementsDetailBindingImpl;
import it.wind.valvoNix.databinding.TreMovementsRecyclerButtonLayoutBindingImpl;
import it.wind.valvoNix.databinding.TreMovementsRecyclerViewItemBindingImpl;
import it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBindingImpl;
import it.wind.valvoNix.databinding.TutorialPsd2FragmentBindingImpl;
import it.wind.valvoNix.databinding.WidgetDebitsCreditsItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resources to their binding classes. The path goes layout id → local
 * key → tag check → binding instance. The class also resolves root-view tags to layout ids and
 * numeric binding ids to property names. Three tables must stay in step:
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder, and InnerLayoutIdLookup.
 * A layout whose screens are the app.* ones is bound by the app.databinding class those screens
 * cast to.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys run densely from 1 to 74 and must stay unique and nonzero. 0 is reserved as
   * the "not found" result of INTERNAL_LAYOUT_ID_LOOKUP, and each value is a case label in
   * getDataBinder, so a duplicate would not compile and a gap would only leave the switch without
   * that case.
   */
  private static final int LAYOUT_ARCHIVEDCHATLISTITEM = 1;

  private static final int LAYOUT_CHATLISTITEM = 2;

  private static final int LAYOUT_CHATLISTITEMOPERATOR = 3;

  private static final int LAYOUT_COMPONENTCREDITCARDPRESENTATION = 4;

  private static final int LAYOUT_COMPONENTCREDITCARDWIDGET = 5;

  private static final int LAYOUT_COMPONENTSPINNER = 6;

  private static final int LAYOUT_COMPONENTTITLESUBTITLEBOLD = 7;

  private static final int LAYOUT_CREDITCARDITEMLAYOUT = 8;

  /**
   * Key 9 is bound by a class in the app.databinding package that is not imported, so its switch
   * case names the class by its full path. Keys 20, 21, 22, 25 and most keys from 44 on follow the
   * same pattern. Moving such a class to another package means changing that full path in its
   * case.
   */
  private static final int LAYOUT_CREDITSUBACCOUNTITEM = 9;

  private static final int LAYOUT_CUSTOMBUTTONWITHSELECTOR = 10;

  private static final int LAYOUT_DASHBOARDOVERLAYBANNER = 11;

  private static final int LAYOUT_DASHBOARDOVERLAYLAYOUT = 12;

  private static final int LAYOUT_DASHBOARDOVERLAYRECYCLERITEM = 13;

  private static final int LAYOUT_DASHBOARDOVERLAYRECYCLERITEMSEPARATORHEADER = 14;

  private static final int LAYOUT_DASHBOARDOVERLAYSPECIALHEADER = 15;

  private static final int LAYOUT_DEBITSANDCREDITSTIEDRECYCLERITEM = 16;

  private static final int LAYOUT_DEBITSCREDITSTIEDHEADER = 17;

  /**
   * Key 18 stands for fragment_archived_chat_list, but its switch case constructs
   * FragmentSolroNoBindingImpl, and key 1 likewise yields SolroNoItemBindingImpl. The binding
   * class a key produces can only be read from its case, not inferred from the constant's name.
   * Anyone renaming a binding class must change the constructor call in that case and nothing else
   * here.
   */
  private static final int LAYOUT_FRAGMENTARCHIVEDCHATLIST = 18;

  private static final int LAYOUT_FRAGMENTCHATLIST = 19;

  private static final int LAYOUT_FRAGMENTCREDITSUBACCOUNT = 20;

  private static final int LAYOUT_FRAGMENTDASHBOARDOPTIONSINSIGHTSDETAIL = 21;

  private static final int LAYOUT_FRAGMENTFIXDASHBOARDDEVICECARD = 22;

  private static final int LAYOUT_FRAGMENTFIXDASHBOARDDEVICESBOTTOMCARD = 23;

  private static final int LAYOUT_FRAGMENTFIXDASHBOARDSHOWDEVICESCARD = 24;

  private static final int LAYOUT_FRAGMENTLANDINGPAGE = 25;

  private static final int LAYOUT_FRAGMENTLINEINFODETAIL = 26;

  private static final int LAYOUT_FRAGMENTLINEINFOLIST = 27;

  private static final int LAYOUT_FRAGMENTLINEINFOTREOTHERSERVICELIST = 28;

  private static final int LAYOUT_FRAGMENTMYHUBCUSTOMICONCHOOSER = 29;

  private static final int LAYOUT_FRAGMENTMYHUBCUSTOMICONCHOOSERITEMLAYOUT = 30;

  private static final int LAYOUT_FRAGMENTMYHUBSINGLEDEVICE = 31;

  private static final int LAYOUT_FRAGMENTMYHUBSINGLEDEVICEEDIT = 32;

  private static final int LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENT = 33;

  private static final int LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTEDITNETWORKNAME = 34;

  private static final int LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTNETWORKOPTIMIZE = 35;

  private static final int LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTSPLIT = 36;

  private static final int LAYOUT_FRAGMENTMYHUBWIFIINTERFACESITEMLAYOUT = 37;

  private static final int LAYOUT_FRAGMENTPROFILEPERSONAL = 38;

  private static final int LAYOUT_FRAGMENTPROFILEPERSONALTRE = 39;

  private static final int LAYOUT_FRAGMENTPROFILEPERSONALWIND = 40;

  private static final int LAYOUT_HEADERCATEGORYTITLE = 41;

  private static final int LAYOUT_HEADERLABELVALUEWITHPADDING = 42;

  private static final int LAYOUT_HEADERTRIPLE = 43;

  private static final int LAYOUT_ITEMINCIDENT = 44;

  private static final int LAYOUT_ITEMMOVEMENTSCREDITSANDDEBITS = 45;

  private static final int LAYOUT_LAYOUTAUTOREFILLOFFERDETAIL = 46;

  private static final int LAYOUT_LAYOUTCHATBOTBUTTON = 47;

  private static final int LAYOUT_LAYOUTNETFLIXFRAGMENT = 48;

  private static final int LAYOUT_LAYOUTSUBSCRIPTIONFRAGMENT = 49;

  private static final int LAYOUT_LAYOUTTREDEBITSANDCREDITS = 50;

  private static final int LAYOUT_LAYOUTWINDTREBOTTOMNAVBAR = 51;

  private static final int LAYOUT_LISTSTRINGITEMLABELVALUE = 52;

  private static final int LAYOUT_OVERLAYBOTTOMBARITEM = 53;

  private static final int LAYOUT_TEXTUALARROWBUTTONITEMLAYOUT = 54;

  private static final int LAYOUT_TEXTUALLINKITEMLAYOUT = 55;

  private static final int LAYOUT_THANKYOUPAGE = 56;

  private static final int LAYOUT_TREMOVEMENTSDETAIL = 57;

  private static final int LAYOUT_TREMOVEMENTSRECYCLERBUTTONLAYOUT = 58;

  private static final int LAYOUT_TREMOVEMENTSRECYCLERVIEWITEM = 59;

  private static final int LAYOUT_TREMOVEMENTSRECYCLERVIEWSEPARATOR = 60;

  private static final int LAYOUT_TUTORIALPSD2FRAGMENT = 61;

  private static final int LAYOUT_WIDGETDEBITSCREDITSITEM = 62;

  /**
   * Key 63 is the only key whose switch case accepts two tag strings, one for the default layout
   * folder and one for the sw600dp folder. Each of the two tags constructs a different binding
   * class, although the resource id is the same for both.
   */
  private static final int LAYOUT_WINDTREBOTTOMNAVBARITEM = 63;

  /**
   * From key 64 the alphabetical order of the constant names starts over, and key 74 does not
   * follow it either. Neither the sparse table nor the switch depends on order, so a new layout
   * can simply take the next free number.
   */
  private static final int LAYOUT_FRAGMENTEDITTHRESHOLDBOTTOMSHEET = 64;

  private static final int LAYOUT_FRAGMENTESIM = 65;

  private static final int LAYOUT_FRAGMENTINSTALLMENT = 66;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONPERMISSIONBOTTOMSHEET = 67;

  private static final int LAYOUT_FRAGMENTSERVICEDETAILBOTTOMSHEET = 68;

  private static final int LAYOUT_FRAGMENTTHRESHOLDGLOBALBODYBOTTOMSHEET = 69;

  private static final int LAYOUT_FRAGMENTTHRESHOLDMONTHLYBODYBOTTOMSHEET = 70;

  private static final int LAYOUT_FRAGMENTTRAFFICCAP = 71;

  private static final int LAYOUT_FRAGMENTUPLOADDOCUMENTCARD = 72;

  private static final int LAYOUT_FRAGMENTUPLOADDOCUMENTHELPBOTTOMSHEET = 73;

  /**
   * 74 is the highest key in use. A new layout would take 75 and would need three matching
   * additions: a put in the static block below, a case in getDataBinder, and a tag entry in
   * InnerLayoutIdLookup. Leaving out the case makes getDataBinder return null for that layout,
   * while leaving out the tag entry makes getLayoutId return 0 for it.
   */
  private static final int LAYOUT_NETFLIXRETRIEVEPASSWORDPAGE = 74;

  /**
   * The capacity 74 equals the number of layouts put below, so the array never grows during static
   * init. Adding layouts beyond that only costs a grow; the value is not a limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // SparseIntArray keeps its keys sorted and get does a binary search, so the order of these
    // puts does not affect lookups. Each resource id may appear only once, because a second put
    // with the same id would overwrite the first key and silently route that layout to another
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archived_chat_list_item, LAYOUT_ARCHIVEDCHATLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_item, LAYOUT_CHATLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_item_operator, LAYOUT_CHATLISTITEMOPERATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_credit_card_presentation, LAYOUT_COMPONENTCREDITCARDPRESENTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_credit_card_widget, LAYOUT_COMPONENTCREDITCARDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_spinner, LAYOUT_COMPONENTSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_title_subtitle_bold, LAYOUT_COMPONENTTITLESUBTITLEBOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_card_item_layout, LAYOUT_CREDITCARDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_subaccount_item, LAYOUT_CREDITSUBACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_button_with_selector, LAYOUT_CUSTOMBUTTONWITHSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_overlay_banner, LAYOUT_DASHBOARDOVERLAYBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_overlay_layout, LAYOUT_DASHBOARDOVERLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_overlay_recycler_item, LAYOUT_DASHBOARDOVERLAYRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_overlay_recycler_item_separator_header, LAYOUT_DASHBOARDOVERLAYRECYCLERITEMSEPARATORHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_overlay_special_header, LAYOUT_DASHBOARDOVERLAYSPECIALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debits_and_credits_tied_recycler_item, LAYOUT_DEBITSANDCREDITSTIEDRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debits_credits_tied_header, LAYOUT_DEBITSCREDITSTIEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_archived_chat_list, LAYOUT_FRAGMENTARCHIVEDCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_list, LAYOUT_FRAGMENTCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_subaccount, LAYOUT_FRAGMENTCREDITSUBACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_options_insights_detail, LAYOUT_FRAGMENTDASHBOARDOPTIONSINSIGHTSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fix_dashboard_device_card, LAYOUT_FRAGMENTFIXDASHBOARDDEVICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fix_dashboard_devices_bottom_card, LAYOUT_FRAGMENTFIXDASHBOARDDEVICESBOTTOMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fix_dashboard_show_devices_card, LAYOUT_FRAGMENTFIXDASHBOARDSHOWDEVICESCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_landing_page, LAYOUT_FRAGMENTLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_info_detail, LAYOUT_FRAGMENTLINEINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_info_list, LAYOUT_FRAGMENTLINEINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_info_tre_other_service_list, LAYOUT_FRAGMENTLINEINFOTREOTHERSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_custom_icon_chooser, LAYOUT_FRAGMENTMYHUBCUSTOMICONCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_custom_icon_chooser_item_layout, LAYOUT_FRAGMENTMYHUBCUSTOMICONCHOOSERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_single_device, LAYOUT_FRAGMENTMYHUBSINGLEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_single_device_edit, LAYOUT_FRAGMENTMYHUBSINGLEDEVICEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_wi_fi_management, LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_wi_fi_management_edit_network_name, LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTEDITNETWORKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_wi_fi_management_network_optimize, LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTNETWORKOPTIMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_wi_fi_management_split, LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTSPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hub_wifi_interfaces_item_layout, LAYOUT_FRAGMENTMYHUBWIFIINTERFACESITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_personal, LAYOUT_FRAGMENTPROFILEPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_personal_tre, LAYOUT_FRAGMENTPROFILEPERSONALTRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_personal_wind, LAYOUT_FRAGMENTPROFILEPERSONALWIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_category_title, LAYOUT_HEADERCATEGORYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_label_value_with_padding, LAYOUT_HEADERLABELVALUEWITHPADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_triple, LAYOUT_HEADERTRIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_incident, LAYOUT_ITEMINCIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movements_credits_and_debits, LAYOUT_ITEMMOVEMENTSCREDITSANDDEBITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_autorefill_offer_detail, LAYOUT_LAYOUTAUTOREFILLOFFERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chatbot_button, LAYOUT_LAYOUTCHATBOTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_netflix_fragment, LAYOUT_LAYOUTNETFLIXFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscription_fragment, LAYOUT_LAYOUTSUBSCRIPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tre_debits_and_credits, LAYOUT_LAYOUTTREDEBITSANDCREDITS);
    // The resource here is named layout_dalvara_bottom_nav_bar, while its key constant carries a
    // different name. The pairing holds only through key 51, so renaming the layout file means
    // updating the tag string in case 51 and the matching string key in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dalvara_bottom_nav_bar, LAYOUT_LAYOUTWINDTREBOTTOMNAVBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_string_item_label_value, LAYOUT_LISTSTRINGITEMLABELVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overlay_bottom_bar_item, LAYOUT_OVERLAYBOTTOMBARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textual_arrow_button_item_layout, LAYOUT_TEXTUALARROWBUTTONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textual_link_item_layout, LAYOUT_TEXTUALLINKITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.thank_you_page, LAYOUT_THANKYOUPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tre_movements_detail, LAYOUT_TREMOVEMENTSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tre_movements_recycler_button_layout, LAYOUT_TREMOVEMENTSRECYCLERBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tre_movements_recycler_view_item, LAYOUT_TREMOVEMENTSRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tre_movements_recycler_view_separator, LAYOUT_TREMOVEMENTSRECYCLERVIEWSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_psd2_fragment, LAYOUT_TUTORIALPSD2FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_debits_credits_item, LAYOUT_WIDGETDEBITSCREDITSITEM);
    // One put covers both folder variants of the bottom nav bar item. Both variants compile to the
    // same R.layout id, so the resource id alone cannot tell them apart, and case 63 uses the view
    // tag to choose between them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dalvara_bottom_nav_bar_item, LAYOUT_WINDTREBOTTOMNAVBARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_threshold_bottom_sheet, LAYOUT_FRAGMENTEDITTHRESHOLDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim, LAYOUT_FRAGMENTESIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_installment, LAYOUT_FRAGMENTINSTALLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_permission_bottom_sheet, LAYOUT_FRAGMENTNOTIFICATIONPERMISSIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_detail_bottom_sheet, LAYOUT_FRAGMENTSERVICEDETAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_threshold_global_body_bottom_sheet, LAYOUT_FRAGMENTTHRESHOLDGLOBALBODYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_threshold_monthly_body_bottom_sheet, LAYOUT_FRAGMENTTHRESHOLDMONTHLYBODYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_traffic_cap, LAYOUT_FRAGMENTTRAFFICCAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_document_card, LAYOUT_FRAGMENTUPLOADDOCUMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_document_help_bottom_sheet, LAYOUT_FRAGMENTUPLOADDOCUMENTHELPBOTTOMSHEET);
    // After this last put the table holds 74 entries, one per key from 1 to 74, which matches the
    // capacity given when the table was created.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.netflix_retrieve_password_page, LAYOUT_NETFLIXRETRIEVEPASSWORDPAGE);
  }

  /**
   * Resolves a single root view in three steps: layout id to local key, then a tag check, then
   * construction of the binding. For example, a layoutId of R.layout.chat_list_item maps to key 2.
   * The root tag must then equal "layout/chat_list_item_0", and a ChatListItemBindingImpl is built
   * from the component and the view. An id missing from the table gives null, while a known id
   * with a bad or missing tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that was never put, SparseIntArray.get returns its default of 0, and 0 is not used
    // by any key. Layouts from other modules therefore fall through to the null return at the end
    // of the method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so that every case compares against the same
      // value. Each tag is the layout's folder and file name followed by "_0", for example
      // "layout/header_triple_0".
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a generic RuntimeException,
      // before any case runs. The message therefore does not say which layout was expected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a binding or throws, so no case falls through into the
      // next one. A new case must keep that shape, or a tag mismatch would run on into the
      // following layout's comparison.
      switch(localizedLayoutId) {
        case  LAYOUT_ARCHIVEDCHATLISTITEM: {
          // The call is equals on the string literal rather than on the tag, so a tag that is some
          // other kind of object, not a String, just compares false and reaches the throw. It does
          // not cause a ClassCastException or a NullPointerException.
          if ("layout/archived_chat_list_item_0".equals(tag)) {
            // SolroNoItemBindingImpl is not among the imports, so it is written with its full
            // package path.
            return new it.wind.valvoNix.databinding.SolroNoItemBindingImpl(component, view);
          }
          // When the key is known but the tag does not match, the method throws instead of
          // returning null. This keeps a root view inflated from the wrong layout apart from a
          // layout id that this mapper does not handle at all. The tag is already known to be
          // non-null here, so concatenating it into the message is safe from a
          // NullPointerException.
          throw new IllegalArgumentException("The tag for archived_chat_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTITEM: {
          // Suppose a view inflated from chat_list_item_operator is passed with the id of
          // chat_list_item. Its tag "layout/chat_list_item_operator_0" fails this comparison, and
          // the case throws with that tag in the message instead of building the wrong binding
          // over the wrong views.
          if ("layout/chat_list_item_0".equals(tag)) {
            return new ChatListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTITEMOPERATOR: {
          if ("layout/chat_list_item_operator_0".equals(tag)) {
            return new ChatListItemOperatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_item_operator is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTCREDITCARDPRESENTATION: {
          if ("layout/component_credit_card_presentation_0".equals(tag)) {
            return new ComponentCreditCardPresentationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_credit_card_presentation is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTCREDITCARDWIDGET: {
          if ("layout/component_credit_card_widget_0".equals(tag)) {
            return new ComponentCreditCardWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_credit_card_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTSPINNER: {
          if ("layout/component_spinner_0".equals(tag)) {
            return new ComponentSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTTITLESUBTITLEBOLD: {
          if ("layout/component_title_subtitle_bold_0".equals(tag)) {
            return new ComponentTitleSubtitleBoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_title_subtitle_bold is invalid. Received: " + tag);
        }
        case  LAYOUT_CREDITCARDITEMLAYOUT: {
          if ("layout/credit_card_item_layout_0".equals(tag)) {
            return new CreditCardItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for credit_card_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CREDITSUBACCOUNTITEM: {
          // Two related layouts, credit_subaccount_item here and fragment_credit_subaccount at key
          // 20, are both bound by classes from app.databinding. Neither of those classes is
          // imported, which is why both are written with full paths.
          if ("layout/credit_subaccount_item_0".equals(tag)) {
            return new app.databinding.CreditSubaccountItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for credit_subaccount_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMBUTTONWITHSELECTOR: {
          if ("layout/custom_button_with_selector_0".equals(tag)) {
            return new CustomButtonWithSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_button_with_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDOVERLAYBANNER: {
          if ("layout/dashboard_overlay_banner_0".equals(tag)) {
            return new DashboardOverlayBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_overlay_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDOVERLAYLAYOUT: {
          if ("layout/dashboard_overlay_layout_0".equals(tag)) {
            return new DashboardOverlayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_overlay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDOVERLAYRECYCLERITEM: {
          if ("layout/dashboard_overlay_recycler_item_0".equals(tag)) {
            return new DashboardOverlayRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_overlay_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDOVERLAYRECYCLERITEMSEPARATORHEADER: {
          if ("layout/dashboard_overlay_recycler_item_separator_header_0".equals(tag)) {
            return new DashboardOverlayRecyclerItemSeparatorHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_overlay_recycler_item_separator_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDOVERLAYSPECIALHEADER: {
          if ("layout/dashboard_overlay_special_header_0".equals(tag)) {
            return new DashboardOverlaySpecialHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_overlay_special_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DEBITSANDCREDITSTIEDRECYCLERITEM: {
          if ("layout/debits_and_credits_tied_recycler_item_0".equals(tag)) {
            return new DebitsAndCreditsTiedRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debits_and_credits_tied_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEBITSCREDITSTIEDHEADER: {
          if ("layout/debits_credits_tied_header_0".equals(tag)) {
            return new DebitsCreditsTiedHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debits_credits_tied_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARCHIVEDCHATLIST: {
          if ("layout/fragment_archived_chat_list_0".equals(tag)) {
            // FragmentSolroNoBindingImpl is imported from the module's own databinding package, so
            // it appears without a qualifier. Its sibling at key 1, SolroNoItemBindingImpl, is
            // written with a full path.
            return new FragmentSolroNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_archived_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATLIST: {
          if ("layout/fragment_chat_list_0".equals(tag)) {
            return new FragmentChatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITSUBACCOUNT: {
          if ("layout/fragment_credit_subaccount_0".equals(tag)) {
            return new app.databinding.CreditSubaccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_subaccount is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARDOPTIONSINSIGHTSDETAIL: {
          if ("layout/fragment_dashboard_options_insights_detail_0".equals(tag)) {
            // DashboardTiedCardBinding is constructed with the same two arguments as the Impl
            // classes. Every case relies on its class having a constructor that takes a
            // DataBindingComponent and a View, and it returns the result as a ViewDataBinding.
            return new app.databinding.DashboardTiedCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_options_insights_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIXDASHBOARDDEVICECARD: {
          if ("layout/fragment_fix_dashboard_device_card_0".equals(tag)) {
            return new app.databinding.FixDashboardDeviceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fix_dashboard_device_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIXDASHBOARDDEVICESBOTTOMCARD: {
          if ("layout/fragment_fix_dashboard_devices_bottom_card_0".equals(tag)) {
            return new FragmentFixDashboardDevicesBottomCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fix_dashboard_devices_bottom_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIXDASHBOARDSHOWDEVICESCARD: {
          if ("layout/fragment_fix_dashboard_show_devices_card_0".equals(tag)) {
            return new FragmentFixDashboardShowDevicesCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fix_dashboard_show_devices_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANDINGPAGE: {
          if ("layout/fragment_landing_page_0".equals(tag)) {
            return new app.databinding.FragmentLandingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINEINFODETAIL: {
          if ("layout/fragment_line_info_detail_0".equals(tag)) {
            return new app.databinding.LineInfoTiedPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_info_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINEINFOLIST: {
          if ("layout/fragment_line_info_list_0".equals(tag)) {
            return new app.databinding.LineInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_info_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINEINFOTREOTHERSERVICELIST: {
          if ("layout/fragment_line_info_tre_other_service_list_0".equals(tag)) {
            return new FragmentLineInfoTreOtherServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_info_tre_other_service_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBCUSTOMICONCHOOSER: {
          if ("layout/fragment_my_hub_custom_icon_chooser_0".equals(tag)) {
            return new app.databinding.CustomIconChooserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_custom_icon_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBCUSTOMICONCHOOSERITEMLAYOUT: {
          if ("layout/fragment_my_hub_custom_icon_chooser_item_layout_0".equals(tag)) {
            // CustomIconChooserItemBindingImpl lives in app.databinding but is imported at the
            // top, so no qualifier is needed. The same is true for the classes at keys 31 and 32,
            // while the chooser at key 29 is written with a full path.
            return new CustomIconChooserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_custom_icon_chooser_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBSINGLEDEVICE: {
          if ("layout/fragment_my_hub_single_device_0".equals(tag)) {
            // Key 31 stands for fragment_my_hub_single_device and yields DeviceCardBindingImpl,
            // which is imported from app.databinding. The layout name and the class name do not
            // correspond, so the pairing is kept only by this case.
            return new DeviceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_single_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBSINGLEDEVICEEDIT: {
          if ("layout/fragment_my_hub_single_device_edit_0".equals(tag)) {
            return new CyviVoSingleDeviceEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_single_device_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENT: {
          if ("layout/fragment_my_hub_wi_fi_management_0".equals(tag)) {
            return new app.databinding.WifiManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_wi_fi_management is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTEDITNETWORKNAME: {
          if ("layout/fragment_my_hub_wi_fi_management_edit_network_name_0".equals(tag)) {
            return new app.databinding.EditNetworkNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_wi_fi_management_edit_network_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTNETWORKOPTIMIZE: {
          if ("layout/fragment_my_hub_wi_fi_management_network_optimize_0".equals(tag)) {
            // The network-optimize layout is bound by ConfirmDialogBinding. A change to that
            // class's constructor signature breaks this call, in the same way as for any other
            // case.
            return new app.databinding.ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_wi_fi_management_network_optimize is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBWIFIMANAGEMENTSPLIT: {
          if ("layout/fragment_my_hub_wi_fi_management_split_0".equals(tag)) {
            return new app.databinding.WifiManagementSplitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_wi_fi_management_split is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHUBWIFIINTERFACESITEMLAYOUT: {
          if ("layout/fragment_my_hub_wifi_interfaces_item_layout_0".equals(tag)) {
            return new app.databinding.GuestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hub_wifi_interfaces_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEPERSONAL: {
          if ("layout/fragment_profile_personal_0".equals(tag)) {
            return new FragmentProfilePersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEPERSONALTRE: {
          if ("layout/fragment_profile_personal_tre_0".equals(tag)) {
            return new FragmentProfilePersonalTreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_personal_tre is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEPERSONALWIND: {
          if ("layout/fragment_profile_personal_wind_0".equals(tag)) {
            return new FragmentProfilePersonalWindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_personal_wind is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCATEGORYTITLE: {
          if ("layout/header_category_title_0".equals(tag)) {
            return new HeaderCategoryTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_category_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERLABELVALUEWITHPADDING: {
          if ("layout/header_label_value_with_padding_0".equals(tag)) {
            return new HeaderLabelValueWithPaddingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_label_value_with_padding is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERTRIPLE: {
          if ("layout/header_triple_0".equals(tag)) {
            return new HeaderTripleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_triple is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINCIDENT: {
          if ("layout/item_incident_0".equals(tag)) {
            return new app.databinding.IncidentCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_incident is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVEMENTSCREDITSANDDEBITS: {
          if ("layout/item_movements_credits_and_debits_0".equals(tag)) {
            return new ItemMovementsCreditsAndDebitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movements_credits_and_debits is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAUTOREFILLOFFERDETAIL: {
          if ("layout/layout_autorefill_offer_detail_0".equals(tag)) {
            return new LayoutAutorefillOfferDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_autorefill_offer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATBOTBUTTON: {
          if ("layout/layout_chatbot_button_0".equals(tag)) {
            return new app.databinding.ChatbotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chatbot_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNETFLIXFRAGMENT: {
          if ("layout/layout_netflix_fragment_0".equals(tag)) {
            return new LayoutNetflixFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_netflix_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBSCRIPTIONFRAGMENT: {
          if ("layout/layout_subscription_fragment_0".equals(tag)) {
            return new app.databinding.SubscriptionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_subscription_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTREDEBITSANDCREDITS: {
          if ("layout/layout_tre_debits_and_credits_0".equals(tag)) {
            return new LayoutTreDebitsAndCreditsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tre_debits_and_credits is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWINDTREBOTTOMNAVBAR: {
          // The tag string has to carry the resource file name exactly as it is, including the
          // layout_ prefix, because the comparison is exact. A rename that updated only the
          // R.layout reference would compile, but the tag would no longer match and the case would
          // throw.
          if ("layout/layout_dalvara_bottom_nav_bar_0".equals(tag)) {
            return new app.databinding.DashboardTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dalvara_bottom_nav_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSTRINGITEMLABELVALUE: {
          if ("layout/list_string_item_label_value_0".equals(tag)) {
            return new ListStringItemLabelValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_string_item_label_value is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERLAYBOTTOMBARITEM: {
          if ("layout/overlay_bottom_bar_item_0".equals(tag)) {
            return new OverlayBottomBarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overlay_bottom_bar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTUALARROWBUTTONITEMLAYOUT: {
          if ("layout/textual_arrow_button_item_layout_0".equals(tag)) {
            return new TextualArrowButtonItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textual_arrow_button_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTUALLINKITEMLAYOUT: {
          if ("layout/textual_link_item_layout_0".equals(tag)) {
            return new TextualLinkItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textual_link_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THANKYOUPAGE: {
          if ("layout/thank_you_page_0".equals(tag)) {
            return new ThankYouPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for thank_you_page is invalid. Received: " + tag);
        }
        case  LAYOUT_TREMOVEMENTSDETAIL: {
          if ("layout/tre_movements_detail_0".equals(tag)) {
            return new TreMovementsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tre_movements_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TREMOVEMENTSRECYCLERBUTTONLAYOUT: {
          if ("layout/tre_movements_recycler_button_layout_0".equals(tag)) {
            return new TreMovementsRecyclerButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tre_movements_recycler_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TREMOVEMENTSRECYCLERVIEWITEM: {
          if ("layout/tre_movements_recycler_view_item_0".equals(tag)) {
            return new TreMovementsRecyclerViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tre_movements_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TREMOVEMENTSRECYCLERVIEWSEPARATOR: {
          if ("layout/tre_movements_recycler_view_separator_0".equals(tag)) {
            return new TreMovementsRecyclerViewSeparatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tre_movements_recycler_view_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALPSD2FRAGMENT: {
          if ("layout/tutorial_psd2_fragment_0".equals(tag)) {
            return new TutorialPsd2FragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tutorial_psd2_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDEBITSCREDITSITEM: {
          if ("layout/widget_debits_credits_item_0".equals(tag)) {
            return new WidgetDebitsCreditsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_debits_credits_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDTREBOTTOMNAVBARITEM: {
          // On a default-folder inflation the root tag is "layout/dalvara_bottom_nav_bar_item_0",
          // and DalvaraBottomNavBarItemBindingImpl is built. Both tag strings share the same
          // layoutId, so only the tag decides which binding class is constructed. The two strings
          // are distinct, so the order of the two checks does not matter.
          if ("layout/dalvara_bottom_nav_bar_item_0".equals(tag)) {
            return new app.databinding.DalvaraBottomNavBarItemBindingImpl(component, view);
          }
          // tablet variant of the same layout
          if ("layout-sw600dp/dalvara_bottom_nav_bar_item_0".equals(tag)) {
            return new app.databinding.BadgeIconBinding(component, view);
          }
          // The message names only the file and not a folder, but the received tag in it shows
          // which folder the view came from. A tag from any folder other than the two checked
          // above, for example a landscape one, ends up here.
          throw new IllegalArgumentException("The tag for dalvara_bottom_nav_bar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITTHRESHOLDBOTTOMSHEET: {
          if ("layout/fragment_edit_threshold_bottom_sheet_0".equals(tag)) {
            return new app.databinding.EditThresholdBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_threshold_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIM: {
          if ("layout/fragment_esim_0".equals(tag)) {
            return new app.databinding.EsimFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSTALLMENT: {
          if ("layout/fragment_installment_0".equals(tag)) {
            return new app.databinding.OfferInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_installment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONPERMISSIONBOTTOMSHEET: {
          if ("layout/fragment_notification_permission_bottom_sheet_0".equals(tag)) {
            return new app.databinding.FragmentNotificationPermissionBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_permission_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEDETAILBOTTOMSHEET: {
          if ("layout/fragment_service_detail_bottom_sheet_0".equals(tag)) {
            // ServiceDetailBottomSheetBinding2 is named with its full path like the other
            // app.databinding classes. Key 68 resolves only to it, as long as the tag has the
            // default layout/ prefix.
            return new app.databinding.ServiceDetailBottomSheetBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_detail_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHRESHOLDGLOBALBODYBOTTOMSHEET: {
          if ("layout/fragment_threshold_global_body_bottom_sheet_0".equals(tag)) {
            return new app.databinding.ThresholdBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_threshold_global_body_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHRESHOLDMONTHLYBODYBOTTOMSHEET: {
          if ("layout/fragment_threshold_monthly_body_bottom_sheet_0".equals(tag)) {
            return new app.databinding.ThresholdSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_threshold_monthly_body_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAFFICCAP: {
          if ("layout/fragment_traffic_cap_0".equals(tag)) {
            return new app.databinding.TrafficLimitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_traffic_cap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADDOCUMENTCARD: {
          if ("layout/fragment_upload_document_card_0".equals(tag)) {
            return new app.databinding.UploadDocumentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_document_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADDOCUMENTHELPBOTTOMSHEET: {
          if ("layout/fragment_upload_document_help_bottom_sheet_0".equals(tag)) {
            return new app.databinding.UploadDocumentHelpBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_document_help_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_NETFLIXRETRIEVEPASSWORDPAGE: {
          // Last case in the switch. For key 74 it expects the default-folder tag and builds
          // AttachAccountBindingImpl. Any other tag throws just as in every other case.
          if ("layout/netflix_retrieve_password_page_0".equals(tag)) {
            return new app.databinding.AttachAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for netflix_retrieve_password_page is invalid. Received: " + tag);
        }
      }
    }
    // Each key stored in the table has a case above that returns or throws, so execution reaches
    // this line only when the table lookup gave 0. In other words, the layout id is not one of
    // this module's 74 layouts.
    return null;
  }

  /**
   * Overload for a layout whose content is split across several root views. It looks the layout id
   * up in the same table, but no case here constructs a binding, so the method ends by returning
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read. Without this guard, reading views[0]
    // would throw a NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and for a known layout a missing tag throws the same
      // RuntimeException as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view's tag string back to its resource layout id, with 0 meaning not found. For
   * example, both "layout/dalvara_bottom_nav_bar_item_0" and
   * "layout-sw600dp/dalvara_bottom_nav_bar_item_0" return R.layout.dalvara_bottom_nav_bar_item.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so that nested class is not
    // initialized just to answer a null query.
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string match. A tag that differs in folder, case or the "_0" suffix, such
    // as "layout/header_triple_1", finds no entry and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test runs before the value is unboxed to int. Returning the Integer
    // straight from a missing key would throw a NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric property id into its name through InnerBrLookup. For example, 84 gives
   * "viewModel" and 0 gives "_all". Any id outside 0 to 85, including a negative one, finds no
   * entry, and SparseArray.get then returns null, which is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on, so that the runtime can also resolve layouts and
   * ids defined in the base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of capacity 1 is built on every call, matching its single element. Callers can
    // change the list they receive without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library's own base adapters mapper is created on each call, so no
    // mapper object is shared between the lists returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-name table in a nested class. The JVM initializes the class only when sKeys
   * is first read, so the 86 strings are built on the first convertBrIdToString call rather than
   * when the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The capacity 86 matches the 86 ids put below, 0 through 85, so the array does not grow while
     * the static block runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(86);

    static {
      // Id 0 is the special name "_all". After it, ids 1 to 85 follow the alphabetical order of
      // their names, so inserting a new name in the middle of the list would shift every later
      // number.
      sKeys.put(0, "_all");
      sKeys.put(1, "allCaps");
      sKeys.put(2, "arrowIcon");
      sKeys.put(3, "arrowVisibility");
      sKeys.put(4, "avatar");
      sKeys.put(5, "back");
      sKeys.put(6, "backColor");
      sKeys.put(7, "background");
      sKeys.put(8, "badge");
      sKeys.put(9, "badgeDrawable");
      sKeys.put(10, "badgeVisibility");
      sKeys.put(11, "banner");
      sKeys.put(12, "buttonBack");
      sKeys.put(13, "buttonText");
      sKeys.put(14, "buttonTextColor");
      sKeys.put(15, "ccvErrorVisibility");
      sKeys.put(16, "ccvVisibility");
      sKeys.put(17, "channel");
      sKeys.put(18, "color");
      sKeys.put(19, "colorMargin");
      sKeys.put(20, "connectionStatus");
      sKeys.put(21, "creditZero");
      sKeys.put(22, "customer");
      sKeys.put(23, "date");
      sKeys.put(24, "description");
      sKeys.put(25, "detail");
      sKeys.put(26, "device");
      sKeys.put(27, "deviceName");
      sKeys.put(28, "dialog");
      sKeys.put(29, "dimenFooter");
      sKeys.put(30, "dotVisibility");
      sKeys.put(31, "expireDateErrorVisibility");
      sKeys.put(32, "expireDateVisibility");
      sKeys.put(33, "fragment");
      sKeys.put(34, "headerColor");
      sKeys.put(35, "headerText");
      sKeys.put(36, "icon");
      sKeys.put(37, "image");
      sKeys.put(38, "label");
      // Label properties come in name and size pairs with neighbouring ids. For example, 39 is
      // "label1" and 40 is "label1Size", and the pattern repeats up to 44 for "label3Size".
      sKeys.put(39, "label1");
      sKeys.put(40, "label1Size");
      sKeys.put(41, "label2");
      sKeys.put(42, "label2Size");
      sKeys.put(43, "label3");
      sKeys.put(44, "label3Size");
      sKeys.put(45, "labelAllCaps");
      sKeys.put(46, "labelColor");
      sKeys.put(47, "labelSize");
      sKeys.put(48, "line");
      sKeys.put(49, "message");
      sKeys.put(50, "messageColor");
      sKeys.put(51, "messageText");
      sKeys.put(52, "news");
      sKeys.put(53, "notification");
      sKeys.put(54, "numberCardErrorVisibility");
      sKeys.put(55, "numberCardVisibility");
      sKeys.put(56, "ownerErrorVisibility");
      sKeys.put(57, "ownerVisibility");
      sKeys.put(58, "page");
      sKeys.put(59, "profileName");
      sKeys.put(60, "profilePic");
      sKeys.put(61, "rememberVisibility");
      sKeys.put(62, "scannerVisibility");
      sKeys.put(63, "separator");
      sKeys.put(64, "size");
      sKeys.put(65, "subaccount");
      sKeys.put(66, "subtitle");
      sKeys.put(67, "subtitleAllCaps");
      sKeys.put(68, "subtitleColor");
      sKeys.put(69, "subtitleTextSize");
      sKeys.put(70, "subtitleVisibility");
      sKeys.put(71, "text");
      sKeys.put(72, "title");
      sKeys.put(73, "value");
      // The value properties mirror the label ones: 74 "value1" and 75 "value1Size" through 79
      // "value3Size". The next names, "valueAllCaps" at 80 to "valueText" at 83, sort after them
      // because digits come before letters.
      sKeys.put(74, "value1");
      sKeys.put(75, "value1Size");
      sKeys.put(76, "value2");
      sKeys.put(77, "value2Size");
      sKeys.put(78, "value3");
      sKeys.put(79, "value3Size");
      sKeys.put(80, "valueAllCaps");
      sKeys.put(81, "valueColor");
      sKeys.put(82, "valueSize");
      sKeys.put(83, "valueText");
      sKeys.put(84, "viewModel");
      // Id 85 is the last entry. Any larger id has no name here and makes convertBrIdToString
      // return null.
      sKeys.put(85, "visibility");
    }
  }

  /**
   * Holds the table from tag strings to layout ids in a nested class, so the HashMap is built only
   * on the first getLayoutId call that has a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 75 entries are put here: 74 layouts plus the sw600dp variant. With HashMap's default load
     * factor of 0.75, capacity 75 rounds up to 128 with a threshold of 96, so the table does not
     * resize during this static block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Each key is written as the layout folder, a slash, the file name and "_0", and it must
      // match the tag compared in the corresponding getDataBinder case character for character.
      // Otherwise getLayoutId and getDataBinder would disagree about the same view.
      sKeys.put("layout/archived_chat_list_item_0", R.layout.archived_chat_list_item);
      sKeys.put("layout/chat_list_item_0", R.layout.chat_list_item);
      sKeys.put("layout/chat_list_item_operator_0", R.layout.chat_list_item_operator);
      sKeys.put("layout/component_credit_card_presentation_0", R.layout.component_credit_card_presentation);
      sKeys.put("layout/component_credit_card_widget_0", R.layout.component_credit_card_widget);
      sKeys.put("layout/component_spinner_0", R.layout.component_spinner);
      sKeys.put("layout/component_title_subtitle_bold_0", R.layout.component_title_subtitle_bold);
      sKeys.put("layout/credit_card_item_layout_0", R.layout.credit_card_item_layout);
      sKeys.put("layout/credit_subaccount_item_0", R.layout.credit_subaccount_item);
      sKeys.put("layout/custom_button_with_selector_0", R.layout.custom_button_with_selector);
      sKeys.put("layout/dashboard_overlay_banner_0", R.layout.dashboard_overlay_banner);
      sKeys.put("layout/dashboard_overlay_layout_0", R.layout.dashboard_overlay_layout);
      sKeys.put("layout/dashboard_overlay_recycler_item_0", R.layout.dashboard_overlay_recycler_item);
      sKeys.put("layout/dashboard_overlay_recycler_item_separator_header_0", R.layout.dashboard_overlay_recycler_item_separator_header);
      sKeys.put("layout/dashboard_overlay_special_header_0", R.layout.dashboard_overlay_special_header);
      sKeys.put("layout/debits_and_credits_tied_recycler_item_0", R.layout.debits_and_credits_tied_recycler_item);
      sKeys.put("layout/debits_credits_tied_header_0", R.layout.debits_credits_tied_header);
      sKeys.put("layout/fragment_archived_chat_list_0", R.layout.fragment_archived_chat_list);
      sKeys.put("layout/fragment_chat_list_0", R.layout.fragment_chat_list);
      sKeys.put("layout/fragment_credit_subaccount_0", R.layout.fragment_credit_subaccount);
      sKeys.put("layout/fragment_dashboard_options_insights_detail_0", R.layout.fragment_dashboard_options_insights_detail);
      sKeys.put("layout/fragment_fix_dashboard_device_card_0", R.layout.fragment_fix_dashboard_device_card);
      sKeys.put("layout/fragment_fix_dashboard_devices_bottom_card_0", R.layout.fragment_fix_dashboard_devices_bottom_card);
      sKeys.put("layout/fragment_fix_dashboard_show_devices_card_0", R.layout.fragment_fix_dashboard_show_devices_card);
      sKeys.put("layout/fragment_landing_page_0", R.layout.fragment_landing_page);
      sKeys.put("layout/fragment_line_info_detail_0", R.layout.fragment_line_info_detail);
      sKeys.put("layout/fragment_line_info_list_0", R.layout.fragment_line_info_list);
      sKeys.put("layout/fragment_line_info_tre_other_service_list_0", R.layout.fragment_line_info_tre_other_service_list);
      sKeys.put("layout/fragment_my_hub_custom_icon_chooser_0", R.layout.fragment_my_hub_custom_icon_chooser);
      sKeys.put("layout/fragment_my_hub_custom_icon_chooser_item_layout_0", R.layout.fragment_my_hub_custom_icon_chooser_item_layout);
      sKeys.put("layout/fragment_my_hub_single_device_0", R.layout.fragment_my_hub_single_device);
      sKeys.put("layout/fragment_my_hub_single_device_edit_0", R.layout.fragment_my_hub_single_device_edit);
      sKeys.put("layout/fragment_my_hub_wi_fi_management_0", R.layout.fragment_my_hub_wi_fi_management);
      sKeys.put("layout/fragment_my_hub_wi_fi_management_edit_network_name_0", R.layout.fragment_my_hub_wi_fi_management_edit_network_name);
      sKeys.put("layout/fragment_my_hub_wi_fi_management_network_optimize_0", R.layout.fragment_my_hub_wi_fi_management_network_optimize);
      sKeys.put("layout/fragment_my_hub_wi_fi_management_split_0", R.layout.fragment_my_hub_wi_fi_management_split);
      sKeys.put("layout/fragment_my_hub_wifi_interfaces_item_layout_0", R.layout.fragment_my_hub_wifi_interfaces_item_layout);
      sKeys.put("layout/fragment_profile_personal_0", R.layout.fragment_profile_personal);
      sKeys.put("layout/fragment_profile_personal_tre_0", R.layout.fragment_profile_personal_tre);
      sKeys.put("layout/fragment_profile_personal_wind_0", R.layout.fragment_profile_personal_wind);
      sKeys.put("layout/header_category_title_0", R.layout.header_category_title);
      sKeys.put("layout/header_label_value_with_padding_0", R.layout.header_label_value_with_padding);
      sKeys.put("layout/header_triple_0", R.layout.header_triple);
      sKeys.put("layout/item_incident_0", R.layout.item_incident);
      sKeys.put("layout/item_movements_credits_and_debits_0", R.layout.item_movements_credits_and_debits);
      sKeys.put("layout/layout_autorefill_offer_detail_0", R.layout.layout_autorefill_offer_detail);
      sKeys.put("layout/layout_chatbot_button_0", R.layout.layout_chatbot_button);
      sKeys.put("layout/layout_netflix_fragment_0", R.layout.layout_netflix_fragment);
      sKeys.put("layout/layout_subscription_fragment_0", R.layout.layout_subscription_fragment);
      sKeys.put("layout/layout_tre_debits_and_credits_0", R.layout.layout_tre_debits_and_credits);
      // The string key and the resource reference both use the file name
      // layout_dalvara_bottom_nav_bar. This keeps the entry in step with the tag compared in case
      // 51.
      sKeys.put("layout/layout_dalvara_bottom_nav_bar_0", R.layout.layout_dalvara_bottom_nav_bar);
      sKeys.put("layout/list_string_item_label_value_0", R.layout.list_string_item_label_value);
      sKeys.put("layout/overlay_bottom_bar_item_0", R.layout.overlay_bottom_bar_item);
      sKeys.put("layout/textual_arrow_button_item_layout_0", R.layout.textual_arrow_button_item_layout);
      sKeys.put("layout/textual_link_item_layout_0", R.layout.textual_link_item_layout);
      sKeys.put("layout/thank_you_page_0", R.layout.thank_you_page);
      sKeys.put("layout/tre_movements_detail_0", R.layout.tre_movements_detail);
      sKeys.put("layout/tre_movements_recycler_button_layout_0", R.layout.tre_movements_recycler_button_layout);
      sKeys.put("layout/tre_movements_recycler_view_item_0", R.layout.tre_movements_recycler_view_item);
      sKeys.put("layout/tre_movements_recycler_view_separator_0", R.layout.tre_movements_recycler_view_separator);
      sKeys.put("layout/tutorial_psd2_fragment_0", R.layout.tutorial_psd2_fragment);
      sKeys.put("layout/widget_debits_credits_item_0", R.layout.widget_debits_credits_item);
      sKeys.put("layout/dalvara_bottom_nav_bar_item_0", R.layout.dalvara_bottom_nav_bar_item);
      // This is the only pair of keys that map to the same id, so the HashMap holds one entry more
      // than INTERNAL_LAYOUT_ID_LOOKUP. getLayoutId cannot tell the two folders apart from its
      // result, which is why getDataBinder compares the tag itself.
      sKeys.put("layout-sw600dp/dalvara_bottom_nav_bar_item_0", R.layout.dalvara_bottom_nav_bar_item);
      sKeys.put("layout/fragment_edit_threshold_bottom_sheet_0", R.layout.fragment_edit_threshold_bottom_sheet);
      sKeys.put("layout/fragment_esim_0", R.layout.fragment_esim);
      sKeys.put("layout/fragment_installment_0", R.layout.fragment_installment);
      sKeys.put("layout/fragment_notification_permission_bottom_sheet_0", R.layout.fragment_notification_permission_bottom_sheet);
      sKeys.put("layout/fragment_service_detail_bottom_sheet_0", R.layout.fragment_service_detail_bottom_sheet);
      sKeys.put("layout/fragment_threshold_global_body_bottom_sheet_0", R.layout.fragment_threshold_global_body_bottom_sheet);
      sKeys.put("layout/fragment_threshold_monthly_body_bottom_sheet_0", R.layout.fragment_threshold_monthly_body_bottom_sheet);
      sKeys.put("layout/fragment_traffic_cap_0", R.layout.fragment_traffic_cap);
      sKeys.put("layout/fragment_upload_document_card_0", R.layout.fragment_upload_document_card);
      sKeys.put("layout/fragment_upload_document_help_bottom_sheet_0", R.layout.fragment_upload_document_help_bottom_sheet);
      // Last entry in the table. It pairs with key 74 and with the tag compared in the final case
      // of getDataBinder.
      sKeys.put("layout/netflix_retrieve_password_page_0", R.layout.netflix_retrieve_password_page);
    }
  }
}
