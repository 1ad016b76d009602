/*
 * Lets the user edit the shared history Filter by start date, end date, type and number, then
 * confirm it. On view creation it takes the Filter from the DataManager singleton, creating one
 * for the current MSISDN if there is none, and builds the number choices from the "data.numbers"
 * argument with fixed option rows placed in front. Each field's call-to-action goes through
 * dismissDialog, then initializeDialog, then wires the buttons, then showDialog; the positive
 * button writes into the Filter and the negative clears that field. The confirm button sets
 * confirmFiltersButtonClicked and navigates back; getFilter and isConfirmFiltersButtonClicked
 * expose the result.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Filter;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeTopupHistoryFilterViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;

@SuppressWarnings("all")
public class RechargeTopupHistoryFilterFragment extends BaseFragment {

  private static final String TAG = "RechargeTopupHistoryFil";

  /**
   * Holds the inflated dialog layout, not the fragment root; it is valid only while a dialog is
   * being built or shown, and dismissDialog sets it to null.
   */
  View view;
  TextInputEditText startDateEdit;
  View startDateCta;

  TextInputEditText endDateEdit;
  View endDateCta;

  /**
   * A fresh ListView is inflated for each dialog, and its adapter is null, so a new adapter seeded
   * from the Filter's current value is made on every opening.
   */
  TypesListAdapter typesListadapter;
  TextView typesValue;
  View typesCta;

  /**
   * dataTypes comes straight from the arguments; dataNumbers is a copy that also contains the
   * option and header rows added in onCreateView.
   */
  ArrayList<String> dataTypes;
  ArrayList<String> dataNumbers;
  NumbersListAdapter numbersListAdapter;
  TextInputEditText numbersEdit;
  View numbersCta;

  Button filterConfirm;
  /**
   * Reset to false in onCreateView; set only by the confirm button, right before back navigation.
   */
  boolean confirmFiltersButtonClicked;

  Filter filter;

  private RechargeTopupHistoryFilterViewModel mViewModel;
  @Inject
  public TopUp3ViewModelFactory mViewModelFactory;

  /**
   * The state for a single dialog; only one dialog exists at a time because every opener calls
   * dismissDialog first.
   */
  AlertDialog.Builder builder;
  AlertDialog dialog;
  Button negative;
  Button positive;

  /**
   * Dismisses any shown dialog and drops all the dialog references. It is called before a new
   * dialog is built, after each button action, and from onDestroyView, so no dialog outlives the
   * view.
   */
  private void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
    dialog = null;
    builder = null;
    view = null;
    negative = null;
    positive = null;
  }

  // Caps the list height so the dialog with its buttons fits on screen
  private void fixListViewHeight(ListView lv, int size) {
    // Estimates 48dp per row plus one dp for each dataNumbers entry. For example, density 3, size
    // 5 and five numbers give 3*48*5 + 5*3 = 735 px.
    float req = getResources().getDisplayMetrics().density * 48 * size +
            dataNumbers.size() * getResources().getDisplayMetrics().density;
    // Screen height minus three dialog margins and 144dp for the other dialog parts. For example,
    // 1920 px, density 3 and a 48 px margin give 1920 - 144 - 432 = 1344 px.
    float max = getContext().getResources().getDisplayMetrics().heightPixels
            - 2 * getContext().getResources().getDimensionPixelSize(R.dimen.dialogs_def_margin)
            - (getContext().getResources().getDisplayMetrics().density * 48)
            - (getContext().getResources().getDisplayMetrics().density * 48)
            - (getContext().getResources().getDisplayMetrics().density * 40)
            - (getContext().getResources().getDisplayMetrics().density * 8)
            - getContext().getResources().getDimensionPixelSize(R.dimen.dialogs_def_margin);
    // The list is only ever shrunk; when the estimate fits, the layout's own height is kept.
    if (req > max) {
      lv.getLayoutParams().height = (int) max;
    }
  }

  /**
   * Builds a new builder and inflates the layout into view, then finds the buttons by id. If no
   * inflater is available, view and the buttons stay null, but callers still read them straight
   * away.
   */
  private void initializeDialog(int layoutId) {
    builder = new AlertDialog.Builder(getActivity());
    // Back presses and outside touches do not close the dialog; only the buttons close it, through
    // dismissDialog.
    builder.setCancelable(false);
    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    if (inflater != null) {
      view = inflater.inflate(layoutId, null);
      builder.setView(view);

      negative = view.findViewById(R.id.negative);
      positive = view.findViewById(R.id.positive);
    }
    else {
      return;
    }
  }

  /**
   * Does nothing unless initializeDialog created a builder; the title and background are set
   * before show(), because window features must be requested before the content is added.
   */
  private void showDialog() {

    if (builder != null) {
      dialog = builder.create();
    }
    else {
      return;
    }

    if (dialog.getWindow() != null) {
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    dialog.show();
  }

  @Override
  protected void bindViewModel() {
    // Needs mViewModelFactory to be injected first through injectDependencies.
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeTopupHistoryFilterViewModel.class);
  }

  public Filter getFilter() {
    return this.filter;
  }

  @Override
  public int getSectionId() {
    return 2;
  }

  @Override
  public int getNameMenuResId() {
    return R.string.filter_fragment_title;
  }

  @Override
  public void injectDependencies() {
    // Fills mViewModelFactory through the component, which ends in the members injector below.
    DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
  }

  public boolean isConfirmFiltersButtonClicked() {
    return confirmFiltersButtonClicked;
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    Bundle args = this.getArguments();

    confirmFiltersButtonClicked = false;

    // The Filter instance is shared through DataManager, so every edit here changes the object
    // that other screens read.
    filter = DataManager.getInstance().getFilter();
    if (filter == null) {
      filter = new Filter(DataManager.getInstance().getMsisdn());
      DataManager.getInstance().setFilter(filter);
    }

    // Arguments must be present, because containsKey is called on them directly.
    dataTypes = args.containsKey("data.types") ? args.getStringArrayList("data.types") : new ArrayList();
    // Copied, so inserting option rows does not change the list held in the arguments.
    dataNumbers = args.containsKey("data.numbers") ? new ArrayList<>(args.getStringArrayList("data.numbers")) : new ArrayList();
    boolean hasNumbers = dataNumbers.size() > 0;
    boolean hasMpn = false;
    boolean hasOthers = false;
    String myPhone = null;
    // Spaces are stripped from both sides, and matching uses contains. With MSISDN "333 1234567"
    // and entries "+39 3331234567" and "3479876543", the first entry sets hasMpn and myPhone, the
    // second sets hasOthers, and the loop then stops.
    for (String phone : dataNumbers) {
      if (!hasMpn) {
        if (phone.trim().replace(" ","").contains(DataManager.getInstance().getMsisdn().trim().replace(" ",""))) {
          hasMpn = true;
          myPhone = phone;
        }
      }
      if (!hasOthers) {
        if (!phone.trim().replace(" ","").contains(DataManager.getInstance().getMsisdn().trim().replace(" ",""))) {
          hasOthers = true;
        }
      }
      if (hasMpn && hasOthers) {
        break;
      }
    }
    // The user's own number is taken out of the list, because the "Solo il mio numero" option
    // stands for it.
    if (myPhone != null) {
      dataNumbers.remove(myPhone);
    }
    // Each row is inserted at index 0 in reverse order. The example above ends as "Tutti i
    // numeri", "Solo il mio numero", "Tutti gli altri numeri", the header row, then "3479876543".
    // The header row "Altri numeri che hai ricaricato:" is matched by string equality in the click
    // handler and the adapter.
    if (hasNumbers) {
      dataNumbers.add(0, "Altri numeri che hai ricaricato:");
    }
    if (hasOthers) {
      dataNumbers.add(0, "Tutti gli altri numeri");
    }
    if (hasMpn) {
      dataNumbers.add(0, "Solo il mio numero");
    }
    if (hasNumbers) {
      dataNumbers.add(0, "Tutti i numeri");
    }

    View mainView = inflater.inflate(R.layout.recharge_topup_history_filter_fragment, container, false);

    startDateEdit = mainView.findViewById(R.id.startdate_edit);
    startDateCta = mainView.findViewById(R.id.startdate_cta);

    endDateEdit = mainView.findViewById(R.id.enddate_edit);
    endDateCta = mainView.findViewById(R.id.enddate_cta);

    typesValue = mainView.findViewById(R.id.types_value);
    typesCta = mainView.findViewById(R.id.types_cta);

    numbersEdit = mainView.findViewById(R.id.numbers_edit);
    numbersCta = mainView.findViewById(R.id.numbers_cta);

    filterConfirm = mainView.findViewById(R.id.button_filter_confirm);
    // Starts enabled only if the stored Filter already has values; the dialogs then toggle it.
    filterConfirm.setEnabled(filter.areSet());

    return mainView;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // Closes any open dialog before the view goes away, because the dialog callbacks refer to this
    // view's widgets.
    dismissDialog();
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    DalvaRaHeader header = new DalvaRaHeader.Builder()
            .setShowTitleVisible(getString(R.string.recharge_topup_history_filter_fragment_title))
            .build();
    mViewModel.setCurrentHeader(header);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The text is the zero-padded day, the two-digit month and the year, separated by slashes, so
    // day 5 becomes "05". Upper-casing the first month character has no effect on digits.
    if (filter.getStart_date() != null) {
      Calendar cal = new GregorianCalendar();
      cal.setTime(filter.getStart_date());
      String years = String.valueOf(cal.get(Calendar.YEAR));
      String months = new SimpleDateFormat("MM", Locale.getDefault()).format(cal.getTime());
      String days = String.valueOf(cal.get(Calendar.DATE));
      startDateEdit.setText((days.length() == 1 ? "0" + days : days)
              .concat("/")
              .concat(months.substring(0, 1).toUpperCase())
              .concat(months.substring(1))
              .concat("/")
              .concat(years));
    }

    if (filter.getEnd_date() != null) {
      Calendar cal = new GregorianCalendar();
      cal.setTime(filter.getEnd_date());
      String years = String.valueOf(cal.get(Calendar.YEAR));
      String months = new SimpleDateFormat("MM", Locale.getDefault()).format(cal.getTime());
      String days = String.valueOf(cal.get(Calendar.DATE));
      endDateEdit.setText((days.length() == 1 ? "0" + days : days)
              .concat("/")
              .concat(months.substring(0, 1).toUpperCase())
              .concat(months.substring(1))
              .concat("/")
              .concat(years));
    }

    if (filter.getType() != null) {
      typesValue.setText(filter.getType());
      typesValue.setVisibility(View.VISIBLE);
    }

    if (filter.getMsisdn() != null) {
      numbersEdit.setText(filter.getMsisdn());
    }

    startDateCta.setOnClickListener(v -> {

      dismissDialog();
      initializeDialog(R.layout.recharge_topup_filter_start_date);

      // Reads the DatePicker from the dialog layout that initializeDialog just inflated.
      DatePicker datePicker = this.view.findViewById(R.id.date);
      datePicker.setMinDate(0);
      // The earliest allowed start is the epoch, and the latest is the chosen end date or the
      // current time, so the start can never pass the end.
      datePicker.setMaxDate(filter.getEnd_date() != null ? filter.getEnd_date().getTime() : System.currentTimeMillis());

      if (filter.getStart_date() != null) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(filter.getStart_date());
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
      }
      positive.setOnClickListener(v2 -> {
        Calendar cal = new GregorianCalendar();
        // The time is set to midnight with milliseconds zeroed, so the whole selected day is
        // included.
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0,0,0);
        cal.set(Calendar.MILLISECOND, 0);
        String years = String.valueOf(cal.get(Calendar.YEAR));
        String months = new SimpleDateFormat("MM", Locale.getDefault()).format(cal.getTime());
        String days = String.valueOf(cal.get(Calendar.DATE));
        startDateEdit.setText((days.length() == 1 ? "0" + days : days)
                .concat("/")
                .concat(months.substring(0, 1).toUpperCase())
                .concat(months.substring(1))
                .concat("/")
                .concat(years));
        filter.setStart_date(cal.getTime());
        filterConfirm.setEnabled(true);
        dismissDialog();
      });

      negative.setOnClickListener(v2 -> {
        startDateEdit.setText("");
        filter.setStart_date(null);
        // Confirm is disabled only when no other filter field remains set.
        if (!filter.areSet()) {
          filterConfirm.setEnabled(false);
        }
        dismissDialog();
      });

      showDialog();

    });

    endDateCta.setOnClickListener(v -> {

      dismissDialog();
      initializeDialog(R.layout.recharge_topup_filter_end_date);

      DatePicker datePicker = this.view.findViewById(R.id.date);
      // The end date cannot come before the chosen start, and it cannot be in the future.
      datePicker.setMinDate(filter.getStart_date() != null ? filter.getStart_date().getTime() : 0);
      datePicker.setMaxDate(System.currentTimeMillis());

      if (filter.getEnd_date() != null) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(filter.getEnd_date());
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
      }
      positive.setOnClickListener(v2 -> {
        Calendar cal = new GregorianCalendar();
        // The time is set to 23:59:59, so the end bound covers the selected day.
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 23,59,59);
        String years = String.valueOf(cal.get(Calendar.YEAR));
        String months = new SimpleDateFormat("MM", Locale.getDefault()).format(cal.getTime());
        String days = String.valueOf(cal.get(Calendar.DATE));
        endDateEdit.setText((days.length() == 1 ? "0" + days : days)
                .concat("/")
                .concat(months.substring(0, 1).toUpperCase())
                .concat(months.substring(1))
                .concat("/")
                .concat(years));
        filter.setEnd_date(cal.getTime());
        filterConfirm.setEnabled(true);
        dismissDialog();
      });

      negative.setOnClickListener(v2 -> {
        endDateEdit.setText("");
        filter.setEnd_date(null);
        if (!filter.areSet()) {
          filterConfirm.setEnabled(false);
        }
        dismissDialog();
      });

      showDialog();


    });

    typesCta.setOnClickListener(v -> {

      dismissDialog();
      initializeDialog(R.layout.recharge_topup_filter_types);

      ListView lv = this.view.findViewById(R.id.list);
      if (dataTypes != null) {
        fixListViewHeight(lv, dataTypes.size());
      }
      // Taps only move the selection inside the adapter; the Filter changes only when the positive
      // button is pressed.
      lv.setOnItemClickListener((parent, view1, pos, id) -> {
        typesListadapter.setSelected(dataTypes.get(pos));
        typesListadapter.notifyDataSetChanged();
      });
      if (lv.getAdapter() == null || typesListadapter == null) {
        typesListadapter = new TypesListAdapter(filter.getType(), getContext());
        lv.setAdapter(typesListadapter);
      }
      typesListadapter.notifyDataSetChanged();
      positive.setOnClickListener(v2 -> {
        // Pressing positive with nothing selected leaves the Filter and the label unchanged.
        if (typesListadapter.getSelected() != null) {
          filter.setType(typesListadapter.getSelected());
          filterConfirm.setEnabled(true);
          typesValue.setText(filter.getType());
          typesValue.setVisibility(View.VISIBLE);
        }
        dismissDialog();
      });

      // Clears the type and hides its label, whatever was selected in the list.
      negative.setOnClickListener(v2 -> {
        filter.setType(null);
        if (!filter.areSet()) {
          filterConfirm.setEnabled(false);
        }
        typesValue.setText("");
        typesValue.setVisibility(View.GONE);
        dismissDialog();
      });

      showDialog();


    });

    numbersCta.setOnClickListener(v -> {

      dismissDialog();
      initializeDialog(R.layout.recharge_topup_filter_numbers);

      ListView lv = this.view.findViewById(R.id.list);
      if (dataNumbers != null) {
        fixListViewHeight(lv, dataNumbers.size());
      }
      lv.setOnItemClickListener((parent, view1, pos, id) -> {
        // The header row cannot be selected.
        if (!dataNumbers.get(pos).equals("Altri numeri che hai ricaricato:")) {
          numbersListAdapter.setSelected(dataNumbers.get(pos));
          numbersListAdapter.notifyDataSetChanged();
        }
        else {
          return;
        }
      });
      if (lv.getAdapter() == null || numbersListAdapter == null) {
        // A previous choice appears checked only if it equals one of the row strings exactly.
        numbersListAdapter = new NumbersListAdapter(filter.getMsisdn(), getContext());
        lv.setAdapter(numbersListAdapter);
      }
      positive.setOnClickListener(v2 -> {
        if (numbersListAdapter.getSelected() != null) {
          // The selected row text is stored as the MSISDN, so an option row such as "Tutti i
          // numeri" is stored as written.
          filter.setMsisdn(numbersListAdapter.getSelected());
          filterConfirm.setEnabled(true);
          numbersEdit.setText(filter.getMsisdn());
        }
        dismissDialog();
      });

      negative.setOnClickListener(v2 -> {
        filter.setMsisdn(null);
        if (!filter.areSet()) {
          filterConfirm.setEnabled(false);
        }
        numbersEdit.setText("");
        dismissDialog();
      });

      showDialog();


    });

    filterConfirm.setOnClickListener(v -> {
      // The flag is set before back navigation, so it can be read while the fragment is leaving.
      confirmFiltersButtonClicked = true;
      try {
        getActivity().onBackPressed();
      }
      catch (Throwable t) {
        Log.e(TAG, "onViewCreated: ", t);
      }
    });
  }

  @Override
  public void handlerFragment(Bundle data) {

  }

  @Override
  public void startAction() {

  }

  /**
   * Reads the outer dataTypes directly and keeps the selection as a string; getItem returns null,
   * so row data must be taken from dataTypes.
   */
  class TypesListAdapter extends BaseAdapter {

    String selected;
    Context context;
    LayoutInflater inflater;

    TypesListAdapter(String selected, Context context) {
      this.context = context;
      this.selected = selected;
      inflater = LayoutInflater.from(context);
    }

    public String getSelected() {
      return selected;
    }

    public void setSelected(String selected) {
      this.selected = selected;
    }

    @Override
    public int getCount() {
      return dataTypes.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses convertView when the list offers one, and inflates a new row otherwise.
      final LinearLayout ll = convertView == null ? (LinearLayout) inflater.inflate(R.layout.recharge_topup_filter_types_item, parent, false) : (LinearLayout) convertView;
      TextView value = ll.findViewById(R.id.value);
      ImageView icon = ll.findViewById(R.id.icon);

      // A null selection matches no row, so every icon shows as off.
      boolean isSelected = dataTypes.get(position).equals(selected);

      value.setText(dataTypes.get(position));
      icon.setImageResource(isSelected ? R.drawable.ic_on : R.drawable.ic_off);

      return ll;
    }
  }

  /**
   * Reads the outer dataNumbers, including its option and header rows.
   */
  class NumbersListAdapter extends BaseAdapter {

    String selected;
    Context context;
    LayoutInflater inflater;

    NumbersListAdapter(String selected, Context context) {
      this.context = context;
      this.selected = selected;
      inflater = LayoutInflater.from(context);
    }

    public String getSelected() {
      return selected;
    }

    public void setSelected(String selected) {
      this.selected = selected;
    }

    @Override
    public int getCount() {
      return dataNumbers.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final LinearLayout ll = convertView == null ? (LinearLayout) inflater.inflate(R.layout.recharge_topup_filter_numbers_item, parent, false) : (LinearLayout) convertView;
      TextView value = ll.findViewById(R.id.value);
      ImageView icon = ll.findViewById(R.id.icon);
      View separator = ll.findViewById(R.id.separator);
      // The separator is hidden on the last row and on the row just before the header. With the
      // header at index 3, row 2 gets no separator.
      separator.setVisibility(position < dataNumbers.size() - 1 ? View.VISIBLE : View.GONE);
      if (dataNumbers.size() > position + 1 && dataNumbers.get(position + 1).equals("Altri numeri che hai ricaricato:")) {
        separator.setVisibility(View.GONE);
      }

      boolean isSelected = dataNumbers.get(position).equals(selected);

      value.setText(dataNumbers.get(position));
      // The header row gets no radio icon.
      icon.setVisibility(dataNumbers.get(position).equals("Altri numeri che hai ricaricato:") ? View.GONE : View.VISIBLE);
      icon.setImageResource(isSelected ? R.drawable.ic_on : R.drawable.ic_off);

      // Both branches set the style, because a recycled row may have been the header before.
      if (dataNumbers.get(position).equals("Altri numeri che hai ricaricato:")) {
        StringsHelper.makeWindTextBold(value);
      }
      else {
        StringsHelper.makeWindTextNormal(value);
      }

      return ll;
    }
  }
}
