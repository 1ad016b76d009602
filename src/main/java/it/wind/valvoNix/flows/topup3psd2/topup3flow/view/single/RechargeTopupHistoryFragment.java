/*
 * Shows the top-up history as a vertical list, filtered by a Filter kept in the DataManager
 * singleton. The fragment gets its view model from the injected factory and observes the history
 * LiveData. On each successful emission it hands the list to TopupAdapter, which copies or filters
 * it into the rows it shows. setFilter is the one place that reruns that filtering and switches
 * the apply, edit and clear buttons and the info view; it runs on start, after each emission and
 * after a clear. The apply and edit buttons send the current filter, plus the distinct types and
 * numbers found in the history, to the filter screen through the view model.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.z.p0;
import c.a.a.s0.z.w0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.Filter;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.RechargeTopupHistoryViewModel;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles clicks of all three filter buttons itself, through onClick.
 */
public class RechargeTopupHistoryFragment extends BaseFragment implements View.OnClickListener {

    private RechargeTopupHistoryViewModel mViewModel;
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    /**
     * Stays null until onViewCreated, which is why setFilter checks it before updating.
     */
    TopupAdapter adapter;
    View info;
    Button filterApply;
    Button filterEdit;
    Button filterClear;

    View recepitService;

    Filter filter;
    /**
     * Holds the full, unfiltered history from the latest emission; it feeds the filter screen's
     * choices and decides whether apply is enabled.
     */
    List<w0> items;

    RecyclerView recycler;
    /**
     * Kept so that observers attached for an earlier view can be removed before observing again.
     */
    private LiveData<l<p0>> historyLiveData;

    @Override
    public int getNameMenuResId() {
        return R.string.label_history_topups;
    }

    @Override
    public int getSectionId() {
        return 2;
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeTopupHistoryViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_topup_history_fragment, container, false);


        info = view.findViewById(R.id.info);

        recycler = view.findViewById(R.id.recycler);

        filterApply = view.findViewById(R.id.button_filter_apply);
        filterEdit = view.findViewById(R.id.button_filter_edit);
        filterClear = view.findViewById(R.id.button_filter_clear);

        recepitService = view.findViewById(R.id.recepit_service);

        items = new ArrayList<>();

        // The filter lives in DataManager, so every instance of this fragment shares and edits the
        // same object.
        filter = DataManager.getInstance().getFilter();

        // With no stored filter, a new one is built from the msisdn and stored, so later instances
        // pick it up.
        if(filter==null){
            filter = new Filter(DataManager.getInstance().getMsisdn());
            DataManager.getInstance().setFilter(filter);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView has bound the views that setFilter touches, and on every start,
        // so the list and buttons match the current filter.
        setFilter(filter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel.track(AnalyticsEvent.AnalyticsEventType.HISTORY);

        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        filterApply.setOnClickListener(this);
        filterEdit.setOnClickListener(this);
        filterClear.setOnClickListener(this);

        // All filter controls start hidden; setFilter in onStart decides which ones to show.
        filterApply.setVisibility(View.GONE);
        filterEdit.setVisibility(View.GONE);
        filterClear.setVisibility(View.GONE);

        info.setVisibility(View.GONE);

        recycler.setAdapter(adapter = new TopupAdapter());
        // A null raw list leaves the adapter list null, so no rows appear until data arrives.
        adapter.setRaw(null);

        recepitService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.goToRechargeReceiptFragment();
            }
        });

        if (recepitService != null) {
            recepitService.setVisibility(DataManager.getInstance().isLogged() ? View.VISIBLE : View.GONE);
        }

        // Without this, a recreated view would add a second observer and handle every emission
        // twice.
        if (historyLiveData != null) {
            historyLiveData.removeObservers(this);
        }

        historyLiveData = mViewModel.getHistoryLiveData();
        historyLiveData.observe(this, historyLResult -> {
            // An n result with a non-null b() carries the list in b().a(); an m result is passed
            // to postError; any other value is ignored.
            if (historyLResult instanceof n) {

                if (historyLResult.b() == null) {
                    return;
                }
                List<w0> topups = historyLResult.b().a();
                adapter.setRaw(topups);
                if (items == null) {
                    items = new ArrayList<>();
                }

                this.items = topups;

                // Calls setFilter rather than only the adapter so that the apply button's enabled
                // state reflects the new items.
                setFilter(filter);
            } else if (historyLResult instanceof m) {
                mViewModel.postError(getContext(), historyLResult);
            }
        });
    }

    class TopupAdapter extends RecyclerView.Adapter<TopupViewHolder> {

        /**
         * raw is the last list given to setRaw; list is what is shown, which is null for no data,
         * empty, or the filtered copy.
         */
        List<w0> raw = null;
        List<w0> list = null;

        public void setRaw(List<w0> raw) {
            this.raw = raw;

            update();
        }

        TopupAdapter() {
            this.setHasStableIds(true);
        }

        private boolean isEmpty() {
            // A null list counts as not empty, so the error and empty states never overlap.
            return this.list != null ? this.list.size() == 0 : false;
        }

        private boolean isError() {
            return this.list == null ? true : false;
        }

        @Override
        public int getItemCount() {
            // A null list gives 0 rows, an empty list gives 1 placeholder row, and 5 entries give
            // 5 rows.
            return isError() ? 0 : isEmpty() ? 1 : this.list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is a layout resource id, which onCreateViewHolder inflates directly.
            if (!isError() && isEmpty() && position == 0) {
                return R.layout.recharge_topup_history_empty_item;
            } else {
                return R.layout.recharge_topup_history_item;
            }
        }

        public void update() {
            if (this.raw == null) {
                this.list = null;
                notifyDataSetChanged();
                return;
            }

            if (this.raw.size() == 0) {
                this.list = new ArrayList<>();
                notifyDataSetChanged();
                return;

            }

            // Only a filter with areSet() true narrows the list; otherwise every raw entry is
            // shown.
            if (filter != null && filter.areSet()) {
                this.list = new ArrayList<>();
                for (w0 item : this.raw) {
                    if (!filter.matches(item)) {
                        continue;
                    }

                    this.list.add(item);
                }

                if (recepitService != null) {
                    recepitService.setVisibility(DataManager.getInstance().isLogged() ? View.VISIBLE : View.GONE);
                }
            } else {
                // Copies raw so that later changes to list never touch the list given to setRaw.
                this.list = new ArrayList<>(this.raw);
            }

            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull TopupViewHolder holder,
                                     int position) {
            if (isError()) return;
            // The placeholder row has none of the holder's fields to fill.
            if (isEmpty() && position == 0) return;


            w0 item = this.list.get(position);

            // A number without the prefix is shown with "+39 " in front, and " (il tuo numero)" is
            // appended when the stored msisdn contains the item's number.
            if (item.l().startsWith("+39")) {
                holder.msisdn.setText(item.l().concat(DataManager.getInstance().getMsisdn().contains(item.l()) ? " (il tuo numero)" : ""));
            } else {
                holder.msisdn.setText("+39 ".concat(item.l()).concat(DataManager.getInstance().getMsisdn().contains(item.l()) ? " (il tuo numero)" : ""));
            }

            // Appends "€", turns a lone ".0" into ",00", then any other dot into a comma: "10.0"
            // becomes "10,00€" and "10.5" becomes "10,5€".
            holder.amount.setText(item.h().concat(item.h().contains(item.h()) ? "€" : "").replaceAll("\\.0(?!\\d)", ",00").replace(".", ","));
            holder.date.setText(item.i());
            holder.title.setText(item.j());
            holder.description.setText(item.n());
        }

        @Override
        public TopupViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(viewType, parent, false);
            RechargeTopupHistoryFragment.TopupViewHolder rcv = new RechargeTopupHistoryFragment.TopupViewHolder(itemView);
            return rcv;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they stay stable only while the list keeps its order.
            return position;
        }
    }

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

    @Override
    public void onResume() {
        super.onResume();

        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.recharge_topup_history_fragment_title)).build());
    }

    @Override
    public void onClick(View v) {
        // Edit and apply share one path: both open the filter screen with the current filter.
        switch (v.getId()) {
            case R.id.button_filter_edit:
            case R.id.button_filter_apply:


                Bundle bundle = new Bundle();
                bundle.putSerializable("filter", this.filter);

                ArrayList<String> types = new ArrayList<>();
                ArrayList<String> numbers = new ArrayList<>();

                // Types and numbers are collected without duplicates, in first-seen order; numbers
                // get the same "+39 " prefix as the list rows, so the choices match what is shown.
                for (w0 item : items) {
                    if (!types.contains(item.j())) {
                        types.add(item.j());
                    }

                    String number = item.l().startsWith("+39") ? item.l() : "+39 ".concat(item.l());
                    if (!numbers.contains(number)) {
                        numbers.add(number);
                    }
                }

                bundle.putStringArrayList("data.types", types);
                bundle.putStringArrayList("data.numbers", numbers);

                mViewModel.goToRechargeTopupHistoryFilterFragment(bundle);

                break;
            case R.id.button_filter_clear:
                // clearAll changes the shared filter in place, and setFilter then reruns the
                // filtering and hides the edit and clear controls.
                filter.clearAll();
                setFilter(filter);
                break;

            default:
                break;

        }
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        // A filter can be set before onViewCreated creates the adapter, so the update is skipped
        // in that case.
        if (adapter != null) {
            adapter.update();
        }

        boolean filterSet = this.filter != null && this.filter.areSet();

        // An active filter hides apply and shows edit, clear and the info view; with no filter it
        // is the reverse.
        filterApply.setVisibility(filterSet ? View.GONE : View.VISIBLE);
        filterEdit.setVisibility(filterSet ? View.VISIBLE : View.GONE);
        filterClear.setVisibility(filterSet ? View.VISIBLE : View.GONE);

        info.setVisibility(filterSet ? View.VISIBLE : View.GONE);

        // Apply stays disabled until some history has arrived, since the filter screen would have
        // no types or numbers to offer.
        filterApply.setEnabled(items != null && items.size() > 0);
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public void startAction() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
