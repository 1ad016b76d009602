package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.helpers.wind.TrafficHelper;
import app.model7.DataSubType;
import app.model7.ServiceStatus;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;
import app.model7.GigaBank;
import app.model7.GigaBankStatus;
import app.model7.GigaBankKind;
import app.model7.InsightSummaryValue;
import app.model7.InsightsSummary;
import app.model7.BannerType;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.Price;
import app.model7.PayUnit;
import app.model2.PaymentType;
import app.model2.PowerPeriod;
import app.model2.LineStack;
import app.model2.Line;
import app.model2.MeasureUnit;
import app.contract2.ServiceType;
import billing.TrafficGroup;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import insight.util.InsightPresentationValues;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.ui.TabSelectedBoldListener;
import app.category.LineInfoDetailItem;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
public class OptionInsightAdapter extends RecyclerView.Adapter<OptionInsightAdapter.ItemViewHolder> {

    private static final String TAG = "OptionInsightAdapter";

    public interface TrafficTypeChangedListener {
        public void onTrafficTypeChanged(ServiceType trafficType);
    }

    private static final int ITEM_VIEW_TYPE = 1;
    private static final int HEADER_ITM_VIEW_TYPE = 2;
    private static final int BOTTOM_VIEW_TYPE = 3;
    @NonNull
    private Context mContext;
    @NonNull
    private DashboardViewModel mDashboardViewModel;
    private List<CardOptionModel> mItems;
    private RecyclerView mRecyclerView;
    /**
     * Interfaccia per il click del listener
     */
    @Nullable
    private OptionClickListener mListener;
    /**
     * Indica se la TabLayout è aperta o chiusa
     */
    private boolean mTabLayoutIsOpen;
    /**
     * Il tipo di traffico selezionato
     */
    private ServiceType mTrafficType = ServiceType.NONE;

    private boolean mIsThresholdRenewalDateShown;
    private String mOptionRenewalDateShown;

    private app.brand.SessionState stack = app.brand.SessionState.Companion.getInstance();

    private PaymentType mPaymentType;

    private LineInfoDetailItem mLineInfoDetailItem;

    private boolean smsAbuser = false;
    private boolean dataAbuser = false;

    /**
     * Lista di listener per il cambio del traffic tipe
     */
    private ArrayList<TrafficTypeChangedListener> mTrafficTypeChangedListeners = new ArrayList<>();

    /**
     * The mTrafficType parameter is not stored. The field stays ServiceType.NONE until changeTrafficType or
     * updateHeader sets it. Both abuser flags start false.
     */
    public OptionInsightAdapter(@NonNull Context context, DashboardViewModel viewModel, @NonNull PaymentType paymentType, ServiceType mTrafficType) {
        this.mContext = context;
        this.mDashboardViewModel = viewModel;
        this.mPaymentType = paymentType;
        smsAbuser = false;
        dataAbuser = false;
    }

    /**
     * This appends to the current list instead of replacing it, so call clear first to reload. A
     * null or empty list changes nothing and sends no notification.
     */
    public void addMultipleItems(@NonNull List<CardOptionModel> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        switch (viewType){
            case BOTTOM_VIEW_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_dashboard_card_option, parent, false);
                viewHolder = new BottomCardViewHolder(view);
                break;
            }
            case HEADER_ITM_VIEW_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_dashboard_card_option, parent, false);
                viewHolder = new HeaderCardViewHolder(view);
                break;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_card_option, parent, false);
                viewHolder = new CardViewHolder(view);
                break;
            }
        }
        // HeaderCardViewHolder and BottomCardViewHolder both extend CardViewHolder, so every
        // branch produces an ItemViewHolder and the cast holds.
        return (ItemViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CardOptionModel cardOptionWrapper = mItems.get(position);
        String log = "onBindViewHolder: cardOptionWrapper = " + cardOptionWrapper;
        // The model type must match the holder. CardViewHolder and HeaderCardViewHolder cast it to
        // CardOptionWrapper, and BottomCardViewHolder casts it to BottomCardOptionWrapper, so the
        // last item must be a BottomCardOptionWrapper.
        holder.onBind(cardOptionWrapper);
    }

    /**
     * onUnbind undoes what onBind registered: the traffic-type listener, the lifecycle state and
     * the observers. Without it, a recycled holder would keep getting updates for a card it no
     * longer shows.
     */
    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onUnbind();
    }

    /**
     * This does not notify the RecyclerView. Follow it with updateUI or addMultipleItems so no
     * removed position gets bound.
     */
    public void clear() {
        if (mItems != null) {
            mItems.clear();
        }
    }

    /**
     * Ids are positions, so with stable ids an item that moves takes the id of its new slot, not
     * of its content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Position 0 is always the header and the last position the bottom card. A one-item list
     * yields only the header, because the position 0 check comes first. mItems is read without a
     * null check, which holds because getItemCount reports 0 until items are added.
     */
    @Override
    public int getItemViewType(int position) {
        int size = mItems.size();
        if (position == 0) {
            return HEADER_ITM_VIEW_TYPE;
        } else if (position == size-1 ) {
            return BOTTOM_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    public void updateUI() {
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The reference is dropped on detach so the adapter does not keep the RecyclerView alive.
        mRecyclerView = null;
    }

    /**
     * Only holders bound at this moment are listening. A listener must not add or remove listeners
     * during this loop, or the for-each over the ArrayList throws ConcurrentModificationException.
     */
    public void changeTrafficType(ServiceType selectedTrafficType) {
        String log = "changeTrafficType: " + selectedTrafficType;
        // Imposta il tipo di traffico corrente
        mTrafficType = selectedTrafficType;
        // invia la notifica a tutti i listener registrati
        for (TrafficTypeChangedListener listener : mTrafficTypeChangedListeners) {
            listener.onTrafficTypeChanged(selectedTrafficType);
        }

    }

    public void sort() {
        if (mItems != null && mItems.isEmpty()) {
        }
    }

    public void setOptionClickListener(@NonNull OptionClickListener listener) {
        mListener = listener;
    }

    public void setLineInfoDetailItem(LineInfoDetailItem lineInfoobj) {
        mLineInfoDetailItem = lineInfoobj;
    }

    public interface OptionClickListener {

        void onRechargeClick();

        void onRestartClick(@NonNull Option option);

        void onShareDataClick(@NonNull Option option);

        void onAddClick(@NonNull TrafficGroup zone, @NonNull ServiceType trafficType);

        void onGigabankClicked(String code);


        /**
         * Evento lanciato alla pressione del pulsante di disattivazione
         *
         * @param option L'opzione scelta dall'utente
         */
        void onOptionDeactivationClick(@NonNull Option option);

        /**
         * Click sul CTA con i dati sconto ( utile per l'SMARTPHONE discount fee )
         */
        void onScontoClick();

        /**
         * Click CTA Imposta Nuovo Potere
         */
        void onRipetiSpecialClick();

    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Un generico View Holder che ha dei metodi per fare binding con un oggetto
     * di tipo {@link CardOptionModel} e per fare unbinding. Inoltre implementa
     * anche due interfacce importanti, la prima riguarda l'implementazione di un
     * {@link LifecycleOwner}, la seconda, invece, permette alla tabella degli insights
     * di notificare il cambio del traffic type.
     */
    class CardViewHolder extends ItemViewHolder implements LifecycleOwner, TrafficTypeChangedListener {

        // LifecycleRegistry per poter collegare la View al Lifecycle implementato
        // in LifecycleOwner
        private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        // View che rappresenta l'intera Card Option
        View mRootView;
        // View del simbolo di quando è possibile fare una condivisione
        ImageView mShareIcon;
        // Testo di quando è possibile fare una condivisione
        TextView mShareLabel;
        // Gruppo degli elementi che rappresentano il possibile restart
        Group mRestartGroup;
        // In alto a sinistra posizione dello status
        TextView mOptionStatus;
        // Simbolo a sinistra sotto posizione dello status
        ImageView mOptionStatusDot;
        // Valore Nome dell'opzione
        TextView mNameValue;
        // Testo che indica il possibile restart
        TextView mRestartLabel;
        // Icona dell'azione di restart
        ImageView mRestartIcon;
        // Gruppo degli elementi che rappresentano il possibile gigabank
        Group mGigabankGroup;
        // Icona dell'azione di gigabank
        ImageView mGigabankIcon;
        // Testo dell'azione di gigabank
        TextView mGigabankLabel;
        // Gruppo degli elementi che rappresentano il possibile potere
        Group mPowerGroup;
        // Icona dell'azione di ricarica potere
        ImageView mPowerIcon;
        // Testo per la ricarico potere
        TextView mPowerLabel;
        // Gruppo degli elementi che rappresentano la possibile disattivazione opzione
        Group mDeactivateGroup;
        // Icona dell'azione di disattivazione opzione
        ImageView mDeactivateIcon;
        // Etichetta per la disattivazione opzione
        TextView mDeactivateLabel;
        // Gruppo degli elementi che rappresentano le possibili azioni di aggiunta
        Group mAddGroup;
        // Icona dell'azione di Aggiungi traffico
        ImageView mAddIcon;
        // Testo per l'azione di Aggiungi traffico
        TextView mAddLabel;
        // GRUPPO ricarica PAYG
        Group mRechargeGroup;
        // ICONA ricarica PAYG
        ImageView mRechargeIcon;
        // ETICHETTA ricarica PAYG
        TextView mRechargeLabel;
        // View della condivisione del dato
        Group mShareDataGroup;
        // Valore della data di rinnovo
        TextView mOptionRenewalDateValue;
        // Valore della data di raggiungimento soglia
        TextView mOptionThresholdRenewalDateValue;
        // Valore della data di scadenza
        TextView mOptionExpiryDateValue;
        // Testo del banner delle card
        TextView mCardMessageBannerTextView;
        // View del banner delle card
        View mCardMessageBanner;
        // Lista degli insight
        RecyclerView mProgressRecyclerView;
        // Lista degli unità a consumo
        RecyclerView mPayUnitProgressRecyclerView;
        // Bottone che apre i dettagli delle card
        ExpandableListView mExpandableDetail;
        // Bottone che apre il cambio del numero
        ExpandableListView mExpandableContact;
        // banner per la visualizzazione del fee smartphone
        View mSmartphoneBanner;
        // GRUPPO Visibilità data di rinnovo
        Group mOptionRenewalDateGroup;
        // GRUPPO Visibilità data di rinnovo soglia
        Group mOptionThresholdRenewalDateGroup;
        // GRUPPO Visibilità data di scandeza
        Group mOptionExpiryDateGroup;
        // GRUPPO Visibilità prezzo di rinnovo dell'opzione
        Group mOptionPriceGroup;
        // GRUPPO Visibilità prezzo sconto di rinnovo dell'opzione
        Group mOptionDiscountPriceGroup;
        // GRUPPO Visibilità massimo del credito bankato
        Group mOptionMaxGigabankAmountGroup;
        // Valore massimo del credito bankato
        TextView mOptionMaxGigabankAmountValue;
        // GRUPPO Visibilità numero dei coin
        Group mOptionCoinNumberGroup;
        // GRUPPO Visibilità prezzo del coin
        Group mOptionCoinPriceGroup;
        // GRUPPO Visibilità della dimensione del coin
        Group mOptionCoinSizeGroup;
        // Valore del numero di coin
        TextView mOptionCoinNumberValue;
        // Valore del prezzo di rinnovo del coin
        TextView mOptionCoinPriceValue;
        // Dimensione del coin
        TextView mOptionCoinSizeValue;
        TextView mOptionPriceValue;
        TextView mOptionDiscountPriceValue;
        // Separatore dai dati dello status
        View mSeparator;

        /**
         * This constructor also runs for both subclasses on their own layouts.
         * BottomCardViewHolder never calls super.onBind, so it uses none of the views looked up
         * here.
         */
        CardViewHolder(@NonNull View itemView) {
            super(itemView);
            // inizializza il lifecycle alla prima transizione
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            // inizializza tutti gli id a partire dal Root View
            mRootView = itemView;
            mShareIcon = itemView.findViewById(R.id.dashboard_item_options_share_icon);
            mShareLabel = itemView.findViewById(R.id.dashboard_item_options_share_label);
            mRestartGroup = itemView.findViewById(R.id.dashboard_item_options_restart_group);
            mOptionStatus = itemView.findViewById(R.id.option_status);
            mOptionStatusDot = itemView.findViewById(R.id.status_dot);
            mNameValue = itemView.findViewById(R.id.dashboard_item_options_offer_name_value);
            mRestartLabel = itemView.findViewById(R.id.dashboard_item_options_restart_label);
            mRestartIcon = itemView.findViewById(R.id.dashboard_item_options_restart_action_icon);
            mGigabankGroup = itemView.findViewById(R.id.dashboard_item_options_gigabank_group);
            mGigabankIcon = itemView.findViewById(R.id.dashboard_item_options_gigabank_action_icon);
            mGigabankLabel = itemView.findViewById(R.id.dashboard_item_options_gigabank_label);
            mPowerGroup = itemView.findViewById(R.id.dashboard_item_options_power_group);
            mPowerIcon = itemView.findViewById(R.id.dashboard_item_options_power_action_icon);
            mPowerLabel = itemView.findViewById(R.id.dashboard_item_options_power_label);
            mDeactivateGroup = itemView.findViewById(R.id.dashboard_item_options_deactivate_group);
            mDeactivateIcon = itemView.findViewById(R.id.dashboard_item_options_deactivate_action_icon);
            mDeactivateLabel = itemView.findViewById(R.id.dashboard_item_options_deactivate_label);
            mAddGroup = itemView.findViewById(R.id.dashboard_item_options_add_group);
            mAddIcon = itemView.findViewById(R.id.dashboard_item_options_add_action_icon);
            mAddLabel = itemView.findViewById(R.id.dashboard_item_options_add_label);
            mRechargeGroup = itemView.findViewById(R.id.dashboard_item_options_recharge_group);
            mRechargeIcon = itemView.findViewById(R.id.dashboard_item_options_recharge_action_icon);
            mRechargeLabel = itemView.findViewById(R.id.dashboard_item_options_recharge_label);
            mShareDataGroup = itemView.findViewById(R.id.dashboard_item_options_share_data_group);
            mOptionRenewalDateValue = itemView.findViewById(R.id.dashboard_renewal_date_value);
            mOptionThresholdRenewalDateValue = itemView.findViewById(R.id.dashboard_threshold_renewal_date_value);
            mOptionExpiryDateValue = itemView.findViewById(R.id.dashboard_deactivation_date_value);
            mCardMessageBannerTextView = itemView.findViewById(R.id.dashboard_card_message_banner_textView);
            mCardMessageBanner = itemView.findViewById(R.id.dashboard_card_message_banner);
            mProgressRecyclerView = itemView.findViewById(R.id.option_bundle_list);
            mPayUnitProgressRecyclerView = itemView.findViewById(R.id.option_bundle_list_coin);
            mExpandableDetail = itemView.findViewById(R.id.dashboard_expandable_description);
            mExpandableContact = itemView.findViewById(R.id.dashboard_expandable_contact_detail);
            mSmartphoneBanner = itemView.findViewById(R.id.banner_sconto);
            mOptionRenewalDateGroup = itemView.findViewById(R.id.dashboard_item_option_renewal_date_group);
            mOptionThresholdRenewalDateGroup = itemView.findViewById(R.id.dashboard_item_option_threshold_renewal_date_group);
            mOptionExpiryDateGroup = itemView.findViewById(R.id.dashboard_item_option_expiry_date_group);
            mOptionPriceGroup = itemView.findViewById(R.id.dashboard_item_option_renewal_price_group);
            mOptionDiscountPriceGroup = itemView.findViewById(R.id.dashboard_item_option_discount_price_group);
            mOptionMaxGigabankAmountGroup = itemView.findViewById(R.id.dashboard_item_option_max_gigabank_amount_group);
            mOptionMaxGigabankAmountValue = itemView.findViewById(R.id.dashboard_gigabank_max_label);
            mOptionCoinNumberGroup = itemView.findViewById(R.id.dashboard_item_option_coin_number_group);
            mOptionCoinPriceGroup = itemView.findViewById(R.id.dashboard_item_option_coin_price_group);
            mOptionCoinSizeGroup = itemView.findViewById(R.id.dashboard_item_option_coin_size_group);
            mOptionCoinNumberValue = itemView.findViewById(R.id.dashboard_detail_number_coin_value);
            mOptionCoinPriceValue = itemView.findViewById(R.id.dashboard_detail_price_coin_value);
            mOptionCoinSizeValue = itemView.findViewById(R.id.dashboard_detail_size_coin_value);
            mOptionPriceValue = itemView.findViewById(R.id.dashboard_renewal_price_value);
            mOptionDiscountPriceValue = itemView.findViewById(R.id.dashboard_discount_price_value);
            mSeparator = itemView.findViewById(R.id.status_separator);

        }

        /**
         * The last flag is true only when the line is past the grace period or at zero credit and
         * isZeroCredit() is false. The pay-unit list below uses the same check without isZeroCredit(), and it never
         * marks the threshold date as shown.
         */
        private void initOptionBundleList(CardOptionWrapper option) {
            // recupera l'oggetto option
            Option optionMessage = option.getOption();
            String log = "initOptionBundleList: size = " + (optionMessage.getInsights().size() > 0 ? optionMessage.getInsights().size() : 0);
            // inizializza la lista di servizi in opzione
            mProgressRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // crea ed associa l'adapter della lista di servizi in opzione
            OptionBundleAdapter adapter = new OptionBundleAdapter(mContext, mTrafficType, optionMessage, mPaymentType, mOptionRenewalDateShown, mIsThresholdRenewalDateShown, (isGracePeriodOut(option) || isZeroCreditLine(option)) && !optionMessage.isZeroCredit());
            mProgressRecyclerView.setAdapter(adapter);
            adapter.addWrappedMultipleItems(retrieveOptionInsightsWrappedList(optionMessage.getInsights()));
        }

        private void initPayUnitBundleList(final CardOptionWrapper option) {
            // recupera l'oggetto option
            Option pricesOption = option.getOption();
            // The list is hidden first so a recycled holder does not keep a previous card's list
            // when this card has no pay units.
            mPayUnitProgressRecyclerView.setVisibility(View.GONE);
            // Pay-unit insights get their own list only when getInsights() has more than one entry, because
            // retrieveSortedList drops them from the main list in exactly that case. A single
            // pay-unit insight stays in the main list and is wrapped there as PAYUNIT.
            if (pricesOption.getInsights().size() > 1) {
                List<app.model7.DataInsight> pricesInsights = new ArrayList<>();
                for (app.model7.DataInsight pricesInsight  : pricesOption.getInsights() ) {
                    if (isPayUnit(pricesInsight)) {
                        pricesInsights.add(pricesInsight);
                    }
                }
                String log = "initPayUnitBundleList: size = " + pricesInsights.size();
                if (pricesInsights.size() > 0) {

                    // inizializza la lista di servizi in opzione
                    mPayUnitProgressRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    // crea ed associa l'adapter della lista di servizi in opzione
                    OptionBundleAdapter adapter = new OptionBundleAdapter(mContext, mTrafficType, pricesOption, mPaymentType, mOptionRenewalDateShown, false, (isGracePeriodOut(option) || isZeroCreditLine(option)));
                    mPayUnitProgressRecyclerView.setAdapter(adapter);
                    List<DataInsightWrapped> wrappedPayUnits = new ArrayList<>();
                    for (int i = 0; i < pricesInsights.size(); i++) {
                        if (i == 0) {
                            wrappedPayUnits.add(new DataInsightWrapped(0, pricesInsights.get(i), OfferType.PAYUNIT));
                        }
                        wrappedPayUnits.add(new DataInsightWrapped(1, pricesInsights.get(i), OfferType.PAYUNIT));
                    }
                    adapter.addWrappedMultipleItems(wrappedPayUnits);
                    mPayUnitProgressRecyclerView.setVisibility(View.VISIBLE);

                }
            }
        }

        /**
         * A gigabank OFFER at option level wins over the Casa Tre check. Otherwise the name comes
         * from getName().
         */
        private void initOptionName(Option option) {
            // Controlla se il Wind Gigabank è presente
            if (isGigabankOffer(option)) {
                mNameValue.setText(mContext.getString(R.string.tre_gigabank_name));
            } else if (isCasaTreOffer(option)) {
                mNameValue.setText(mContext.getString(R.string.tre_casa_tre_name));
            } else {
                mNameValue.setText(option.getName());
            }
        }

        @Override
        public void onBind(CardOptionModel model) {
            CardOptionWrapper cardOptionWrapper = (CardOptionWrapper) model;
            String log = "onBind: option = " + cardOptionWrapper.getOption().getName();
            // Registra il listener per il cambio del traffic type
            if (!mTrafficTypeChangedListeners.contains(this))
                mTrafficTypeChangedListeners.add(this);
            // passa il lifecycle lo stato di resume, così
            // che gli oggetti LiveData possono inviare dei
            // messaggi
            lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
            // The order of these calls matters. initOptionInfo sets mOptionRenewalDateShown and
            // mIsThresholdRenewalDateShown through initOptionRenewalDate, and initOptionBundleList
            // passes both to OptionBundleAdapter, so it must come after. showOptionInfoSeparator
            // reads the info groups that initOptionInfo made visible.
            // initOptionDetailExpadableListView reads the CTA groups through showEndingSeparator,
            // so it must follow initOptionCTA. The banner is set by initOptionStatus, then
            // fillRicaricaSpecial, then fillSharingView, and each initCardBanner call replaces the
            // previous one, so the last of them wins.
            initOptionStatus(cardOptionWrapper);
            initOptionName(cardOptionWrapper.getOption());
            mOptionRenewalDateShown = null;
            mIsThresholdRenewalDateShown = false;
            initOptionInfo(cardOptionWrapper, stack.getCustomerStack());
            // This must stay after initOptionInfo, because it only reads the visibility each info
            // group got there.
            showOptionInfoSeparator();
            // mOptionRenewalDateShown and mIsThresholdRenewalDateShown live on the adapter, not on
            // the holder, so they are reset before initOptionInfo on every bind and only
            // initOptionRenewalDate sets them again.
            initOptionBundleList(cardOptionWrapper);
            initPayUnitBundleList(cardOptionWrapper);
            initOptionCTA(cardOptionWrapper);
            // showEndingSeparator is evaluated inside this call and reads the visibility of the
            // CTA groups, which initOptionCTA has just set.
            initOptionDetailExpadableListView(cardOptionWrapper, stack.getStackType());
            initSmartphoneBanner(cardOptionWrapper);
        }

        /**
         * Inizializza tutte le properties correlate con
         * tutte le informazioni riguardanti l'offerta in opzione
         *
         * @param option
         * @param customerType
         */
        private void initOptionInfo(final CardOptionWrapper option, String customerType) {

            Option optionMessage = option.getOption();
            String renewalDateFormatter = mContext.getResources().getString(R.string.dashboard_option_renewable_formatter);
            String log = "initOptionInfo: customerType = " + customerType;

            mOptionRenewalDateGroup.setVisibility(View.GONE);
            mOptionThresholdRenewalDateGroup.setVisibility(View.GONE);
            mOptionExpiryDateGroup.setVisibility(View.GONE);
            mOptionMaxGigabankAmountGroup.setVisibility(View.GONE);
            mOptionCoinNumberGroup.setVisibility(View.GONE);
            mOptionCoinSizeGroup.setVisibility(View.GONE);
            mOptionCoinPriceGroup.setVisibility(View.GONE);

            // customerType is stack.getCustomerStack(), so the else-if below tests the same value. Any value
            // other than "WIND" or "TRE" skips both date branches but still fills price, gigabank,
            // coin, special and sharing info.
            if(customerType.equals("WIND")){
                if(!TextUtils.isEmpty(optionMessage.getRenewalDate())) {
                    Spanned renewalDate = null;
                    if (!TextUtils.isEmpty(optionMessage.getRenewalDate())) {
                        renewalDate = StringsHelper.fromHtml(String.format(renewalDateFormatter, StringsHelper.getRenewalDateForCB3(optionMessage.getFormattedRenewalDate())));
                    }
                    if (!TextUtils.isEmpty(renewalDate)) {
                        mOptionRenewalDateGroup.setVisibility(View.VISIBLE);
                        mOptionRenewalDateValue.setText(renewalDate);
                    }
                }
                // The expiry date is shown only when it differs from the renewal date ignoring case, so an
                // option whose expiry equals its renewal date shows one date.
                if (!TextUtils.isEmpty(optionMessage.getDeactivationDate()) && !optionMessage.getDeactivationDate().equalsIgnoreCase(optionMessage.getRenewalDate())) {
                    Spanned expirationDate = null;
                    if (!TextUtils.isEmpty(optionMessage.getDeactivationDate())) {
                        expirationDate = StringsHelper.fromHtml(String.format(renewalDateFormatter, StringsHelper.getRenewalDateForCB3(optionMessage.getFormattedDeactivationDate())));
                    }
                    if (!TextUtils.isEmpty(expirationDate)) {
                        mOptionExpiryDateGroup.setVisibility(View.VISIBLE);
                        mOptionExpiryDateValue.setText(expirationDate);
                    }
                }
                // This runs after the renewal date may have been shown and hides it again for this
                // one parent bundle code.
                if (isParentFMCUnlimitedGbBundle(optionMessage)) {
                    mOptionRenewalDateGroup.setVisibility(View.GONE);
                }
            }else if (stack.getCustomerStack().equals("TRE")) {
                // inizializza la data di rinnovo
                initOptionRenewalDate(optionMessage, mOptionRenewalDateValue, mOptionThresholdRenewalDateValue, mOptionRenewalDateGroup, mOptionThresholdRenewalDateGroup);
            }
            // inizializza il prezzo dell'opzione
            fillOptionPrice(option, customerType);
            // se ci sono aggiungi quella del gigabank e quella dell'unità a consumo (coin)
            fillGigabankView(optionMessage);
            fillPayUnitView(optionMessage);
            // se l'opzione è ricarica speciale
            fillRicaricaSpecial(optionMessage);
            // se il dato è condivisibile mostra il banner relativo
            fillSharingView(optionMessage);
            // Cambia la visibilità della view in base allo sconto dell'opzione.
            fillSmartphoneDiscountPrice(option);
        }

        private void fillOptionPrice(CardOptionWrapper option, String customerType) {

            Option optionMessage = option.getOption();

            if (customerType.equals("WIND")) {
                String originalPrice = option.getOption().getCosto();
                String scontoPrice = option.getOption().getDiscountPrice();

                // All four checks are needed. The difference below parses both strings, so they
                // must not be empty, and only master options flagged isOneMaster show this line.
                if (option.isOneMaster() && !TextUtils.isEmpty(scontoPrice) && !TextUtils.isEmpty(originalPrice) && isOptionMaster(option.getOption())) {

                    // Double.valueOf throws NumberFormatException on a non-numeric price. The fee
                    // is the discount minus the price, printed with String.valueOf: scontoPrice
                    // "10" and originalPrice "7" give "3.0", and swapped values give a negative
                    // fee.
                    double pricesFee = Double.valueOf(scontoPrice) - Double.valueOf(originalPrice);
                    Spanned renewal = StringsHelper.fromHtml(
                        String.format(mContext.getResources().getText(R.string.next_renewal_price_infoline).toString(), Extensions.getNumberAsStringDeletingDecimalIfZero(scontoPrice), String.valueOf(pricesFee)));

                    mOptionPriceValue.setText(renewal);
                    mOptionPriceGroup.setVisibility(View.VISIBLE);
                } else {
                    mOptionPriceGroup.setVisibility(View.GONE);
                }
            } else if (customerType.equals("TRE")){
                // cerca il valore complessivo della prezzo dell'opzione
                Price optionPrice = optionMessage.getPrice();
                // inizializza lo prezzo
                Spanned renewalPrice = new SpannableString("");
                // controlla l'esistenza del prezzo dell'opzione
                if (optionPrice != null) {
                    // crea uno spanned con il prezzo dell'opzione
                    renewalPrice = retrieveOptionPriceSpanned(optionPrice);
                }
                // se il prezzo dell'opzione contiene delle informazioni
                if (!TextUtils.isEmpty(renewalPrice)) {
                    // allora mostra il prezzo dell'opzione
                    mOptionPriceGroup.setVisibility(View.VISIBLE);
                    mOptionPriceValue.setText(renewalPrice);
                } else {
                    mOptionPriceGroup.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Inizializza le prorietà del Wind Gigabank se è abilitato
         *
         * @param option
         */
        private void fillGigabankView(Option option) {

            String log = "fillGigabankView: " + option.getGigabank();

            // controlla se il Wind Gigabank è presente
            GigaBank gigabank = option.getGigabank();
            // ed è abilitato
            if (gigabank != null && gigabank.getGigabank() != null && gigabank.getGigabank()) {
                // allora inizializza la view relativa al gigabank
                initGigabankFieldsByType(gigabank);
            } else if (option.getInsights().size() > 0) {
                // altrimenti cerca il gigabank all'interno della lista degli insights
                for (app.model7.DataInsight insight : option.getInsights()) {
                    // controlla se il gigabank è presente
                    GigaBank gigabankInsight = insight.getGigabank();
                    // ed è abilitato
                    if (gigabankInsight != null && gigabankInsight.getGigabank() != null && gigabankInsight.getGigabank()) {
                        // allora inizializza la view relativa al gigabank
                        initGigabankFieldsByType(gigabankInsight);
                    }
                }
            }
        }

        /**
         * Inizializza le proprietà del Plafond e le mostra per i tipi INCLUSE e OFFER.
         *
         * @param gigabank
         */
        private void initGigabankFieldsByType(GigaBank gigabank) {
            String gigabankMaxAmountZeroFormat = mContext.getResources().getString(R.string.tre_gigabank_detail_max_formatter);
            mOptionMaxGigabankAmountValue.setText(StringsHelper.fromHtml(
                    String.format(gigabankMaxAmountZeroFormat, formatPlafond(gigabank.getPlafondGigaBank()))));

            // The amount text is set for every type, but the group is shown only for INCLUSE and
            // OFFER.
            switch (gigabank.getGigabankTypeEnum()) {
                case INCLUSE:
                case OFFER:
                    mOptionMaxGigabankAmountGroup.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Inizializza le proprietà del coin, cioè dell'insight per le opzioni che hanno
         * la proprietà flagPayUnit abilitata. Non considera l'attributo bankable e quindi
         * in ogni caso mostra le voci relative al coin.
         *
         * @param option
         */
        private void fillPayUnitView(Option option) {

            if (option.getInsights().size() > 0) {
                // controlla se ha l'insight dell'unità a consumo
                app.model7.DataInsight coinInsight = getPayUnitInsight(option);
                if (coinInsight != null) {
                    // recupera l'oggetto coin
                    PayUnit coin = coinInsight.getPayUnit();
                    // se c'è il numero di coin e se il numero di coin è maggiore di zero
                    if (coin != null && coin.getNumberCoin() != null && coin.getNumberCoin() > 0) {
                        // allora mostra il numero di coin
                        String coinNumber = coin.getNumberCoin().toString();
                        mOptionCoinNumberGroup.setVisibility(View.VISIBLE);
                        mOptionCoinNumberValue.setText(coinNumber);
                    }
                    // se c'è la dimensione del coin
                    if (coin != null && !TextUtils.isEmpty(coin.getSizeCoin())) {
                        // allora mostra la dimensione del coin
                        mOptionCoinSizeGroup.setVisibility(View.VISIBLE);
                        mOptionCoinSizeValue.setText(coin.getSizeCoin());
                    }
                    // se esiste il prezzo
                    if (coin != null && !TextUtils.isEmpty(coin.getPriceCoin())) {
                        // allora mostra il prezzo del coin
                        mOptionCoinPriceGroup.setVisibility(View.VISIBLE);
                        mOptionCoinPriceValue.setText(coin.getPriceCoin());
                    }
                }
            }
        }

        /**
         * Inizializza le proprietà del Ricarica speciale
         *
         * @param option
         */
        private void fillRicaricaSpecial(Option option) {
            String log = "initOptionInfo: isSpecial " + isRicaricaSpecialCard(option);
            // An R_SPECIAL option shows the power period message as its banner. fillSharingView
            // runs afterwards and replaces it for shared options.
            if (isRicaricaSpecialCard(option)) {
                mOptionRenewalDateValue.setVisibility(View.VISIBLE);
                log = "initOptionInfo: " + option.getCode();
                // ricavo tutta la  struttura di stato del POTERE  e ne mostro solo il messaggio
                PowerPeriod powerPeriod = mDashboardViewModel.getPowerPeriod();
                log = "initOptionInfo: powerPeriod = " + powerPeriod;
                // mostro sul banner le informazioni sullo stato del potere
                initCardBanner(Html.fromHtml(powerPeriod.getMessage()), R.drawable.bg_gradient_fucsia);
            }
        }

        /**
         * Inizializza le proprietà relative alla condivisione (del dato)
         *
         * @param option
         */
        private void fillSharingView(Option option) {
            // CHILD options hide all three date groups, including ones initOptionInfo just made
            // visible, so this must stay after the date setup. PARENT and UNKNOWN roles show the
            // parent banner instead and keep their dates.
            if (option.getFamily() != null && option.getFamily().getRoleEnum() == SharedDataRole.CHILD) {
                mOptionRenewalDateGroup.setVisibility(View.GONE);
                mOptionThresholdRenewalDateGroup.setVisibility(View.GONE);
                mOptionExpiryDateGroup.setVisibility(View.GONE);
                initCardBanner(new SpannableString(mContext.getString(R.string.share_child_message)), R.drawable.header_gradient);
            } else if (isSharedDataGroupVisible(option)) {
                initCardBanner(new SpannableString(mContext.getString(R.string.share_parent_message)), R.drawable.header_gradient);
            }

        }

        private void fillSmartphoneDiscountPrice(CardOptionWrapper itemModel) {

            String renewalPrice = itemModel.getOption().getCosto();

            if (itemModel.isScontoFee() && itemModel.isOneMaster() && !TextUtils.isEmpty(renewalPrice)) {
                renewalPrice += mContext.getResources().getString(R.string.euro_string);
                mOptionDiscountPriceGroup.setVisibility(View.VISIBLE);
                mOptionDiscountPriceValue.setText(renewalPrice);
            } else {
                mOptionDiscountPriceGroup.setVisibility(View.GONE);
            }
        }

        private void initOptionCTA(CardOptionWrapper option) {

            Option optionMessage = option.getOption();
            // CTA Gigabank
            mGigabankGroup.setVisibility(isGigabankEligible(optionMessage) ? View.VISIBLE : View.GONE);
            // The eligible code is looked up again at click time rather than captured. An empty
            // code sends nothing to the listener.
            View.OnClickListener gigabankEligibleOnClickListener = v -> {
                if (mListener != null) {
                    // ricava il gigabank eleggibile dall'opzione
                    String code = retrieveGigaBankEligibleCode(optionMessage);
                    // invia il codice del gigabank eleggibile
                    if (!TextUtils.isEmpty(code)) {
                        mListener.onGigabankClicked(code);
                    }
                }
            };
            mGigabankIcon.setOnClickListener(gigabankEligibleOnClickListener);
            mGigabankLabel.setOnClickListener(gigabankEligibleOnClickListener);

            // ===========================================
            // RESTART CTA
            // ===========================================


            mRestartGroup.setVisibility(optionMessage.isRestartable() ? View.VISIBLE : View.GONE);

            View.OnClickListener restartOnClickListener = v -> {
                if (mListener != null) {
                    // riattiva l'opzione
                    mListener.onRestartClick(optionMessage);
                    mDashboardViewModel.trackDashboardOSecondRestart();
                }

            };

            mRestartIcon.setOnClickListener(restartOnClickListener);
            mRestartLabel.setOnClickListener(restartOnClickListener);

            // ===========================================
            // SHARE DATA CTA
            // ===========================================

            // mostra o nasconde l'elemento
            mShareDataGroup.setVisibility(isSharedDataGroupVisible(optionMessage) ? View.VISIBLE : View.GONE);
            View.OnClickListener shareDataOnClickListener = v -> {
                // al click del simbolo della condivisione del data
                if (mListener != null) {
                    // Richiama l'evento di condivisione
                    mListener.onShareDataClick(optionMessage);
                    mDashboardViewModel.trackDashboardOSecondShare();
                }
            };
            mShareLabel.setOnClickListener(shareDataOnClickListener);
            mShareIcon.setOnClickListener(shareDataOnClickListener);


            // ///////////// Disattivazione opzione
            String OPTION_TRY_DATA_CODE = "TRY";
            // getTokenValue().contains matches a whole element exactly, with case, so "try" or "TRY_X" keep
            // the CTA. isRicaricaSpecialCard, by contrast, compares codes ignoring case.
            if (!optionMessage.getTokenValue().contains(OPTION_TRY_DATA_CODE) && optionMessage.isDeactivable()) {
                mDeactivateGroup.setVisibility(View.VISIBLE);
            } else {
                mDeactivateGroup.setVisibility(View.GONE);
            }
            View.OnClickListener deactivateOnClickListener = v -> {
                if (mListener != null) {
                    mListener.onOptionDeactivationClick(optionMessage);
                    // invia all'analytics che è stata scelta la disattivazione opzione
                    mDashboardViewModel.trackDashboardOSecondDeactivation();
                }
            };
            mDeactivateLabel.setOnClickListener(deactivateOnClickListener);
            mDeactivateIcon.setOnClickListener(deactivateOnClickListener);

            // Ricarica speciale
            mPowerGroup.setVisibility(isRicaricaSpecialCard(option.getOption()) ? View.VISIBLE : View.GONE);
            View.OnClickListener powerOnClickListener = v -> {
                if (mListener != null) {
                    mListener.onRipetiSpecialClick();
                }
            };
            mPowerLabel.setOnClickListener(powerOnClickListener);
            mPowerIcon.setOnClickListener(powerOnClickListener);

            // Aggiungi
            boolean isZeroCreditTre = isZeroCreditTreLine(optionMessage);
            // getTrafficToAdd rebuilds and sorts its candidates on every call. The three calls
            // here agree because nothing changes between them. On zero-credit TRE lines the group
            // is hidden, but the label and listeners below are still set.
            mAddGroup.setVisibility(!isZeroCreditTre && getTrafficToAdd(optionMessage) != null ? View.VISIBLE : View.GONE);
            if (getTrafficToAdd(optionMessage) != null) {
                String buildTrafficText = mContext.getString(R.string.dashboard_add) + " " + retrieveLabel(getTrafficToAdd(optionMessage));
                mAddLabel.setText(buildTrafficText);
                Pair<TrafficGroup, ServiceType> trafficToAdd = getTrafficToAdd(optionMessage);
                View.OnClickListener addOnClickListener = v -> {
                    // trafficToAdd is captured at bind time, so a click uses the zone and type
                    // chosen then. A later traffic-type filter change does not alter it.
                    if (mListener != null && trafficToAdd != null) {
                        mListener.onAddClick(trafficToAdd.getFirst(), trafficToAdd.getSecond());
                    }
                };
                mAddLabel.setOnClickListener(addOnClickListener);
                mAddIcon.setOnClickListener(addOnClickListener);

            }
            // /////////// CTA RICARICA PAYG
            boolean rechargeCTAVisible = showTopUpCTA(option);
            mRechargeGroup.setVisibility(rechargeCTAVisible ? View.VISIBLE : View.GONE);
            View.OnClickListener rechargeOnClickListener = v -> {
                if (mListener != null) {
                    mListener.onRechargeClick();
                    mDashboardViewModel.trackDashboardSecondTopUp();
                }
            };
            mRechargeLabel.setOnClickListener(rechargeOnClickListener);
            mRechargeIcon.setOnClickListener(rechargeOnClickListener);

        }

        private boolean showTopUpCTA(CardOptionWrapper option) {
            boolean isZeroCreditTre = isZeroCreditTreLine(option.getOption());
            boolean isZeroCreditWLR = isZeroCreditLine(option);
            boolean isGracePeriodOut = isGracePeriodOut(option);
            return isZeroCreditTre || isZeroCreditWLR || isGracePeriodOut;
        }

        private boolean isZeroCreditTreLine(Option option) {
            // Only CEASED and INACTIVE count. A null status is treated as not at zero credit.
            return option != null && option.getStatusType() != null && (option.getStatusType() == ServiceStatus.CEASED || option.getStatusType() == ServiceStatus.INACTIVE);
        }

        @Override
        @NonNull
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        private void initOptionDetailExpadableListView(final CardOptionWrapper optionWrapper, LineStack stackType) {

            // Deactivation requested from inside the detail view goes to the same listener and
            // analytics event as the card's own deactivation CTA.
            OptionDetailAdapter adapter = new OptionDetailAdapter(mContext, mDashboardViewModel, stackType, showEndingSeparator(), updatedOption -> {
                if (mListener != null) {
                    // disattiva l'opzione
                    mListener.onOptionDeactivationClick(updatedOption);
                    mDashboardViewModel.trackDashboardOSecondDeactivation();
                }
            });
            // The map is keyed by the same string used as the only group title, and it holds just
            // this card's wrapper.
            HashMap<String, List<CardOptionWrapper>> map = new HashMap<>();
            List<String> childList = new ArrayList<>();
            childList.add(mContext.getResources().getString(R.string.dashboard_option_insight_detail));
            List<CardOptionWrapper> internalOption = new ArrayList<>();
            internalOption.add(optionWrapper);
            map.put(mContext.getResources().getString(R.string.dashboard_option_insight_detail), internalOption);

            mExpandableDetail.setAdapter(adapter);
            // This runs on every tap of the group header. A fetch starts only when the group is
            // being expanded and the wrapper has no offer detail yet. Once setOfferDetail has run,
            // later expansions reuse the stored detail and make no request.
            mExpandableDetail.setOnGroupClickListener((parent, Line, groupPosition, id) -> {
                if (!parent.isGroupExpanded(groupPosition) && optionWrapper.getOfferDetail() == null) {
                    // codice di analytics
                    mDashboardViewModel.trackDashboardOSecondDetails();
                    // The shared LiveData is cleared before observe, because observe delivers the
                    // current value at once. Otherwise a detail or error left by another card
                    // would be applied to this one.
                    mDashboardViewModel.clearTiedPaymentMethodLiveData();
                    mDashboardViewModel.clearOfferDetailLiveData();
                    mDashboardViewModel.getCurrentOfferDetail().observe(CardViewHolder.this, message -> {
                        if (message instanceof firebase.Success) {

                            // Removing the observer on the first success or error makes each fetch
                            // one-shot, so a later fetch for another card cannot refresh this
                            // card's adapter.
                            mDashboardViewModel.getCurrentOfferDetail().removeObservers(CardViewHolder.this);

                            OfferDetail offerDetail = message.getData();
                            if (offerDetail != null) {
                                // On the LEGACY stack, an option whose getTokenValue() list holds the exact
                                // element "TIED" also needs the tied payment method. The detail is
                                // stored and the adapter refreshed only when that second value
                                // arrives, so both appear together.
                                if (stackType.equals(LineStack.LEGACY) && optionWrapper.getOption().getTokenValue().contains("TIED")) {
                                    mDashboardViewModel.getTiedPaymentMethodLiveData().observe(CardViewHolder.this, windTiedPaymentMethodMessage -> {
                                        // A null message, or one with no payload, is ignored and
                                        // the observer stays registered until a usable value
                                        // comes.
                                        if (windTiedPaymentMethodMessage != null && windTiedPaymentMethodMessage.getData() != null) {
                                            mDashboardViewModel.getTiedPaymentMethodLiveData().removeObservers(CardViewHolder.this);
                                            optionWrapper.setOfferDetail(offerDetail);
                                            // imposta il metodo di pagamento tied
                                            optionWrapper.setWindTiedPaymentMethod(windTiedPaymentMethodMessage.getData());
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    optionWrapper.setOfferDetail(offerDetail);
                                    String log = "offerDetailOnChange: optionWrapper = " + optionWrapper;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (message instanceof firebase.Failure) {
                            // rimuovi subito l'observer dall'osservazione sul dettaglio
                            mDashboardViewModel.getCurrentOfferDetail().removeObservers(CardViewHolder.this);
                            mDashboardViewModel.postError(mContext, message);
                        }
                    });
                    if (optionWrapper.getOfferDetail() == null) {
                        mDashboardViewModel.fetchCurrentOfferDetail(optionWrapper.getOption(), LocaleHelper.getCurrentLocale(mContext).getLanguage());
                        if (stackType.equals(LineStack.LEGACY) && optionWrapper.getOption().getTokenValue().contains("TIED")) {
                            mDashboardViewModel.fetchTiedPaymentMethodLiveData();
                        }
                    }
                }
                // Returning false lets ExpandableListView do its own expand or collapse after this
                // handler.
                return false;
            });
            adapter.swap(childList, map);

        }

        private void initOptionNumberExpadableListView(final CardOptionWrapper optionWrapper, LineStack stackType) {

            OptionContactDetailAdapter adapter = new OptionContactDetailAdapter(mContext, mDashboardViewModel, showEndingSeparator(), new OptionContactDetailAdapter.OptionContactClickListener() {

                @Override
                public void onSavePhoneNumber(List<ChangeOrderParameters> orderParameters) {
                    mDashboardViewModel.editOffer(
                            optionWrapper.getOption().getCode(),
                            orderParameters);
                }

                @Override
                public void onCancel() {

                }
            });
            HashMap<String, List<CardOptionWrapper>> map = new HashMap<>();
            List<String> childList = new ArrayList<>();
            childList.add(mContext.getResources().getString(R.string.recapito_comunicazione));
            List<CardOptionWrapper> internalOption = new ArrayList<>();
            internalOption.add(optionWrapper);
            map.put(mContext.getResources().getString(R.string.recapito_comunicazione), internalOption);

            mExpandableContact.setAdapter(adapter);
            mExpandableContact.setOnGroupClickListener((parent, Line, groupPosition, id) -> {
                if (!parent.isGroupExpanded(groupPosition) && optionWrapper.getOfferDetail() == null) {
                    // codice per i dati analytics
                    mDashboardViewModel.trackDashboardOSecondDetails();
                    mDashboardViewModel.clearTiedPaymentMethodLiveData();
                    mDashboardViewModel.clearOfferDetailLiveData();
                    mDashboardViewModel.getCurrentOfferDetail().observe(CardViewHolder.this, message -> {
                        if (message instanceof firebase.Success) {

                            mDashboardViewModel.getCurrentOfferDetail().removeObservers(CardViewHolder.this);

                            OfferDetail offerDetail = message.getData();
                            if (offerDetail != null) {
                                if (stackType.equals(LineStack.LEGACY) && optionWrapper.getOption().getTokenValue().contains("TIED")) {
                                    mDashboardViewModel.getTiedPaymentMethodLiveData().observe(CardViewHolder.this, windTiedPaymentMethodMessage -> {
                                        if (windTiedPaymentMethodMessage != null && windTiedPaymentMethodMessage.getData() != null) {
                                            mDashboardViewModel.getTiedPaymentMethodLiveData().removeObservers(CardViewHolder.this);
                                            optionWrapper.setOfferDetail(offerDetail);
                                            // imposta il metodo di pagamento tied
                                            optionWrapper.setWindTiedPaymentMethod(windTiedPaymentMethodMessage.getData());
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    optionWrapper.setOfferDetail(offerDetail);
                                    String log = "offerDetailOnChange: optionWrapper = " + optionWrapper;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (message instanceof firebase.Failure) {
                            // rimuovi subito l'observer dall'osservazione sul dettaglio
                            mDashboardViewModel.getCurrentOfferDetail().removeObservers(CardViewHolder.this);
                            mDashboardViewModel.postError(mContext, message);
                        }
                    });
                    if (optionWrapper.getOfferDetail() == null) {
                        mDashboardViewModel.fetchCurrentOfferDetail(optionWrapper.getOption(), LocaleHelper.getCurrentLocale(mContext).getLanguage());
                        if (stackType.equals(LineStack.LEGACY) && optionWrapper.getOption().getTokenValue().contains("TIED")) {
                            mDashboardViewModel.fetchTiedPaymentMethodLiveData();
                        }
                    }
                }
                return false;
            });
            adapter.swap(childList, map);

        }

        @Override
        void onUnbind() {
            mTrafficTypeChangedListeners.remove(this);
            // DESTROYED makes LiveData remove every observer owned by this holder. Clearing the
            // shared LiveData keeps the next card's first observe from getting this card's detail
            // or tied payment method.
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
            mDashboardViewModel.getCurrentOfferDetail().removeObservers(CardViewHolder.this);
            mDashboardViewModel.getTiedPaymentMethodLiveData().removeObservers(CardViewHolder.this);
            mDashboardViewModel.clearTiedPaymentMethodLiveData();
            mDashboardViewModel.clearOfferDetailLiveData();
            // initCardBanner only ever makes the banner visible, so it is hidden here before the
            // holder is reused for another card.
            mCardMessageBanner.setVisibility(View.GONE);
        }

        private void initOptionStatus(@org.jetbrains.annotations.NotNull CardOptionWrapper optionWrapper) {
            boolean isLineSuspended = optionWrapper.isLineSuspended();
            Option option = optionWrapper.getOption();
            ServiceStatus statusCode = option.getStatusType();
            String prefixText = mContext.getResources().getString(R.string.generic_status_option).concat(" ");
            String status;
            // The checks run in priority order. A suspended line wins over everything. Grace
            // period in wins over grace period out. Zero credit counts only on the WIND stack when
            // isZeroCredit() is false. The option's own status code is used only when none of these apply.
            if (!isLineSuspended) {
                if (isGracePeriodIn(optionWrapper)) {
                    Spanned gracePeriodInMessage = buildGracePeriodInBannerMessage(optionWrapper);
                    // This banner can be replaced later in the same bind, because
                    // fillRicaricaSpecial and fillSharingView also call initCardBanner.
                    initCardBanner(gracePeriodInMessage, R.drawable.yellow_gradient);
                    status = mContext.getResources().getString(R.string.generic_status_grace_period);
                    mOptionStatus.setText(prefixText.concat(status));
                    mOptionStatusDot.setColorFilter(mContext.getResources().getColor(R.color.color_dark_yellow));
                } else if (isGracePeriodOut(optionWrapper)) {
                    status = mContext.getResources().getString(R.string.generic_status_grace_period_out);
                    mOptionStatus.setText(prefixText.concat(status));
                    mOptionStatusDot.setColorFilter(mContext.getResources().getColor(R.color.windMainTrafficBarDarkColor));
                } else if (isZeroCreditLine(optionWrapper) && stack.getCustomerStack().equals("WIND") && !option.isZeroCredit() ) {
                    status = mContext.getResources().getString(R.string.generic_status_suspended);
                    mOptionStatus.setText(prefixText.concat(status));
                    mOptionStatusDot.setColorFilter(mContext.getResources().getColor(R.color.windMainTrafficBarDarkColor));

                } else {
                    // altrimenti prendere il codice di stato dell'opzione
                    switchOnOptionStatus(statusCode, prefixText);
                }
            } else {
                status = mContext.getResources().getString(R.string.generic_status_suspended);
                mOptionStatus.setText(prefixText.concat(status));
                mOptionStatusDot.setColorFilter(mContext.getResources().getColor(R.color.colorRed));
            }
        }

        /**
         * @param statusCode
         * @param prefixText
         */
        private void switchOnOptionStatus(ServiceStatus statusCode, String prefixText) {
            // INACTIVE and CEASED show the grace-period-out text with a red dot. The
            // grace-period-out branch of initOptionStatus uses a different color for the same
            // text. Any other value shows as active.
            switch (statusCode) {
                case INACTIVE:
                case CEASED: {
                    String gracePeriodInStatus = mContext.getResources().getString(R.string.generic_status_grace_period_out);
                    mOptionStatus.setText(prefixText.concat(gracePeriodInStatus));
                    mOptionStatusDot.setColorFilter(mContext.getResources().getColor(R.color.colorRed));
                    break;
                }
                default: {
                    String status = mContext.getResources().getString(R.string.generic_status_active);
                    mOptionStatus.setText(prefixText.concat(status));
                    mOptionStatusDot.setColorFilter(mContext.getResources().getColor(R.color.green_done));
                }
            }
        }

        private void initSmartphoneBanner(final CardOptionWrapper optionWrapper) {

            mSmartphoneBanner.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onScontoClick();
                }
            });

            // The click listener is set even while the banner is hidden. The banner needs
            // isScontoFee and isSmartPhoneMaster, while the discount price row needs isScontoFee
            // and isOneMaster.
            if (optionWrapper.isScontoFee() && optionWrapper.isSmartPhoneMaster()) {
                mSmartphoneBanner.setVisibility(View.VISIBLE);
            } else {
                mSmartphoneBanner.setVisibility(View.GONE);
            }
        }

        /**
         * Inizializza la View per la presentazione di un banner in fondo alla card
         *
         * @param textMessage
         * @param backgroundId
         */
        private void initCardBanner(Spanned textMessage, int backgroundId) {
            // Each call replaces the previous text and background, so within one bind the last
            // caller decides the banner.
            mCardMessageBannerTextView.setText(textMessage);
            mCardMessageBanner.setVisibility(View.VISIBLE);
            mCardMessageBanner.setBackgroundResource(backgroundId);
        }

        private boolean isGracePeriodIn(CardOptionWrapper optionWrapper) {
            // GRACE_PERIOD_START counts as being inside the grace period.
            return optionWrapper.getmLineStatusInfo() == BannerType.GRACE_PERIOD_IN ||
                    optionWrapper.getmLineStatusInfo() == BannerType.GRACE_PERIOD_START;
        }

        private boolean isGracePeriodOut(CardOptionWrapper optionWrapper) {
            return optionWrapper.getmLineStatusInfo() == BannerType.GRACE_PERIOD_OUT;
        }

        private boolean isZeroCreditLine(CardOptionWrapper optionWrapper) {
            return optionWrapper.getmLineStatusInfo() == BannerType.CREDIT_ZERO;
        }


        @NonNull
        private Spanned buildGracePeriodInBannerMessage(CardOptionWrapper option) {
            String callDate = option.getEndDateGracePeriod();
            String log = "buildGracePeriodInBannerMessage: " + callDate;
            // crea lo spanned
            String expirationDateFormatted = DateTimeHelper.getStringDateChangingPattern(callDate, "yyyy-MM-dd", "dd/MM");
            return StringsHelper.fromHtml(String.format(mContext.getResources().getString(R.string.generic_status_grace_period_in_banner), expirationDateFormatted));
        }

        /**
         * This is true when any CTA group is visible. It is read once, when the detail adapter is
         * created, so it must come after initOptionCTA.
         */
        private boolean showEndingSeparator() {
            return (mRestartGroup.getVisibility() == View.VISIBLE)
                    || (mPowerGroup.getVisibility() == View.VISIBLE)
                    || (mGigabankGroup.getVisibility() == View.VISIBLE)
                    || (mDeactivateGroup.getVisibility() == View.VISIBLE)
                    || (mShareDataGroup.getVisibility() == View.VISIBLE)
                    || (mAddGroup.getVisibility() == View.VISIBLE)
                    || (mRechargeGroup.getVisibility() == View.VISIBLE);
        }

        /**
         * Mostra il separtore del'inizio delle informazioni
         * se almeno una delle informazioni è visibile
         *
         */
        private void showOptionInfoSeparator() {

            mSeparator.setVisibility((mOptionRenewalDateGroup.getVisibility() == View.VISIBLE)
                    || (mOptionThresholdRenewalDateGroup.getVisibility() == View.VISIBLE)
                    || (mOptionExpiryDateGroup.getVisibility() == View.VISIBLE)
                    || (mOptionPriceGroup.getVisibility() == View.VISIBLE)
                    || (mOptionDiscountPriceGroup.getVisibility() == View.VISIBLE)
                    || (mOptionMaxGigabankAmountGroup.getVisibility() == View.VISIBLE)
                    || (mOptionCoinNumberGroup.getVisibility() == View.VISIBLE)
                    || (mOptionCoinPriceGroup.getVisibility() == View.VISIBLE)
                    || (mOptionCoinSizeGroup.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);


        }


        /***
         * Aggiorno l'adapter alla lista di bundle a seconda del traffic type selezionato
         *
         * @param trafficType
         */
        @Override
        public void onTrafficTypeChanged(ServiceType trafficType) {
            // recupera l'adapter della lista dei bundle resi di nuovi
            // per il cambiamento del traffic tipe
            OptionBundleAdapter adapter = (OptionBundleAdapter) mProgressRecyclerView.getAdapter();
            // Only the main bundle list follows the filter. The pay-unit list keeps the type it
            // was built with.
            if (adapter != null) {
                // imposta il traffic type che adesso è quello selezionato
                adapter.setTrafficType(trafficType);
            }
        }

    }

    /**
     * {@link RecyclerView.ViewHolder} per la gestione delle Promozioni a pagamento
     */


    class BottomCardViewHolder extends CardViewHolder {

        ImageView mImageViewOfferCard;

        BottomCardViewHolder(@NonNull View itemView) {
            super(itemView);
            // collega l'ImageView
            mImageViewOfferCard = itemView.findViewById(R.id.image_view_offer_image);
        }

        /**
         * This is empty because onBind below registers no traffic listener and observes no
         * LiveData, so there is nothing to undo.
         */
        @Override
        void onUnbind() {

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onBind(CardOptionModel model) {
            // super.onBind is not called, so the bottom card shows only the promotion image.
            BottomCardOptionWrapper bottomCardOptionWrapper = (BottomCardOptionWrapper) model;
            // carica l'immagine della promozione
            loadImage(mImageViewOfferCard, bottomCardOptionWrapper.getImageResource());

            News news = bottomCardOptionWrapper.getNews();

            mImageViewOfferCard.setOnClickListener(v->{
                // Without news the click falls back to the generic offers route. Both branches
                // send the same two analytics events, with a null campaign and id in the fallback.
                if(news != null){
                    mDashboardViewModel.trackBannerClicked(news.getCampaignCode(),
                            news.getId(),
                            AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA,
                            mContext.getString(R.string.analytics_event_home_banner_2liv_pubsub)
                            );
                    mDashboardViewModel.trackBannerClicked(news.getCampaignCode(),
                            news.getId(),
                            AnalyticsEvent.AnalyticsEventType.HOME_BANNER_2LIV,
                            null
                    );
                    mDashboardViewModel.goToOffers(news);
                } else {
                    mDashboardViewModel.trackBannerClicked(null,
                            null,
                            AnalyticsEvent.AnalyticsEventType.DASHBOARD_2LVL_CTA,
                            mContext.getString(R.string.analytics_event_home_banner_2liv_pubsub));
                    mDashboardViewModel.trackBannerClicked(null,
                            null,
                            AnalyticsEvent.AnalyticsEventType.HOME_BANNER_2LIV,
                            null
                    );

                    mDashboardViewModel.goTo(RootCoordinator.Route.OFFERS);
                }
            });
        }

        private void loadImage(ImageView imageView, String imageResource) {
            // FitCenter runs before RoundedCorners, so the corners are cut on the already fitted
            // image. Glide's RoundedCorners radius is in pixels. The placeholder also serves as
            // the error image.
            Glide.with(itemView.getContext())
                    .load(imageResource)
                    .transform(
                            new FitCenter(),
                            new RoundedCorners(35))
                    .placeholder(R.drawable.banner_winday_placeholder)
                    .error(R.drawable.banner_winday_placeholder)
                    .into(imageView);
        }
    }

    /**
     * ViewHolder per l'header nella card con i dati sul traffico mancante ed espandibile con il filtro
     * sul lato destro con bottone per modificare il traffico da mostrare
     */
    class HeaderCardViewHolder extends CardViewHolder {

        /**
         * Layout del filtro
         */
        private View mFilterLayout;

        /**
         * Filter button label
         */
        private TextView mFilterButtonLabel;

        /**
         * Layout containing the traffic type filter
         */
        private View mHeaderLayout;

        /**
         * Button to add traffic
         */
        private Button mAddTrafficButton;

        /**
         * Text View containing the remaining traffic
         */
        private TextView mTotalTrafficRemaining;

        /**
         * Text View containing the remaining traffic label
         */
        private TextView mTotalTrafficRemainingLabel;

        /**
         * Layout containing the total traffic
         */
        private View mTotalTrafficLayout;
        /**
         * Tab layout for traffic type filtering
         */
        private TabLayout mTabLayout;
        /**
         * Etichetta delle ore
         */
        private static final String HOUR_LABEL = "ore";

        HeaderCardViewHolder(@NonNull View itemView) {
            super(itemView);

            mFilterButtonLabel = itemView.findViewById(R.id.traffic_filter_button_label);
            mFilterLayout = itemView.findViewById(R.id.filter_layout);
            // Tab Layout per fare il filtro per i dati display
            mTabLayout = itemView.findViewById(R.id.dashboard_option_traffic_tab_layout);
            mHeaderLayout = itemView.findViewById(R.id.fragment_dashboard_option_traffic_type_filter_layout);
            // Pulsante per andare nella sezione Offerte
            mAddTrafficButton = itemView.findViewById(R.id.dashboard_add_traffic_button);
            // Traffico totale
            mTotalTrafficLayout = itemView.findViewById(R.id.dashboard_option_insights_text);
            // Testo che mostra il traffico rimanente
            mTotalTrafficRemaining = itemView.findViewById(R.id.dashboard_option_insights_traffic);
            // Testo che mostra l'etichetta del traffico rimanente
            mTotalTrafficRemainingLabel = itemView.findViewById(R.id.dashboard_option_insights_label);

            // mTrafficType is read at click time, so the button follows the filter selected now,
            // not the one at construction.
            mAddTrafficButton.setOnClickListener(view -> {
                // vai alle offerte per il tipo di traffico selezionato
                mDashboardViewModel.goToOffersByDeepLink(TrafficGroup.NONE, mTrafficType);
            });
        }

        /**
         * Aggiorna il traffico totale mostrato nella CardOption dopo l'utilizzo del filtro
         */
        private void updateHeader(ServiceType selectedTrafficType) {
                // Nothing happens while the line LiveData has no value.
                Line lineInfo = (Line) mDashboardViewModel.getmLineLiveData().getValue();
                // This is stored on the adapter, so the add-traffic button and every later
                // OptionBundleAdapter see the new type.
                mTrafficType = selectedTrafficType;
                if (lineInfo != null) {
                    updateAbuser(lineInfo);
                    fillHeaderViewAndBottomButtonByTrafficType(lineInfo, lineInfo.getOptions());
                }

        }

        /**
         * Completa l'helper view dedicato alla percentuale di utilizzo del traffico selezionato (tramite filtro) per l'utente
         * e il bottone che compare nel caso in cui si è in profondità nel filtro
         *
         * @param lineInfo l'oggetto che contiene tutte le informazioni dell'utente. Non può essere nullo
         * @param option   la lista delle opzioni dell'utente
         */
        private void fillHeaderViewAndBottomButtonByTrafficType(Line lineInfo, List<Option> option) {

            // recupera i valori di traffico iniziale e di traffico rimanente
            InsightPresentationValues values = getInsightValues(lineInfo, mTrafficType);

            double availableOrigin = values.getAvailable();
            double totalOrigin = values.getTotal();
            boolean isUnlimited = values.getUnlimited();

            String log = "fillHeaderViewAndBottomButtonByTrafficType: availableOrigin = " + availableOrigin + " totalOrigin = " + totalOrigin;

                // se esiste un solo bundle di dati misurato in secondi il valore è da considerare in minuti
                boolean wasInMinutes = option.size() == 1 && option.get(0).getInsights().size() > 1 && option.get(0).getInsights().get(0).getTypeEnum().equals(ServiceType.DATA) && option.get(0).getInsights().get(0).getUnitOfMeasureEnum().equals(MeasureUnit.SECONDS);
                // wasInMinutes above is true only for exactly one option whose getInsights() has more than
                // one entry and whose first entry is DATA in SECONDS. When that single option is
                // measured in GB (TrafficHelper.isGB) and a data type is selected, both values are turned into bytes before formatting.
                if (option.size() == 1 && isDataTrafficType(mTrafficType)) {
                    if (TrafficHelper.isGB(option.get(0))) {
                        availableOrigin = TrafficHelper.gigaByteToByte(availableOrigin);
                        totalOrigin = TrafficHelper.gigaByteToByte(totalOrigin);
                    }
                }
                // converto le due variabili descritte in precedenza in unità umana
                // in base al traffico selezionato
                HashMap<String, Object> results = Utils.convertToProperFormat(mContext, totalOrigin, availableOrigin, MeasureUnit.NONE, mTrafficType, "", wasInMinutes, true);

                // The keys cross over: the local available holds the converted "total" and
                // remaining holds the converted "available". VOICE and SMS print the total through
                // an int cast, so 12.7 shows as 12.
                double available = (double) results.get("total");
                double remaining = (double) results.get("available");

                log = "fillHeaderViewAndBottomButtonByTrafficType: available = " + remaining + " total = " + available;

                String availableUnitOfMeasure = (String) results.get("availableUnitOfMeasure");
                String unitOfMeasureLong = (String) results.get("unitOfMeasureLong");
                String unitOfMeasureShort = (String) results.get("unitOfMeasureShort");
                String dashboardInsightBalanceLabel;
                mAddTrafficButton.setText(mContext.getResources().getString(R.string.dashboard_add));
                // mTrafficType is not null here, because updateHeader always receives a non-null
                // value and stores it before this runs.
                switch (mTrafficType) {
                    case VOICE:
                        String remainingString = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.dashboard_remaining_traffic_formatter_generic), TextUtils.isEmpty(unitOfMeasureLong) ? "" : unitOfMeasureLong.toLowerCase(), (int) available, "");
                        Spanned remaining1 = StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.dashboard_available_traffic_formatter), Utils.getValue(remaining)));
                        log = "fillHeaderViewAndBottomButtonByTrafficType: voce " + remaining1 + ", " + remainingString;
                        dashboardInsightBalanceLabel = "Totale Voce:";
                        mTotalTrafficRemainingLabel.setText(StringsHelper.fromHtml(dashboardInsightBalanceLabel));
                        mTotalTrafficRemaining.setText(isUnlimited ? mContext.getResources().getString(R.string.dashboard_unlimited_label) : TextUtils.concat(remaining1, remainingString));
                        mTotalTrafficLayout.setVisibility(View.VISIBLE);
                        break;
                    case DATA:
                    case DATA_TRAFFIC:
                    case ISOLATED_DATA_TRAFFIC:
                    case SHARED_DATA_TRAFFIC:
                        Spanned remaining2 = StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.dashboard_available_traffic_formatter), Utils.getValue(remaining)));
                        String remainingString1 = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.dashboard_remaining_hour_traffic_decimal_formatter_generic), availableUnitOfMeasure, Utils.getValue(available), "");
                        log = "fillHeaderViewAndBottomButtonByTrafficType: data " + remaining2 + ", " + remainingString1;
                        dashboardInsightBalanceLabel = "Totale Giga:";
                        mTotalTrafficRemainingLabel.setText(StringsHelper.fromHtml(dashboardInsightBalanceLabel));
                        mTotalTrafficRemaining.setText(isUnlimited ? mContext.getResources().getString(R.string.dashboard_unlimited_label) : TextUtils.concat(remaining2, remainingString1));
                        mTotalTrafficLayout.setVisibility(View.VISIBLE);
                        break;
                    case SMS:
                        remainingString = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.dashboard_remaining_traffic_formatter_generic), unitOfMeasureShort, (int) available, "");
                        remaining1 = StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.dashboard_available_traffic_formatter), Utils.getValue(remaining)));
                        log = "fillHeaderViewAndBottomButtonByTrafficType: sms " + remaining1 + ", " + remainingString;
                        dashboardInsightBalanceLabel = "Totale Sms:";
                        mTotalTrafficRemainingLabel.setText(StringsHelper.fromHtml(dashboardInsightBalanceLabel));
                        mTotalTrafficRemaining.setText(isUnlimited ? mContext.getResources().getString(R.string.dashboard_unlimited_label) : TextUtils.concat(remaining1, remainingString));
                        mTotalTrafficLayout.setVisibility(View.VISIBLE);
                        break;
                    case OTHER:
                    case NONE:
                        // With no line info detail item the button becomes the enrich-offer CTA
                        // and the totals are hidden. Otherwise the button is hidden and the totals
                        // keep what they last showed.
                        if (mLineInfoDetailItem == null) {
                            mAddTrafficButton.setText(mContext.getResources().getString(R.string.dashboard_enrich_offer));
                            mTotalTrafficLayout.setVisibility(View.GONE);
                        } else {
                            mAddTrafficButton.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
        }

        /**
         * Recupera il valore dell'insight totale (rimanente) ed il valore dell'insight iniziale per il traffico relativo
         *
         * @param lineInfo informazioni dettagliate della linea
         * @param type     tipo di traffico per il quale cerca di recuperare i valori
         * @return una struct contenente il valore iniziale e relativo rimanente
         */
        private InsightPresentationValues getInsightValues(Line lineInfo, ServiceType type) {
            //Se non si hanno i dati riguardanti il traffico...
            if (lineInfo.getInsightsSummary() == null) {
                //...ritorna dei valori vuoti
                return new InsightPresentationValues(0, 0, false);
            }
            InsightsSummary trafficInfo = lineInfo.getInsightsSummary();
            List<InsightSummaryValue> insightSummaries = null;
            List<InsightSummaryValue> publicInsightSummaries = null;
            List<InsightSummaryValue> hiddenInsightSummaries = null;

            if (trafficInfo.getNational() != null) {
                insightSummaries = trafficInfo.getNational().getInsightSummaryValues();
            }
            if (trafficInfo.getInternational() != null) {
                publicInsightSummaries = trafficInfo.getInternational().getInsightSummaryValues();
            }
            if (trafficInfo.getRoaming() != null) {
                hiddenInsightSummaries = trafficInfo.getRoaming().getInsightSummaryValues();
            }

            List<InsightSummaryValue> summaries = new ArrayList<>();
            if (insightSummaries != null) {
                summaries.addAll(insightSummaries);
            }

            if (publicInsightSummaries != null) {
                summaries.addAll(publicInsightSummaries);
            }

            if (hiddenInsightSummaries != null) {
                summaries.addAll(hiddenInsightSummaries);
            }
            boolean unlimited = false;
            long total = 0;
            long remaining = 0;
            // The data types (the data tab's tag is any of the four) sum DATA, DATA_TRAFFIC,
            // ISOLATED_DATA_TRAFFIC and SHARED_DATA_TRAFFIC. Any other type, including OTHER, NONE
            // and TIME, returns zeros. A null type would throw
            // here, which onTrafficTypeFilterSelected avoids by mapping null to NONE.
            switch (type) {
                case VOICE:
                    for (InsightSummaryValue totalUsageInsight : summaries) {
                        if (totalUsageInsight.getTrafficType() == ServiceType.VOICE) {
                            remaining += totalUsageInsight.getAvailable();
                            total += totalUsageInsight.getTotal();
                            // One unlimited summary makes the whole total unlimited, and the
                            // header then shows the unlimited label instead of numbers.
                            if (totalUsageInsight.isUnlimited()) {
                                unlimited = true;
                            }
                        }
                    }
                    break;
                case DATA_TRAFFIC:
                case ISOLATED_DATA_TRAFFIC:
                case SHARED_DATA_TRAFFIC:
                case DATA:
                    for (InsightSummaryValue totalUsageInsight : summaries) {
                        if (totalUsageInsight.getTrafficType() == ServiceType.DATA
                                || totalUsageInsight.getTrafficType() == ServiceType.DATA_TRAFFIC
                                || totalUsageInsight.getTrafficType() == ServiceType.ISOLATED_DATA_TRAFFIC
                                || totalUsageInsight.getTrafficType() == ServiceType.SHARED_DATA_TRAFFIC) {
                            remaining += totalUsageInsight.getAvailable();
                            total += totalUsageInsight.getTotal();
                            if (totalUsageInsight.isUnlimited()) {
                                unlimited = true;
                            }
                        }
                    }
                    break;
                case SMS:
                    for (InsightSummaryValue totalUsageInsight : summaries) {
                        if (totalUsageInsight.getTrafficType() == ServiceType.SMS) {
                            remaining += totalUsageInsight.getAvailable();
                            total += totalUsageInsight.getTotal();
                            if (totalUsageInsight.isUnlimited())
                                unlimited = true;
                        }
                    }
                    break;
                case OTHER:
                case NONE:
                    break;
            }

            // The constructor takes the available amount first, then the total, then the unlimited
            // flag.
            return new InsightPresentationValues(remaining, total, unlimited);
        }

        /**
         * Mostra o nasconde la tab layout e salva lo stato di apertura.
         */
        private void setupTabLayout() {
            // mTabLayoutIsOpen lives on the adapter, so every header holder it creates shares it.
            String log = "setupViews: onClick, isOpen = " + mTabLayoutIsOpen;
            // controlla se il tab layout dei filtri è aperto
            if (!mTabLayoutIsOpen) {
                // imposta la tab layout come visibile
                mTabLayout.setVisibility(View.VISIBLE);
                // tab layout visibile
                mTabLayoutIsOpen = true;
                // seleziona il primo tab
                TabLayout.Tab activeTab = mTabLayout.getTabAt(0);
                // Selecting the first tab fires mTabSelectedListener, which applies that tab's
                // traffic type. Closing deselected every tab, so reopening selects it again rather
                // than reselecting it.
                mTabLayout.selectTab(activeTab);
                mFilterButtonLabel.setText(R.string.dashboard_filter_close);


            } else {
                // altrimenti nascondi il tab layout
                mTabLayout.setVisibility(View.GONE);
                // tab layout nascosto
                mTabLayoutIsOpen = false;
                // deseleziona la tab layout attuale
                mTabLayout.selectTab(null);
                // ritorna all'header iniziale
                onTrafficTypeFilterSelected(ServiceType.NONE);
                // selectTab(null) fires no onTabSelected, which is why the NONE reset above is
                // called directly.
                mFilterButtonLabel.setText(R.string.dashboard_filter_open);
                // invia il codice di analytics che notifica la chiusura del tab dei filtri
                mDashboardViewModel.trackDashboardSecondLevelFilterClose();
            }

        }

        private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabSelectedBoldListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setupTabs adds its tabs unselected, so the tag is set by the time a tab is
                // selected. onTrafficTypeFilterSelected maps a null tag to NONE.
                super.onTabSelected(tab);
                // recupera il tipo di traffico
                ServiceType trafficType = ((ServiceType) tab.getTag());
                String log = "onTabSelected: tag = " + trafficType;
                mDashboardViewModel.trackDashboardSecondLevelFilter(trafficType);
                // aggiorna l'adapter della lista dei bundle sul cambio del filtro di traffico
                onTrafficTypeFilterSelected(trafficType);
            }


        };

        /**
         * Gestisce quali view renderizzare in relazione al tipo di traffico selezionato.
         *
         * @param trafficType il tipo di traffico. È null nel caso sia stato rimosso il filtro
         */
        private void onTrafficTypeFilterSelected(ServiceType trafficType) {
            // null means the filter was removed, and then both the bound cards and the header get
            // NONE.
            changeTrafficType(trafficType != null ? trafficType : ServiceType.NONE);
            // Aggiorna l'header
            updateHeader(trafficType == null ? ServiceType.NONE : trafficType);
        }

        @Override
        public void onBind(CardOptionModel model) {
            // The header also binds the regular card content, then adds the filter on top.
            super.onBind(model);
            // Aggiungi il listener per il tab layout
            mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
            // imposta il listener per l'apertura e la chiusura del tabLayout
            mFilterLayout.setOnClickListener(v -> {
                setupTabLayout();

            });

           // This is observed with this holder as owner, and the DESTROYED state set in onUnbind
           // removes it. Tabs are built only while the layout has none, so repeated values and
           // rebinds do not duplicate them. A non-null mLineInfoDetailItem removes the tabs and
           // hides the header layout.
           mDashboardViewModel.getInsightSummaryListLiveData().observe(HeaderCardViewHolder.this, insightSummaries -> {
                if (insightSummaries != null && mLineInfoDetailItem == null ) {
                    if (mTabLayout.getTabCount() == 0) {
                        setupTabs(insightSummaries);
                    }
                } else if (mLineInfoDetailItem != null) {
                    mTabLayout.removeAllTabs();
                    mTabLayout.setVisibility(View.GONE);
                    mTabLayout.selectTab(null);
                    mHeaderLayout.setVisibility(View.GONE);
                }
            });

            // Aggiorna l'header con il tipo di traffico corrente
            updateHeader(mTrafficType == null ? ServiceType.NONE: mTrafficType);
        }

        @Override
        void onUnbind() {
            super.onUnbind();
            // Removing the listener here keeps onBind from adding a second copy to the same
            // TabLayout when the holder is reused.
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
            mFilterLayout.setOnClickListener(null);
        }

        /**
         * Crea i tab del filtro per i tipi di traffico presenti
         *
         * @param summaries la lista di tutti i traffici da mostrare
         */
        private void setupTabs(@NonNull List<InsightSummaryValue> summaries) {
            // Azzera i tabs
            mTabLayout.removeAllTabs();
            // Nascondi il tabLayout
            mTabLayout.setVisibility(View.GONE);
            // flag di controllo per l'aggiunta del tab
            boolean shouldAddVoiceTab = false;
            boolean shouldAddSMSTab = false;
            boolean shouldAddDataTab = false;
            boolean shouldAddOtherTab = false;
            // scorri la lista degli insights(somma degli usage)
            for (InsightSummaryValue summary : summaries) {
                // recupera il tipo di traffico
                ServiceType trafficType = summary.getTrafficType();
                if (trafficType != null) {
                    // Crea un nuovo tab
                    TabLayout.Tab tab = mTabLayout.newTab();
                    // il tipo di traffico è identificato dal suo ordinale
                    switch (trafficType.ordinal()) {
                        // The cases match ServiceType constants by ordinal position, so reordering or
                        // inserting constants in ServiceType moves types between tabs without a compile
                        // error. A tab is created for each summary but added only when its kind is
                        // new, and 5, 7, 8 and 9 share one tab.
                        case 2:
                            if (!shouldAddVoiceTab) {
                                // imposta il layout
                                tab.setCustomView(R.layout.dashboard_options_insights_tab);
                                // aggiungi la stringa della voce
                                mTabLayout.addTab(tab.setText(R.string.generic_minutes_label), false);
                                // Aggiungi il tipo di traffico nel Tag per sapere quale tipo
                                // di traffico è stato selezionato
                                tab.setTag(trafficType);
                                shouldAddVoiceTab = true;
                            }
                            break;
                        case 3:
                            if (!shouldAddSMSTab) {
                                // imposta il layout
                                tab.setCustomView(R.layout.dashboard_options_insights_tab);
                                // aggiungi la stringa di Sms
                                mTabLayout.addTab(tab.setText(R.string.generic_sms), false);
                                tab.setTag(trafficType);
                                shouldAddSMSTab = true;
                            }
                            break;
                        case 4:
                            if (!shouldAddOtherTab) {
                                // imposta il layout
                                tab.setCustomView(R.layout.dashboard_options_insights_tab);
                                // aggiungi la stringa di Others
                                mTabLayout.addTab(tab.setText(R.string.other), false);
                                tab.setTag(trafficType);
                                shouldAddOtherTab = true;
                            }
                            break;
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                            if (!shouldAddDataTab) {
                                // imposta il layout
                                tab.setCustomView(R.layout.dashboard_options_insights_tab);
                                // aggiungi la stringa di Data
                                mTabLayout.addTab(tab.setText(R.string.generic_gigabyte_extended), false);
                                tab.setTag(trafficType);
                                shouldAddDataTab = true;
                            }
                            break;
                        default:
                            break;
                    }

                    // nessun tab selezionato inizialmente
                    mTabLayout.selectTab(null);
                }
            }

            // se ha aggiunto piu di un tab, mostra il filtro
            if (mTabLayout.getTabCount() > 1 ) {
                // One tab gives nothing to choose from, so in that case the filter visibility is
                // left as it was.
                mFilterLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setSmsAbuser(boolean smsAbuser) {
        this.smsAbuser = smsAbuser;
    }

    public void setDataAbuser(boolean dataAbuser) {
        this.dataAbuser = dataAbuser;
    }

    private void updateAbuser(Line v) {
        if (v != null) {
            checkIfIsAbuser(v.getOptions());
            setSmsAbuser(smsAbuser);
            setDataAbuser(dataAbuser);
        }
    }

    private void checkIfIsAbuser(List<Option> option) {
        if (option != null && !option.isEmpty()) {
            for (Option insight : option) {
                // The flags are only ever OR-ed, so once any option sets one it stays set until
                // setSmsAbuser or setDataAbuser is called with false.
                smsAbuser = smsAbuser || (insight.isSmsAbuser() != null && insight.isSmsAbuser());
                dataAbuser = dataAbuser || (insight.isDataAbuser() != null && insight.isDataAbuser());
            }
        }
    }

    /**
     * This builds the list OptionBundleAdapter consumes: an entry with 0 opens a group and entries
     * with 1 are rows under it. The first insight and every INCLUSE gigabank insight always open a
     * group. Otherwise a group starts only when the zone differs from the previous insight. For
     * example, NATIONAL data, NATIONAL voice, ROAMING sms give 0,1,1,0,1.
     */
    private List<DataInsightWrapped> retrieveOptionInsightsWrappedList(List<app.model7.DataInsight> optionInsight) {

        // inizializzo la lista wrappata degli insight
        List<DataInsightWrapped> wrappedList = new ArrayList<>();

        // creo la lista degli insight ordinati
        List<app.model7.DataInsight> sortedList = retrieveSortedList(optionInsight);

        // ora che ho la lista di insight infilo in lista wrappata
        // scorro la lista dei bundle
        for (int i = 0; i < sortedList.size(); i++) {



            // Se il primo bundle è un payunit lo mettiamo in un nuovo gruppo di "unità a consumo"
            if (i == 0 && isPayUnit(sortedList.get(i))) {

                // A pay unit can be at index 0 only as the sole insight, since retrieveSortedList
                // drops pay units from longer lists.
                wrappedList.add(new DataInsightWrapped(0, sortedList.get(i), OfferType.PAYUNIT));
                wrappedList.add(new DataInsightWrapped(1, sortedList.get(i), OfferType.PAYUNIT));


            }else if (i == 0) {


                // Aggiungo un nuovo gruppo
                wrappedList.add(new DataInsightWrapped(0, sortedList.get(i)));
                wrappedList.add(new DataInsightWrapped(1, sortedList.get(i)));
            }
            // il gigabank incluso dovrà essere inserito in un item con un titolo diverso
            else if (isGigabankIncluse(sortedList.get(i).getGigabank())) {


                // Aggiungo un nuovo gruppo
                wrappedList.add(new DataInsightWrapped(0, sortedList.get(i), OfferType.GIGABANK));
                wrappedList.add(new DataInsightWrapped(1, sortedList.get(i), OfferType.GIGABANK));
            } else if (sortedList.get(i).getGroupEnum() == sortedList.get(i - 1).getGroupEnum()) {

                // Se la area di traffico è uguale al precedente
                // lo si inserisce nel gruppo precedente
                wrappedList.add(new DataInsightWrapped(1, sortedList.get(i)));
            } else {


                // Aggiungo un nuovo gruppo
                wrappedList.add(new DataInsightWrapped(0, sortedList.get(i)));
                wrappedList.add(new DataInsightWrapped(1, sortedList.get(i)));
            }
        }

        String log = "retrieveOptionInsightsWrappedList: ending list size " + wrappedList.size();

        return wrappedList;
    }

    private String retrieveLabel(@Nullable final Pair<TrafficGroup, ServiceType> trafficToAdd) {

        String result = "";
        ServiceType type = ServiceType.NONE;
        if (trafficToAdd != null) {
            type = trafficToAdd.getSecond();
        }
        switch (type) {
            case VOICE:
                result = mContext.getString(R.string.generic_minutes_label);
                break;
            case SMS:
                result = mContext.getString(R.string.generic_sms_label);
                break;
            case DATA:
            case DATA_TRAFFIC:
            case ISOLATED_DATA_TRAFFIC:
            case SHARED_DATA_TRAFFIC:
            case TIME:
                result = mContext.getString(R.string.generic_gigabyte_extended);
                break;
            default:
                result = "";
                break;
        }

        return result;
    }

    private Pair<TrafficGroup, ServiceType> getTrafficToAdd(Option option) {

        // crea la lista di insight a cui aggiungere traffico
        List<Pair<TrafficGroup, ServiceType>> allTrafficToAdd = new ArrayList<>();
        // scorri la lista di insight
        for (app.model7.DataInsight insight : option.getInsights()) {
            // se ha le proprietà per l'aggiunta
            if (!insight.isUnlimited() && insight.getGroupEnum() != TrafficGroup.NONE) {
                double remaining = insight.getAvailable();
                double total = insight.getTotal();
                // traffico rimanente non superiore al 15% del totale
                if (remaining <= 15.0 * total / 100.0) {
                    String log = "getTrafficToAdd: % = " + remaining * 100.0 / total;
                    allTrafficToAdd.add(new Pair<>(insight.getGroupEnum(), insight.getTypeEnum()));
                }
            }
        }

        // Zones sort as NATIONAL, INTERNATIONAL, ROAMING, INTERNATIONAL_CH, ROAMING_CH. Within one
        // zone DATA comes first, then VOICE, then SMS. Pairs not listed, such as other traffic
        // types, compare equal, and Collections.sort keeps them in input order.
        Collections.sort(allTrafficToAdd, new Comparator<Pair<TrafficGroup, ServiceType>>() {
            @Override
            public int compare(Pair<TrafficGroup, ServiceType> lhs, Pair<TrafficGroup, ServiceType> rhs) {
                if (lhs.getFirst() == TrafficGroup.NATIONAL && rhs.getFirst() == TrafficGroup.INTERNATIONAL) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.NATIONAL && rhs.getFirst() == TrafficGroup.ROAMING) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.NATIONAL && rhs.getFirst() == TrafficGroup.ROAMING_CH) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.NATIONAL && rhs.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL && rhs.getFirst() == TrafficGroup.NATIONAL) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL && rhs.getFirst() == TrafficGroup.ROAMING) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL && rhs.getFirst() == TrafficGroup.ROAMING_CH) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL && rhs.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING && rhs.getFirst() == TrafficGroup.NATIONAL) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING && rhs.getFirst() == TrafficGroup.INTERNATIONAL) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING && rhs.getFirst() == TrafficGroup.ROAMING_CH) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING && rhs.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL_CH && rhs.getFirst() == TrafficGroup.NATIONAL) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL_CH && rhs.getFirst() == TrafficGroup.INTERNATIONAL) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL_CH && rhs.getFirst() == TrafficGroup.ROAMING) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.INTERNATIONAL_CH && rhs.getFirst() == TrafficGroup.ROAMING_CH) {
                    return -1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING_CH && rhs.getFirst() == TrafficGroup.NATIONAL) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING_CH && rhs.getFirst() == TrafficGroup.INTERNATIONAL) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING_CH && rhs.getFirst() == TrafficGroup.ROAMING) {
                    return 1;
                } else if (lhs.getFirst() == TrafficGroup.ROAMING_CH && rhs.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
                    return 1;
                } else if (lhs.getFirst() == rhs.getFirst()) {
                    if (lhs.getSecond() == ServiceType.DATA && rhs.getSecond() == ServiceType.SMS) {
                        return -1;
                    } else if (lhs.getSecond() == ServiceType.DATA && rhs.getSecond() == ServiceType.VOICE) {
                        return -1;
                    } else if (lhs.getSecond() == ServiceType.SMS && rhs.getSecond() == ServiceType.VOICE) {
                        return 1;
                    } else if (lhs.getSecond() == ServiceType.SMS && rhs.getSecond() == ServiceType.DATA) {
                        return 1;
                    } else if (lhs.getSecond() == ServiceType.VOICE && rhs.getSecond() == ServiceType.DATA) {
                        return 1;
                    } else if (lhs.getSecond() == ServiceType.VOICE && rhs.getSecond() == ServiceType.SMS) {
                        return -1;
                    }
                }
                return 0;
            }
        });
        // Only the top candidate is used, so a card offers a single zone and type to add. null
        // means no insight is at or under 15%.
        String log = "getTrafficToAdd: result = " + (allTrafficToAdd.size() > 0 ? allTrafficToAdd.get(0) : null);
        // ritorna il primo insight a cui aggiungere traffico
        return allTrafficToAdd.size() > 0 ? allTrafficToAdd.get(0) : null;
    }

    private boolean isParentFMCUnlimitedGbBundle(Option option) {
        boolean isParentFMCUnlimitedGbBundle = false;
        String log;
        if (option.getFamily() != null) {
            log = "isParentFMCUnlimitedGbBundle: role = " + option.getFamily().getRoleEnum() + ", code = " + option.getFamily().getFamilyCode();
            String code = option.getFamily().getFamilyCode();
            SharedDataRole role = option.getFamily().getRoleEnum();
            isParentFMCUnlimitedGbBundle = !TextUtils.isEmpty(code) && code.equalsIgnoreCase("FAM0006") && role == SharedDataRole.PARENT;
        }

        log = "isParentFMCUnlimitedGbBundle = " + isParentFMCUnlimitedGbBundle;
        return isParentFMCUnlimitedGbBundle;
    }

    private boolean isGigabankIncluse(GigaBank insight) {
        return insight != null && insight.getGigabankTypeEnum() == GigaBankKind.INCLUSE;
    }



    /**
     * A zero fractional part is dropped: 5.0 gives "5" and 5.25 gives "5.25". BigDecimal.valueOf
     * sees the float widened to double, which only decides whether a fraction exists, because the
     * fractional branch prints Float.toString.
     */
    private String formatPlafond(Float plafond) {
        Float decimals = BigDecimal.valueOf(plafond).divideAndRemainder(BigDecimal.ONE)[1].floatValue();
        if (decimals > 0f) {
            return plafond.toString();
        } else {
            decimals = Float.valueOf(plafond - decimals);
            return String.valueOf(decimals.intValue());
        }
    }

    /**
     * An empty threshold, as returned when the insights disagree, matches only an empty getRenewalDate(), and
     * then no renewal date is shown anyway.
     */
    private boolean areRenewalDateAndThresholdAligned(Option option) {
        // recupera la data di soglia e la data di rinnovo
        String thresholdDate = retrieveDataInsightRenewalThresholdDate(option);
        String renewalDate = option.getRenewalDate();
        // imposta il boolean per indicare che se la data soglia coincide con quella
        // di rinnovo o meno
        boolean checkDate = thresholdDate != null && thresholdDate.equalsIgnoreCase(renewalDate);
        // stampa il risultato finale
        String log = "areRenewalDateAndThresholdAligned: threshold = " + thresholdDate + ", renewalDate = " + renewalDate + " -> " + checkDate;

        return checkDate;
    }

    /**
     * Cerca e ricava le date soglia di un dato option dagli insight presenti
     *
     * @param option l'offerta
     * @return la data soglia se è la stessa per tutti gli insight, altrimenti una stringa vuota
     */
    private String retrieveDataInsightRenewalThresholdDate(Option option) {
        // ricavo la lista degli insights
        List<app.model7.DataInsight> optionInsight = option.getInsights();
        // scorri la lista degli insight
        for (int index = 0; index < optionInsight.size(); index++) {

            // controlla due a due il valore dei due renewal date
            if (index > 0) {
                // recupero l'insight precedente
                app.model7.DataInsight previousInsight = optionInsight.get(index - 1);
                // recupero l'insight corrente
                app.model7.DataInsight currentInsight = optionInsight.get(index);
                // controlla se la data di soglia è assente o differente
                if (previousInsight.getRenewalThresholdDate() == null || !previousInsight.getRenewalThresholdDate().equalsIgnoreCase(currentInsight.getRenewalThresholdDate())) {
                    // Any adjacent pair with a missing or different date (compared ignoring case)
                    // means the insights disagree, and the empty string signals that. With dates
                    // A, A, B the second comparison returns "".
                    return "";
                }
            }
        }
        // This is reached when all dates match or there is at most one insight. A single insight
        // returns its getRenewalThresholdDate() as it is, which may be null, so callers check for both null and empty.
        if ( optionInsight.size() > 0 && optionInsight.get(0) != null) {
            return optionInsight.get(0).getRenewalThresholdDate();
        } else {
            return "";
        }
    }

    private Pair<String, Boolean> retrieveDataInsightRenewalThresholdDateFormatted(Option option) {
        // ricavo la lista degli insights
        List<app.model7.DataInsight> optionInsight = option.getInsights();


        if ( optionInsight.size() > 0 && optionInsight.get(0) != null) {
            // Only the first insight's formatted date is used. The caller gets here only after
            // checking that all insights share the same threshold date.
            return optionInsight.get(0).getRenewalThresholdDateInfo();
        } else {
            return null;
        }
    }


    private boolean isGigabankOffer(Option option) {
        GigaBank gigabank = option.getGigabank();
        return gigabank != null && gigabank.getGigabankTypeEnum() == GigaBankKind.OFFER;
    }

    private boolean isSharedDataGroupVisible(Option insightResponse) {
        return insightResponse.getFamily() != null
                && (insightResponse.getFamily().getRoleEnum().equals(SharedDataRole.PARENT)
                || insightResponse.getFamily().getRoleEnum().equals(SharedDataRole.UNKNOWN));
    }

    /**
     * Ritorna true se l'opzione analizzata ha una carta riconosciuta come RICARICA SPECIALE
     *
     * @param selectedOptionObj opzione da analizzare
     * @return true se è una ricarica speciale, false altrimenti
     */
    private boolean isRicaricaSpecialCard(Option selectedOptionObj) {
        // flag di desiderata
        boolean isRicSpecial = false;
        // se l'opzione ha dei codici allora vai a verificare se compare R_SPECIAL
        if (!selectedOptionObj.getTokenValue().isEmpty()) {
            // la lista dei codici in opzione associata all'offerta
            List<String> serviceCodeList = selectedOptionObj.getTokenValue();
            // cerco il codice R_SPECIAL
            for (String serviceCode : serviceCodeList) {
                // The match ignores case, so "r_special" also counts.
                if (serviceCode.equalsIgnoreCase("R_SPECIAL")) {
                    isRicSpecial = true;
                    break;
                }
            }
        }
        return isRicSpecial;
    }

    private List<app.model7.DataInsight> retrieveSortedList(List<app.model7.DataInsight> slaveAmount) {

        // creo le liste di insights riservati all'ordine
        List<app.model7.DataInsight> sortedList = new ArrayList<>();
        List<app.model7.DataInsight> nationalAmountList = new ArrayList<>();
        List<app.model7.DataInsight> internationalAmountList = new ArrayList<>();
        List<app.model7.DataInsight> roamingAmountList = new ArrayList<>();
        List<app.model7.DataInsight> internationalRoamingList = new ArrayList<>();
        List<app.model7.DataInsight> swissRoamingList = new ArrayList<>();
        List<app.model7.DataInsight> nationalAmountGigabankList = new ArrayList<>();

        // scorro la lista degli insight
        for (app.model7.DataInsight insight : slaveAmount) {

            // hide the PAYUNIT bundles if there's more than one bundle
            if (slaveAmount.size() > 1 && isPayUnit(insight)) {
                continue;
            }

            // Insights whose zone is none of the five cases below are dropped from the result.
            switch (insight.getGroupEnum()) {

                case NATIONAL:
                    GigaBank gigabank = insight.getGigabank();
                    // National insights with an INCLUSE or OFFER gigabank form their own run,
                    // placed after the other national ones.
                    if (gigabank != null && (gigabank.getGigabankTypeEnum() == GigaBankKind.INCLUSE || gigabank.getGigabankTypeEnum() == GigaBankKind.OFFER)) {
                        nationalAmountGigabankList.add(insight);
                    } else {
                        nationalAmountList.add(insight);
                    }
                    break;
                case INTERNATIONAL:
                    internationalAmountList.add(insight);
                    break;
                case ROAMING:
                    roamingAmountList.add(insight);
                    break;
                case ROAMING_CH:
                    swissRoamingList.add(insight);
                    break;
                case INTERNATIONAL_CH:
                    internationalRoamingList.add(insight);
                    break;
            }
        }


        // Runs are concatenated as national, national with gigabank, international, roaming, then
        // internationalRoamingList (INTERNATIONAL_CH) and swissRoamingList (ROAMING_CH). This is
        // the same zone order getTrafficToAdd uses, and retrieveOptionInsightsWrappedList depends
        // on equal zones being next to each other.
        sortedList.addAll(sortByTrafficType(nationalAmountList)); // lista ordinata dei nazionali
        sortedList.addAll(sortByTrafficType(nationalAmountGigabankList)); // lista ordinata dei nazionali con gigabank
        sortedList.addAll(sortByTrafficType(internationalAmountList)); // lista ordinata degli internazionali

        sortedList.addAll(sortByTrafficType(roamingAmountList)); //lista ordinata dei roaming
        sortedList.addAll(sortByTrafficType(internationalRoamingList)); //lista ordinata in roaming
        sortedList.addAll(sortByTrafficType(swissRoamingList)); //lista ordinata in roaming

        // ritorna la lista ordinata
        return sortedList;
    }

    private List<app.model7.DataInsight> sortByTrafficType(List<app.model7.DataInsight> list) {
        // The order within a zone is meant to be data-like types (see isDataTrafficType) first,
        // then VOICE, SMS and OTHER. Pairs not covered compare equal.
        Collections.sort(list, new Comparator<app.model7.DataInsight>() {
            @Override
            public int compare(app.model7.DataInsight lhs, app.model7.DataInsight rhs) {
                if (isDataTrafficType(lhs.getTypeEnum()) && isDataTrafficType(rhs.getTypeEnum())) {
                    return 0;
                } else if (isDataTrafficType(lhs.getTypeEnum())) {
                    return -1;
                } else if (lhs.getTypeEnum() == ServiceType.VOICE && rhs.getTypeEnum() == ServiceType.SMS) {
                    return -1;
                } else if (lhs.getTypeEnum() == ServiceType.SMS && rhs.getTypeEnum() == ServiceType.VOICE) {
                    return 1;
                } else if (lhs.getTypeEnum() == ServiceType.SMS && rhs.getTypeEnum() == ServiceType.OTHER) {
                    return -1;
                } else if (lhs.getTypeEnum() == ServiceType.OTHER && rhs.getTypeEnum() == ServiceType.SMS) {
                    return 1;
                } else if (lhs.getTypeEnum() == ServiceType.VOICE && rhs.getTypeEnum() == ServiceType.OTHER) {
                    return -1;
                } else if (lhs.getTypeEnum() == ServiceType.OTHER && rhs.getTypeEnum() == ServiceType.VOICE) {
                    return 1;
                } else if (isDataTrafficType(rhs.getTypeEnum())) {
                    return 1;
                }

                return 0;
            }
        });

        return list;
    }

    private boolean isDataTrafficType(ServiceType type) {
        // TIME counts as data here and in retrieveLabel, but getInsightValues does not add TIME to
        // the DATA totals.
        return (type == ServiceType.DATA
                || type == ServiceType.SHARED_DATA_TRAFFIC
                || type == ServiceType.ISOLATED_DATA_TRAFFIC
                || type == ServiceType.DATA_TRAFFIC
                || type == ServiceType.TIME);
    }

    private boolean isGigabankEligible(Option option) {
        return !TextUtils.isEmpty(retrieveGigaBankEligibleCode(option));
    }

    private String retrieveGigaBankEligibleCode(Option option) {
        List<app.model7.DataInsight> insights = option.getInsights();
        if (insights != null) {
            for (app.model7.DataInsight insight : insights) {
                GigaBank gigabank = insight.getGigabank();
                // The first ELEGIBLE gigabank with a non-empty code wins. The empty string means
                // none, which isGigabankEligible turns into false.
                if (gigabank != null && gigabank.getGigabankStatusEnum() == GigaBankStatus.ELEGIBLE && !TextUtils.isEmpty(gigabank.getGigabankCode())) {
                    return gigabank.getGigabankCode();
                }
            }
        }

        return "";
    }

    private boolean isOptionMaster(Option option) {
        // Only the value "Y", ignoring case, marks a master option.
        boolean isOptionMaster = !TextUtils.isEmpty(option.getMaster()) && option.getMaster().equalsIgnoreCase("Y");
        String log = "isOptionMaster: " + isOptionMaster;
        return isOptionMaster;
    }

    private Spanned retrieveOptionPriceSpanned(Price price) {
        String log = "retrieveOptionPriceSpanned: amount = " + price.getNextRenewalAmount() + " discount = " + price.getDiscountPrice();
        // controlla se ha il prezzo reale e prezzo promozionale
        if (hasPrice(price) && hasDiscountPrice(price)) {
            // aggiorna la stringa con il prezzo in caso è disponibile
            String renewalPriceText = price.getNextRenewalAmount() != null ? Extensions.getNumberAsStringDeletingDecimalIfZero(price.getNextRenewalAmount()) : "";
            // aggiorna la stringa con il prezzo promozionale in caso è disponibile
            String renewalDiscountText = price.getDiscountPrice() != null ? Extensions.getNumberAsStringDeletingDecimalIfZero(price.getDiscountPrice()) : "";
            // crea uno spanned (stringa formattata) con l'opzione del prezzo reale e di quello promozionale
            return getSpannedDiscountPrice(renewalPriceText, renewalDiscountText);
            // se ha solo il prezzo reale
        } else if (hasPrice(price)) {
            // crea uno spanned (stringa formattata)
            return StringsHelper.fromHtml(String.format(mContext.getResources().getString(R.string.next_renewal_price_option),
                    // aggiorna la stringa con il prezzo in caso è disponibile
                    price.getNextRenewalAmount() != null ? Extensions.getNumberAsStringDeletingDecimalIfZero(price.getNextRenewalAmount()) : ""));
        }
        // With no positive price the result is an empty Spanned, which callers read as hiding the
        // price group.
        return StringsHelper.fromHtml("");
    }

    /**
     * @param originalPrice
     * @param discountPrice
     * @return
     */
    private Spanned getSpannedDiscountPrice(String originalPrice, String discountPrice) {

        Spanned spanned = StringsHelper.fromHtml(String.format(mContext.getResources().getString(R.string.next_renewal_real_price_option), originalPrice, discountPrice));
        SpannableString spannedString = new SpannableString(spanned);
        // The strike-through covers the first originalPrice.length() characters of the formatted
        // text. It lines up with the price only while the next_renewal_real_price_option text,
        // once HTML is removed, starts with that price.
        spannedString.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;

    }

    @NonNull
    private Spanned retrieveRenewalDateTreSpanned(Pair<String, Boolean> dataRenewal) {
        Spanned spanned;
        // getSecond() picks the text. true shows date and time, false shows the date only. A null pair or
        // a null flag gives an empty Spanned, which callers treat as nothing to show.
        if (dataRenewal != null && dataRenewal.getSecond() != null && dataRenewal.getSecond()) {
            spanned = StringsHelper.fromHtml(String.format(mContext.getResources().getString(R.string.renewal_date_tre),
                    StringsHelper.getRenewalDateForCB3(dataRenewal.getFirst()), StringsHelper.getRenewalTimeForCB3(dataRenewal.getFirst())));
        } else if (dataRenewal != null && dataRenewal.getSecond() != null && !dataRenewal.getSecond()) {
            spanned = StringsHelper.fromHtml(String.format(mContext.getResources().getString(R.string.dashboard_option_renewable_formatter),
                    StringsHelper.getRenewalDateForCB3(dataRenewal.getFirst())));
        } else {
            spanned = StringsHelper.fromHtml("");
        }
        return spanned;
    }

    /**
     * @param price
     * @return
     */
    private boolean hasPrice(Price price) {
        // Zero or negative amounts count as no price. A non-numeric getNextRenewalAmount() throws
        // NumberFormatException.
        return !TextUtils.isEmpty(price.getNextRenewalAmount()) && Double.parseDouble(price.getNextRenewalAmount()) > 0;
    }

    /**
     * @param price
     * @return
     */
    private boolean hasDiscountPrice(Price price) {
        // This is reached only after hasPrice, so getNextRenewalAmount() is known to be non-empty. A discount equal
        // to the price counts as no discount, so "9.99" against "9.99" returns false.
        return !TextUtils.isEmpty(price.getDiscountPrice()) && Double.parseDouble(price.getDiscountPrice()) > 0 && (Double.parseDouble(price.getNextRenewalAmount()) != Double.parseDouble(price.getDiscountPrice()));
    }


    private void initOptionRenewalDate(Option option, TextView renewalDateValueTextView, TextView thresholdDateValueTextView, View renewalDateView, View renewalThesholdDate) {

        Spanned renewalDate = new SpannableString("");
        Spanned thresholdDate = new SpannableString("");

        if (!TextUtils.isEmpty(option.getRenewalDate())) {
            // crea lo spanned (stringa formattata) della data di rinnovo
            renewalDate = retrieveRenewalDateTreSpanned(option.getRenewalDateInfo());
        }

        // retrieveDataInsightRenewalThresholdDate is recomputed on every call. It returns null
        // only when getInsights() has exactly one insight and that insight has no threshold date.
        if (retrieveDataInsightRenewalThresholdDate(option) != null && !TextUtils.isEmpty(retrieveDataInsightRenewalThresholdDate(option))) {
            Pair<String, Boolean> dataRegex = retrieveDataInsightRenewalThresholdDateFormatted(option);
            if(dataRegex != null)
                thresholdDate = retrieveRenewalDateTreSpanned(dataRegex);
        }


        // se la data di rinnovo e quella di soglia sono allineate
        if (areRenewalDateAndThresholdAligned(option)) {
            // e se la data di rinnovo contiene delle informazioni
            if (!TextUtils.isEmpty(renewalDate)) {
                // This is stored on the adapter for the OptionBundleAdapter that
                // initOptionBundleList builds later in the same bind.
                mOptionRenewalDateShown = option.getRenewalDate();
                // allora mostra quella di rinnovo
                renewalDateView.setVisibility(View.VISIBLE);
                renewalDateValueTextView.setText(renewalDate);
            }
            // se le due date non sono allineate
        } else {
            // mostra la data normale
            if (!TextUtils.isEmpty(renewalDate)) {
                mOptionRenewalDateShown = option.getRenewalDate();
                renewalDateView.setVisibility(View.VISIBLE);
                renewalDateValueTextView.setText(renewalDate);
            }

            String log = "initOptionRenewalDate: thresholdDate = " + retrieveDataInsightRenewalThresholdDate(option);
            if (!TextUtils.isEmpty(retrieveDataInsightRenewalThresholdDate(option))) {
                // initOptionBundleList reads this later in the same bind.
                mIsThresholdRenewalDateShown = true;
                renewalThesholdDate.setVisibility(View.VISIBLE);
                thresholdDateValueTextView.setText(thresholdDate);
            }

        }

        // Casa Tre offers never show the threshold date, even if it was made visible just above.
        if (isCasaTreOffer(option)) {
            renewalThesholdDate.setVisibility(View.GONE);
        }

    }

    private boolean isCasaTreOffer(Option option) {
        boolean isDay = false;
        boolean isNight = false;
        // Only options without the FLG_NIGHT_DAY element are checked. They count as Casa Tre when
        // getInsights() holds both a DatiDay and a DatiNight insight, in any order.
        if (!option.getTokenValue().contains("FLG_NIGHT_DAY")) {
            for (app.model7.DataInsight internalOptionInsight : option.getInsights()) {
                DataSubType type = internalOptionInsight.getDataSubTypeEnum();
                if (type == DataSubType.DatiDay) {
                    isDay = true;
                }
                if (type == DataSubType.DatiNight) {
                    isNight = true;
                }
            }
        }

        return isDay && isNight;
    }

    private boolean isPayUnit(app.model7.DataInsight insight) {
        return insight.getPayUnit() != null && insight.getPayUnit().getPayUnit() != null && insight.getPayUnit().getPayUnit();
    }

    private app.model7.DataInsight getPayUnitInsight(Option option) {
        // scorri la lista di servizi in abbonamento finché trovi un insight che contiene il coin
        for (app.model7.DataInsight insight : option.getInsights()) {
            // se l'insight contiene il coin e il flagpayunit è attivo
            if (insight.getPayUnit() != null && insight.getPayUnit().getPayUnit() != null && insight.getPayUnit().getPayUnit()) {
                // allora ritorna l'insight contenente il coin
                return insight;
            }
        }
        return null;
    }

    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void onBind(CardOptionModel model);

        abstract void onUnbind();
    }

}
