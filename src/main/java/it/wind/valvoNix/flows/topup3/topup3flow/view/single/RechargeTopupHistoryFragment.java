/*
 * Shows the user's top-up history in a list and lets the user filter it, with the filter object
 * shared through the DataManager singleton. onCreateView binds the views and restores or creates
 * that filter. onViewCreated wires the buttons, starts the adapter with no rows and subscribes to
 * the view model's history LiveData. Each successful result is stored in both the adapter and
 * items, and then setFilter recomputes the visible rows and the state of the filter buttons. The
 * apply and edit buttons send the filter plus the distinct types and numbers found in items to the
 * filter screen through the view model, and onStart reapplies the filter whenever the fragment
 * starts.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.TopUpHistoryList;
import g.a.a.w0.d0.TopUpHistoryItem;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Filter;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeTopupHistoryViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RechargeTopupHistoryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in bindViewModel and used from onViewCreated on, so it must be bound before the
     * view is created.
     */
    private RechargeTopupHistoryViewModel mViewModel;
    RecyclerView recycler;
    Button filterApply;
    Button filterEdit;
    Button filterClear;
    View info;
    View recepitService;
    TopupAdapter adapter;
    /**
     * The same instance held by DataManager; the adapter reads this field directly in update, so
     * reassigning it changes which rows are shown.
     */
    Filter filter;

    /**
     * Kept so that a later onViewCreated can detach this fragment from the previous LiveData
     * before observing again, avoiding duplicate callbacks.
     */
    private LiveData<Resource2<TopUpHistoryList>> historyLiveData;

    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    /**
     * Unfiltered entries from the last Success; they supply the filter screen's options and decide
     * whether the apply button is enabled.
     */
    List<TopUpHistoryItem> items;

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeTopupHistoryViewModel.class);
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public int getNameMenuResId() {
        return R.string.label_history_topups;
    }

    @Override
    public int getSectionId() {
        return 2;
    }

    @Override
    public void startAction() {

    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Clearing mutates the shared filter in place, then setFilter re-filters the rows and
            // resets the buttons.
            case R.id.button_filter_clear:
                filter.clearAll();
                setFilter(filter);
                break;
                
            case R.id.button_filter_apply:
            // Apply and edit take the same path; only their visibility differs, as set in
            // setFilter.
            case R.id.button_filter_edit: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("filter", filter);

                ArrayList<String> types = new ArrayList<>();
                ArrayList<String> numbers = new ArrayList<>();
                // Collects each distinct getType() value and each distinct getMsisdn() value, "+39 "-prefixed
                // unless it has the prefix, once, in first-seen order. For example, two entries with getMsisdn() "3331234567" give
                // the single option "+39 3331234567".
                for (TopUpHistoryItem model : items) {
                    if (!types.contains(model.getType())) {
                        types.add(model.getType());
                    }

                    String number = model.getMsisdn().startsWith("+39") ? model.getMsisdn() : "+39 ".concat(model.getMsisdn());
                    if (!numbers.contains(number)) {
                        numbers.add(number);
                    }

                }

                // The filter screen receives the options under the keys "data.types" and
                // "data.numbers", next to the serialized filter under "filter".
                bundle.putStringArrayList("data.types", types);
                bundle.putStringArrayList("data.numbers", numbers);

                mViewModel.goToRechargeTopupHistoryFilterFragment(bundle);
            }
            break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_topup_history_fragment, container, false);

        info = view.findViewById(R.id.info);
        recycler = view.findViewById(R.id.recycler);
        filterApply = view.findViewById(R.id.button_filter_apply);
        filterEdit = view.findViewById(R.id.button_filter_edit);
        filterClear = view.findViewById(R.id.button_filter_clear);
        recepitService = view.findViewById(R.id.recepit_service);

        // Reset on every view creation, so apply stays disabled until the first successful result
        // arrives.
        items = new ArrayList<>();

        /* NB: restore filter data from saved values */
        Filter _filter = DataManager.getInstance().getFilter();
        // On the first visit a filter seeded with DataManager's msisdn is created and stored, so
        // later views reuse that same instance instead of state saved in the Bundle.
        if (_filter == null) {
            _filter = new Filter(DataManager.getInstance().getMsisdn());
            DataManager.getInstance().setFilter(_filter);
        }
        filter = _filter;

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        /* NB: set header configuration */
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowTitleVisible(getString(R.string.recharge_topup_history_fragment_title))
                .build()
        );
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, refreshing the rows and buttons from the current filter field;
        // setFilter does not reread DataManager.
        setFilter(filter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel.track(AnalyticsEvent.AnalyticsEventType.HISTORY);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        filterApply.setOnClickListener(this);
        filterEdit.setOnClickListener(this);
        filterClear.setOnClickListener(this);

        // All filter controls start hidden; setFilter later decides which of them to show.
        filterApply.setVisibility(View.GONE);
        filterEdit.setVisibility(View.GONE);
        filterClear.setVisibility(View.GONE);
        info.setVisibility(View.GONE);

        recycler.setAdapter(adapter = new TopupAdapter());
        // A null raw list puts the adapter in its zero-row state, so neither an item nor the empty
        // placeholder appears while loading.
        adapter.setRaw(null);

        /* NB: configure receipt button to go receipt fragment */
        recepitService.setOnClickListener(view1 -> mViewModel.goToRechargeReceiptFragment());
        if (recepitService != null) {
            recepitService.setVisibility(DataManager.getInstance().isLogged() ? View.VISIBLE : View.GONE);
        }

        if (historyLiveData != null) {
            historyLiveData.removeObservers(this);
        }

        historyLiveData = mViewModel.getHistoryLiveData();
        historyLiveData.observe(this, resource -> {

            // Only Success and Failure resources are handled; any other kind is ignored. A result whose getData() is
            // null leaves the current rows untouched.
            if (resource instanceof Success) {

                // we've got a result; prepare local data to show ...
                if (resource.getData() == null) {
                    return;
                }

                // The item list is taken as given; if getItems() returns null, the adapter falls
                // back to zero rows.
                List<TopUpHistoryItem> list = resource.getData().getItems();

                adapter.setRaw(list);

                if (items == null) {
                    items = new ArrayList<>();
                }

                // items and the adapter's raw now refer to the same list.
                items = list;
                // Re-filters the new data and enables apply only if the list is non-empty.
                setFilter(filter);

            } else if (resource instanceof Failure) {
                // Error happened, set the message
                mViewModel.postError(getContext(), resource);
            }
        });
    }

    /**
     * With an active filter, apply is hidden and edit, clear and info are shown; with no filter,
     * only apply is shown. The adapter is updated first because its update reads this.filter,
     * which was just assigned.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;

        // update adapter
        if (adapter != null) {
            adapter.update();
        }

        boolean enableFilter = this.filter != null && this.filter.areSet();
        filterApply.setVisibility(enableFilter ? View.GONE : View.VISIBLE);
        filterEdit.setVisibility(enableFilter ? View.VISIBLE : View.GONE);
        filterClear.setVisibility(enableFilter ? View.VISIBLE : View.GONE);
        info.setVisibility(enableFilter ? View.VISIBLE : View.GONE);
        filterApply.setEnabled(items != null && items.size() > 0);
    }

    /**
     * raw holds the full result and list holds the rows shown. A null list gives 0 rows, an empty
     * list gives 1 placeholder row, and otherwise there is one row per item.
     */
    class TopupAdapter extends RecyclerView.Adapter<TopupViewHolder> {

        List<TopUpHistoryItem> raw = null;
        List<TopUpHistoryItem> list = null;

        TopupAdapter() {
            // Ids are positions (see getItemId), so after filtering the same id can belong to a
            // different entry.
            setHasStableIds(true);
        }

        @Override
        public TopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout resource id from getItemViewType and is inflated directly.
            return new TopupViewHolder(LayoutInflater
                    .from(getContext())
                    .inflate(viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(TopupViewHolder holder, int position) {

            // The placeholder row has nothing to bind, and list.get(0) would fail on an empty
            // list.
            if (isError()) return;

            if (isEmpty() && position == 0) {
                return;
            }

            TopUpHistoryItem model = list.get(position);

            // Both branches add the same suffix when DataManager's msisdn contains the item's
            // number; they differ only in prefixing "+39 ". For example, item "3331234567" with
            // stored "+39 3331234567" shows "+39 3331234567 (il tuo numero)".
            if (model.getMsisdn().startsWith("+39")) {
                String suffix = DataManager.getInstance().getMsisdn().contains(model.getMsisdn()) ? " (il tuo numero)" : "";
                holder.msisdn.setText(model.getMsisdn() + suffix);
            } else {
                String suffix = DataManager.getInstance().getMsisdn().contains(model.getMsisdn()) ? " (il tuo numero)" : "";
                holder.msisdn.setText("+39 " + model.getMsisdn() + suffix);
            }
            // A string always contains itself, so "€" is always appended. Then a ".0" not followed
            // by a digit becomes ",00" and any other "." becomes ",": "10.0" gives "10,00€", and "12.5" gives "12,5€".
            holder.amount.setText(model.getAmount().concat(model.getAmount().contains(model.getAmount()) ? "€" : "").replaceAll("\\.0(?!\\d)", ",00").replace(".", ","));
            holder.date.setText(model.getDate());
            holder.title.setText(model.getType());
            holder.description.setText(model.getDescription());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (isError())
                return R.layout.recharge_topup_history_item;

            if (isEmpty() && (position == 0))
                return R.layout.recharge_topup_history_empty_item;

            return R.layout.recharge_topup_history_item;
        }

        private boolean isEmpty() {
            return list != null && list.size() == 0;
        }

        private boolean isError() {
            return list == null;
        }

        @Override
        public int getItemCount() {
            // For example: null list gives 0, an empty list gives 1 (the placeholder), and 5
            // entries give 5.
            return isError() ? 0 : isEmpty() ? 1 : list.size();
        }

        public void setRaw(List<TopUpHistoryItem> raw) {
            this.raw = raw;
            update();
        }

        /**
         * Rebuilds list from raw and the fragment's current filter, then redraws everything; it
         * never changes raw.
         */
        public void update() {

            if (raw == null) {
                list = null;
                notifyDataSetChanged();
                return;
            }

            if (raw.size() == 0) {
                list = new ArrayList<>();
                notifyDataSetChanged();
                return;
            }

            // Only entries accepted by filter.matches are kept. If 5 raw entries yield 2 matches,
            // 2 rows are shown; if there are 0 matches, list is empty and the placeholder row
            // appears.
            if (filter != null && filter.areSet()) {

                list = new ArrayList<>();
                for (TopUpHistoryItem model : raw) {
                    if (!filter.matches(model)) {
                        continue;
                    }
                    list.add(model);
                }

                if (recepitService != null) {
                    recepitService.setVisibility(DataManager.getInstance().isLogged() ? View.VISIBLE : View.GONE);
                }

                notifyDataSetChanged();

                return;
            }

            // With no active filter, list is a new list holding every raw entry.
            list = new ArrayList<>(raw);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's five text views once, when the row layout is inflated, so binding only
     * sets text.
     */
    class TopupViewHolder extends RecyclerView.ViewHolder {
        TextView msisdn;
        TextView title;
        TextView amount;
        TextView date;
        TextView description;

        TopupViewHolder(View itemView) {
            super(itemView);
            msisdn = itemView.findViewById(R.id.msisdn);
            title = itemView.findViewById(R.id.title);
            amount = itemView.findViewById(R.id.amount);
            date = itemView.findViewById(R.id.date);
            description = itemView.findViewById(R.id.description);
        }
    }
}
