/*
 * Lets the user save, change or remove receipt details, either as a person with name, surname and
 * tax code or as a business with a business name plus a business tax code or VAT number.
 * onViewCreated reads the stored receipt data from DataManager to pick the starting mode,
 * identification and edit state, then updateUI redraws visibility, toggles and buttons from those
 * fields. Text watchers recompute one validity flag per input, and updateButtons allows submitting
 * only when every field of the current mode and identification is valid. Requests go through
 * RechargeReceiptViewModel as LiveData, and successful replies write the new receipt data back
 * into DataManager.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.UserReceiptData;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeReceiptViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import app.api.model.ResultMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * The whole screen is derived from plain fields: mode, identification, the two edit flags and one
 * validity flag per input. Any code that changes those fields must call updateUI afterwards, or
 * the views fall out of step with them.
 */
public class RechargeReceiptFragment extends BaseFragment
{
	/**
	 * Set by injectDependencies and read by bindViewModel when it calls ViewModelProviders, so
	 * injection must run before binding or the factory is null.
	 */
	@Inject
	public TopUp3ViewModelFactory mViewModelFactory;
	private static final String TAG = "RechargeReceiptFragment";
	/**
	 * All the possible identification ways that we can select on UI
	 */
	public enum Identification
	{
		VAT,
		CF
	}

	/**
	 * All the possible modes that we can select on UI
	 */
	public enum Mode
	{
		/**
		 * The request sends PHYSICAL as "0" and GIURYDICAL as "1", but the stored UserReceiptData
		 * keeps mode.name(), so renaming a constant changes what gets stored.
		 */
		PHYSICAL,
		GIURYDICAL
	}

	/**
	 * All the labels and UI elements
	 */
	private Button physical_not_active;
	private Button physical_active;
	private Button giurydical_not_active;
	private Button giurydical_active;

	private View name_container;
	private TextInputEditText name_edit;
	private ImageView name_validity;

	private View surname_container;
	private TextInputEditText surname_edit;
	private ImageView surname_validity;

	private View cf_container;
	private TextInputEditText cf_edit;
	private ImageView cf_validity;

	private View business_cf_container;
	private TextInputEditText business_cf_edit;
	private ImageView business_cf_validity;

	private View rs_container;
	private TextInputEditText rs_edit;
	private ImageView rs_validity;

	private View vat_container;
	private TextInputEditText vat_edit;
	private ImageView vat_validity;

	private View checks_container;
	private LinearLayout vat_check_container;
	private ImageView vat_check;
	private LinearLayout cf_check_container;
	private ImageView cf_check;

	private Button button_enable;
	private Button button_disable;
	private Button button_edit;

	private TextView cf_text;
	private TextView vat_text;

	/**
	 * Model related items
	 */
	private RechargeReceiptViewModel mViewModel;
	private Mode                     mode;
	private Identification           identification;
	/**
	 * True when a stored receipt exists; it hides the enable button and shows the disable and edit
	 * buttons.
	 */
	private boolean                  editMode;
	/**
	 * Only matters while editMode is true. It turns true on the first tap of the edit button,
	 * which unlocks the inputs until a save succeeds.
	 */
	private boolean                  editModeEnabled;
	/**
	 * Each flag is recomputed by its update...Watch method, both from the text watchers on every
	 * change and from watch() inside updateUI. updateButtons reads only the flags that belong to
	 * the current mode and identification.
	 */
	private boolean                  nameValid;
	private boolean                  surnameValid;
	private boolean                  cfValid;
	private boolean                  rsValid;
	private boolean                  businessCfValid;
	private boolean                  vatValid;

	/**
	 * Kept so the previous request's observer can be removed before a new request starts. The
	 * enable and edit buttons share this field.
	 */
	private LiveData<Resource2<ResultMessage>> editReceiptLiveData;
	/**
	 * Serves the same purpose for the deactivate request.
	 */
	private LiveData<Resource2<ResultMessage>> deactivateReceiptLiveData;

	/**
	 * Binds the view model
	 */
	@Override
	protected void bindViewModel()
	{
		// The view model is scoped to this fragment, so the same instance is returned across
		// configuration changes while the fragment lives.
		mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeReceiptViewModel.class);
	}

	/**
	 * UI elements inflation and referencing are done here
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// setViews must run before the filter code below, because the filters go on the fields it
		// looks up. attachToRoot is false because the fragment system attaches the returned view
		// itself.
		View v = inflater.inflate(R.layout.recharge_receipt_fragment, container, false);
		setViews(v);
		try
		{
			// Appends an upper-casing filter after the field's existing filters instead of
			// replacing them. For example, a field with one filter ends with two: the old one at
			// index 0 and AllCaps at index 1. Typed tax codes become upper case, even though the
			// validity pattern also accepts lower case.
			InputFilter[] oldFiltersCf = cf_edit.getFilters();
			InputFilter[] newFiltersCf = new InputFilter[oldFiltersCf.length + 1];
			System.arraycopy(oldFiltersCf, 0, newFiltersCf, 0, oldFiltersCf.length);
			newFiltersCf[oldFiltersCf.length] = new InputFilter.AllCaps();
			cf_edit.setFilters(newFiltersCf);
		}
		catch (Throwable t)
		{
			// A failure is only logged; the field keeps working, just without forced upper case.
			Log.e(TAG, "onCreateView: ", t);
		}
		try
		{
			// Applies the same append to the business tax code field.
			InputFilter[] oldFiltersCf = business_cf_edit.getFilters();
			InputFilter[] newFiltersCf = new InputFilter[oldFiltersCf.length + 1];
			System.arraycopy(oldFiltersCf, 0, newFiltersCf, 0, oldFiltersCf.length);
			newFiltersCf[oldFiltersCf.length] = new InputFilter.AllCaps();
			business_cf_edit.setFilters(newFiltersCf);
		}
		catch (Throwable t)
		{
			Log.e(TAG, "onCreateView: ", t);
		}
		return v;
	}

	/**
	 * Get here all the injection provided by Dagger2
	 */
	@Override
	public void injectDependencies()
	{
		// Must run before bindViewModel reads mViewModelFactory.
		DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
	}

	@Override
	public int getNameMenuResId()
	{
		return R.string.label_receipt_service_title;
	}

	@Override
	public int getSectionId()
	{
		return 2;
	}

	@Override
	public void handlerFragment(Bundle bundle)
	{
	}

	/**
	 * Set the current header for the fragment
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// The header is rebuilt on every resume, so the title comes back when the user returns
		// here from another screen.
		mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.recharge_receipt_fragment_title)).build());
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * Setup of all possible listeners and of the initial state from the stored receipt data
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Each of the four selectors below acts only when the inputs are unlocked (no stored
		// receipt, or edit already pressed) and the choice actually changes. Tapping the option
		// that is already current does not redraw anything.
		physical_not_active.setOnClickListener(view1 ->
		{
			if (!(editMode) || editModeEnabled)
			{
				if (mode != Mode.PHYSICAL)
				{
					setMode(Mode.PHYSICAL);
					updateUI();
				}
			}
		});

		giurydical_not_active.setOnClickListener(view1 ->
		{
			if (!(editMode) || editModeEnabled)
			{
				if (mode != Mode.GIURYDICAL)
				{
					setMode(Mode.GIURYDICAL);
					updateUI();
				}
			}
		});

		// The VAT and tax code toggles matter only in GIURYDICAL mode, since setStartedVisibility
		// shows checks_container only there.
		vat_check_container.setOnClickListener(view1 ->
		{
			if (!(editMode) || editModeEnabled)
			{
				if (identification != Identification.VAT)
				{
					setIdentification(Identification.VAT);
					updateUI();
				}
			}
		});

		cf_check_container.setOnClickListener(view1 ->
		{
			if (!(editMode) || editModeEnabled)
			{
				if (identification != Identification.CF)
				{
					setIdentification(Identification.CF);
					updateUI();
				}
			}
		});

		button_enable.setOnClickListener(view1 ->
		{
			// Mode is sent as "0" for PHYSICAL and "1" for GIURYDICAL. Only the fields of the
			// current mode and identification carry text; all others are sent as null. Example:
			// GIURYDICAL with VAT sends ("1", null, null, null, rs, null, vat).
			// The observer on the previous request's LiveData is dropped before a new request, so
			// one response is not handled twice.
			if (editReceiptLiveData != null)
			{
				editReceiptLiveData.removeObservers(RechargeReceiptFragment.this);
			}
			editReceiptLiveData = mViewModel.editReceipt(mode == Mode.PHYSICAL ? "0" : "1", mode == Mode.PHYSICAL ? name_edit.getText().toString() : null,
					mode == Mode.PHYSICAL ? surname_edit.getText().toString() : null, mode == Mode.PHYSICAL ? cf_edit.getText().toString() : null,
					mode == Mode.GIURYDICAL ? rs_edit.getText().toString() : null,
					(mode == Mode.GIURYDICAL && identification == Identification.CF) ? business_cf_edit.getText().toString() : null,
					(mode == Mode.GIURYDICAL && identification == Identification.VAT) ? vat_edit.getText().toString() : null);
			// If editReceipt gives null, no observer is added and the tap has no visible effect.
			if (editReceiptLiveData != null)
			{
				// Observing with the fragment as lifecycle owner stops delivery once the fragment
				// is destroyed.
				editReceiptLiveData.observe(RechargeReceiptFragment.this, result ->
				{
					// A Success result goes to onEditReciptResponse, a Failure result goes to postError, and
					// any other result is ignored.
					if (result instanceof Success)
					{
						onEditReciptResponse(result.getData());
					}
					else if (result instanceof Failure)
					{
						mViewModel.postError(getContext(), result);
					}
				});
			}
		});

		// The first tap only unlocks the inputs and relabels the button as a save action. The
		// second tap sends the same request as button_enable. The inputs stay unlocked until
		// onEditReciptResponse locks them again after a success.
		button_edit.setOnClickListener(view1 ->
		{
			if (!(editModeEnabled))
			{
				button_edit.setText(getString(R.string.btn_edit_save_data));
				setEditModeEnabled(true);
				updateUI();
			}
			else
			{
				if (editReceiptLiveData != null)
				{
					editReceiptLiveData.removeObservers(RechargeReceiptFragment.this);
				}
				// Builds the same arguments as button_enable; for example, PHYSICAL sends ("0",
				// name, surname, cf, null, null, null).
				editReceiptLiveData = mViewModel.editReceipt(mode == Mode.PHYSICAL ? "0" : "1", mode == Mode.PHYSICAL ? name_edit.getText().toString() : null,
						mode == Mode.PHYSICAL ? surname_edit.getText().toString() : null, mode == Mode.PHYSICAL ? cf_edit.getText().toString() : null,
						mode == Mode.GIURYDICAL ? rs_edit.getText().toString() : null,
						(mode == Mode.GIURYDICAL && identification == Identification.CF) ? business_cf_edit.getText().toString() : null,
						(mode == Mode.GIURYDICAL && identification == Identification.VAT) ? vat_edit.getText().toString() : null);
				if (editReceiptLiveData != null)
				{
					editReceiptLiveData.observe(RechargeReceiptFragment.this, result ->
					{
						if (result instanceof Success)
						{
							onEditReciptResponse(result.getData());
						}
						else if (result instanceof Failure)
						{
							mViewModel.postError(getContext(), result);
						}
					});
				}
			}
		});

		// Nothing is sent until the user confirms in the dialog. The confirm handler closes the
		// dialog first, then replaces any earlier deactivate observer before starting the new
		// request.
		button_disable.setOnClickListener(view1 -> mDialog.showAlertDialogOption(getString(R.string.description_alert_disable_receipt), getString(R.string.affermative_btn_alert_disable_receipt), getString(R.string.negative_btn_alert_disable_receipt), view2 ->
		{
			mDialog.dismiss();
			if (deactivateReceiptLiveData != null)
			{
				deactivateReceiptLiveData.removeObservers(RechargeReceiptFragment.this);
			}
			deactivateReceiptLiveData = mViewModel.deactivateReceipt();
			deactivateReceiptLiveData.observe(RechargeReceiptFragment.this, result ->
			{
				// A Success result goes to onDeactivateResponse and a Failure result to the view
				// model's postError. Any other result is ignored.
				if (result instanceof Success)
				{
					onDeactivateResponse(result.getData());
				}
				else if (result instanceof Failure)
				{
					mViewModel.postError(getContext(), result);
				}
			});
		}));

		// Each link of the login chain is checked for null. If any is missing, the screen starts
		// empty in PHYSICAL mode with CF and no stored receipt.
		if ((DataManager.getInstance().getLogin() != null) && (DataManager.getInstance().getLogin().getUserInfo() != null) && (DataManager.getInstance().getLogin().getUserInfo().getReceiptData() != null))
		{
			String name = DataManager.getInstance().getLogin().getUserInfo().getReceiptData().getName();
			String surname = DataManager.getInstance().getLogin().getUserInfo().getReceiptData().getSurname();
			String cf = DataManager.getInstance().getLogin().getUserInfo().getReceiptData().getCf();
			String rs = DataManager.getInstance().getLogin().getUserInfo().getReceiptData().getBusinessName();
			String businessCf = DataManager.getInstance().getLogin().getUserInfo().getReceiptData().getBusinessCf();
			String vat = DataManager.getInstance().getLogin().getUserInfo().getReceiptData().getVat();

			// A person's receipt wins when name, surname and tax code are all non-empty; otherwise
			// the business fields are tried. The flags and mode are set before setText, so the
			// watchers fired by setText validate against the right mode.
			if ((name != null) && name.length() > 0 && (surname != null) && surname.length() > 0 && (cf != null) && cf.length() > 0)
			{
				setEditMode(true);
				setEditModeEnabled(false);
				setMode(Mode.PHYSICAL);
				setIdentification(Identification.CF);
				name_edit.setText(name);
				surname_edit.setText(surname);
				cf_edit.setText(cf);
			}
			else
			{
				// Business data counts when both business name and business tax code are present,
				// or when a VAT number alone is present. Example: rs empty, businessCf null and
				// vat "12345678901" pass through the second alternative, so the screen opens in
				// GIURYDICAL with VAT.
				if (((rs != null) && rs.length() > 0 && (businessCf != null) && businessCf.length() > 0) || ((vat != null) && vat.length() > 0))
				{
					setEditMode(true);
					setEditModeEnabled(false);
					setMode(Mode.GIURYDICAL);
					rs_edit.setText(rs);
					// A business tax code is preferred over a VAT number when both are stored.
					if ((businessCf != null) && businessCf.length() > 0)
					{
						setIdentification(Identification.CF);
						business_cf_edit.setText(businessCf);
					}
					else
					{
						setIdentification(Identification.VAT);
						vat_edit.setText(vat);
					}
				}
				else
				{
					// Stored data with neither complete set is treated as no receipt: inputs
					// unlocked and the enable button shown.
					setEditMode(false);
					setEditModeEnabled(false);
					setMode(Mode.PHYSICAL);
					setIdentification(Identification.CF);
				}
			}
		}
		else
		{
			setEditMode(false);
			setEditModeEnabled(false);
			setMode(Mode.PHYSICAL);
			setIdentification(Identification.CF);
		}
		// Runs once after every branch so the views match the chosen state. It also hides again,
		// through setStartedVisibility, the validity icons the watchers showed during setText.
		updateUI();
	}

	/**
	 * Updates all the possible states that our UI can be in (enabled/disabled, selected/not selected, etc)
	 */
	private void updateUI()
	{
		// The order matters. Visibility and lock state come first, then watch() recomputes every
		// validity flag from the current texts, and only then does updateButtons read those flags.
		// Calling updateButtons before watch would use flags left from an earlier mode.
		setStartedVisibility();
		// The selected option gets the on icon, full opacity and a black label; the other gets the
		// off icon, 0.6 opacity and a dark grey label. Any value other than VAT, including null,
		// draws CF as selected.
		if (identification == Identification.VAT)
		{
			vat_check.setImageResource(R.drawable.ic_on);
			cf_check.setImageResource(R.drawable.ic_off);
			vat_check.setAlpha(1.0f);
			cf_check.setAlpha(0.6f);
			cf_text.setTextColor(getResources().getColor(R.color.greydark));
			vat_text.setTextColor(getResources().getColor(R.color.black));
		}
		else
		{
			cf_check.setImageResource(R.drawable.ic_on);
			vat_check.setImageResource(R.drawable.ic_off);
			cf_check.setAlpha(1.0f);
			vat_check.setAlpha(0.6f);
			vat_text.setTextColor(getResources().getColor(R.color.greydark));
			cf_text.setTextColor(getResources().getColor(R.color.black));
		}
		watch();
		updateButtons();
	}

	/**
	 * Branches on the reply's success code. The general_00 code clears the stored receipt and
	 * leaves the screen; any other code shows an error dialog.
	 */
	private void onDeactivateResponse(ResultMessage response)
	{
		String responseCode = response.getSuccess();

		if (responseCode.equals(RespondeCode.general_00.getCode()))
		{
			try
			{
				// Keeps only the current mode name and sets every field to null, so a later visit
				// here finds no complete set and opens with no stored receipt. Any exception in
				// this block is only logged.
				DataManager.getInstance().getLogin().getUserInfo().setReceiptData(new UserReceiptData(mode.name(), null, null, null, null, null, null));
				getActivity().onBackPressed();
			}
			catch (Throwable t)
			{
				Log.e(TAG, "onDeactivateResponse: ", t);
			}
		}
		else
		{
			// The error dialog key is built from the response code; for example, code "05" gives
			// "DeactivateReceiptService_05_MY3". Code "01" also navigates to the TOP_UP3 route
			// once the dialog is dismissed.
			mDialog.showErrorDialog("DeactivateReceiptService_" + responseCode + "_MY3", responseCode, mDialog, mContext, getActivity(),view1 ->
			{
				mDialog.dismiss();
				if (responseCode != null)
				{
					if (responseCode.equals("01"))
					{
						mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
					}
				}
			});
		}
	}

	/**
	 * Two success codes are accepted, "0001" and the general_00 code, and each shows its own
	 * success text. Any other code shows an error dialog keyed like
	 * "EditUserReceiptData_<code>_MY3", and code "01" also navigates to TOP_UP3 on dismiss.
	 */
	private void onEditReciptResponse(ResultMessage response)
	{
		String responseCode = response.getSuccess();
		if (responseCode.equals(RespondeCode.general_00.getCode()) || responseCode.equals("0001"))
		{
			mDialog.showAlert(responseCode.equals("0001") ? "Il servizio ricevuta è stato attivato con successo" : "Il servizio ricevuta è stato modificato con successo", getContext().getResources().getString(R.string.btn_ok), getContext().getResources().getString(R.string.title_alert_success), (getContext().getResources().getIdentifier("icon_confirm", "drawable", getContext().getPackageName())), view1 ->
			{
				// The screen switches to locked edit mode, and the stored data changes, only after
				// the user dismisses the success dialog. After a first save, this turns the enable
				// button into the disable and edit buttons.
				mDialog.dismiss();
				setEditMode(true);
				button_edit.setText(getString(R.string.btn_edit_data));
				setEditModeEnabled(false);
				updateUI();
				UserReceiptData request;
				// Fields outside the current mode and identification are stored as empty strings,
				// and the mode is stored by enum name. Example: PHYSICAL stores the name, surname
				// and cf texts plus empty strings for the three business fields.
				request = new UserReceiptData(
						mode.name(),
						mode == Mode.PHYSICAL ? name_edit.getText().toString() : "",
						mode == Mode.PHYSICAL ? surname_edit.getText().toString() : "",
						mode == Mode.PHYSICAL ? cf_edit.getText().toString() : "",
						mode == Mode.GIURYDICAL && identification == Identification.CF ? business_cf_edit.getText().toString() : "",
						mode == Mode.GIURYDICAL && identification == Identification.VAT ? vat_edit.getText().toString() : "",
						mode == Mode.GIURYDICAL ? rs_edit.getText().toString() : "");
				DataManager.getInstance().getLogin().getUserInfo().setReceiptData(request);
			});
		}
		else
		{
			mDialog.showErrorDialog("EditUserReceiptData_" + responseCode + "_MY3", responseCode, mDialog, mContext, getActivity(),view1 ->
			{
				mDialog.dismiss();
				if (responseCode != null)
				{
					if (responseCode.equals("01"))
					{
						mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
					}
				}
			});
		}
	}

	/**
	 * Sets up all the used views inside the fragment
	 *
	 * @param v Used to get the views from R class
	 */
	private void setViews(View v)
	{

		// Each edit field gets its watcher as soon as it is looked up. The watchers are field
		// initializers, built when the fragment was constructed, so they already exist here.
		physical_not_active = v.findViewById(R.id.physical_not_active);
		physical_active = v.findViewById(R.id.physical_active);
		giurydical_not_active = v.findViewById(R.id.giurydical_not_active);
		giurydical_active = v.findViewById(R.id.giurydical_active);

		name_container = v.findViewById(R.id.name_container);
		name_edit = v.findViewById(R.id.name_edit);
		name_edit.addTextChangedListener(nameWatcher);
		name_validity = v.findViewById(R.id.name_validity);

		surname_container = v.findViewById(R.id.surname_container);
		surname_edit = v.findViewById(R.id.surname_edit);
		surname_edit.addTextChangedListener(surnameWatcher);
		surname_validity = v.findViewById(R.id.surname_validity);

		cf_container = v.findViewById(R.id.cf_container);
		cf_edit = v.findViewById(R.id.cf_edit);
		cf_edit.addTextChangedListener(cfWatcher);
		cf_validity = v.findViewById(R.id.cf_validity);

		business_cf_container = v.findViewById(R.id.business_cf_container);
		business_cf_edit = v.findViewById(R.id.business_cf_edit);
		business_cf_edit.addTextChangedListener(businessCfWatcher);
		business_cf_validity = v.findViewById(R.id.business_cf_validity);

		rs_container = v.findViewById(R.id.rs_container);
		rs_edit = v.findViewById(R.id.rs_edit);
		rs_edit.addTextChangedListener(rsWatcher);
		rs_validity = v.findViewById(R.id.rs_validity);

		vat_container = v.findViewById(R.id.vat_container);
		vat_edit = v.findViewById(R.id.vat_edit);
		vat_edit.addTextChangedListener(vatWatcher);
		vat_validity = v.findViewById(R.id.vat_validity);

		checks_container = v.findViewById(R.id.checks_container);
		vat_check_container = v.findViewById(R.id.vat_check_container);
		vat_check = v.findViewById(R.id.vat_check);
		cf_check_container = v.findViewById(R.id.cf_check_container);
		cf_check = v.findViewById(R.id.cf_check);

		button_enable = v.findViewById(R.id.button_enable);
		button_disable = v.findViewById(R.id.button_disable);
		button_edit = v.findViewById(R.id.button_edit);

		cf_text = v.findViewById(R.id.cf_check_text);
		vat_text = v.findViewById(R.id.vat_check_text);
	}

	/**
	 * Updates the visibility and enabled state of the views according to the current mode, identification and edit state
	 */
	private void setStartedVisibility()
	{
		// For each mode, exactly one of its active and inactive buttons is shown: the active one
		// when that mode is current.
		physical_not_active.setVisibility(mode == Mode.PHYSICAL ? View.GONE : View.VISIBLE);
		physical_active.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);

		giurydical_not_active.setVisibility(mode == Mode.GIURYDICAL ? View.GONE : View.VISIBLE);
		giurydical_active.setVisibility(mode == Mode.GIURYDICAL ? View.VISIBLE : View.GONE);

		name_container.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);
		surname_container.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);
		rs_container.setVisibility(mode == Mode.GIURYDICAL ? View.VISIBLE : View.GONE);
		checks_container.setVisibility(mode == Mode.GIURYDICAL ? View.VISIBLE : View.GONE);
		// Once identification is set, exactly one identifier field is visible: cf for PHYSICAL,
		// business cf for GIURYDICAL with CF, and vat for GIURYDICAL with VAT.
		vat_container.setVisibility((mode == Mode.GIURYDICAL && identification == Identification.VAT) ? View.VISIBLE : View.GONE);
		cf_container.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);
		business_cf_container.setVisibility((mode == Mode.GIURYDICAL && identification == Identification.CF) ? View.VISIBLE : View.GONE);

		// Every validity icon is hidden on each redraw; a field's watcher shows its icon again on
		// the next change to that field.
		name_validity.setVisibility(View.GONE);
		surname_validity.setVisibility(View.GONE);
		cf_validity.setVisibility(View.GONE);
		business_cf_validity.setVisibility(View.GONE);
		rs_validity.setVisibility(View.GONE);
		vat_validity.setVisibility(View.GONE);

		// editMode chooses between showing the enable button and showing the disable and edit
		// buttons.
		button_enable.setVisibility(editMode ? View.GONE : View.VISIBLE);
		button_disable.setVisibility(editMode ? View.VISIBLE : View.GONE);
		button_edit.setVisibility(editMode ? View.VISIBLE : View.GONE);

		// Inputs accept text only when there is no stored receipt or after edit has been pressed.
		// Both focusable flags are cleared along with enabled, so a locked field cannot take focus
		// by touch.
		name_edit.setFocusable(!editMode || editModeEnabled);
		name_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
		name_edit.setEnabled(!editMode || editModeEnabled);

		surname_edit.setFocusable(!editMode || editModeEnabled);
		surname_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
		surname_edit.setEnabled(!editMode || editModeEnabled);

		cf_edit.setFocusable(!editMode || editModeEnabled);
		cf_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
		cf_edit.setEnabled(!editMode || editModeEnabled);

		business_cf_edit.setFocusable(!editMode || editModeEnabled);
		business_cf_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
		business_cf_edit.setEnabled(!editMode || editModeEnabled);

		rs_edit.setFocusable(!editMode || editModeEnabled);
		rs_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
		rs_edit.setEnabled(!editMode || editModeEnabled);

		vat_edit.setFocusable(!editMode || editModeEnabled);
		vat_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
		vat_edit.setEnabled(!editMode || editModeEnabled);

		// The locked state is shown as half opacity on the toggles and mode buttons. The
		// giurydical_active expression is written the other way round but gives the same value.
		checks_container.setAlpha(editMode && !editModeEnabled ? 0.5f : 1.0f);

		physical_not_active.setAlpha(editMode && !editModeEnabled ? 0.5f : 1.0f);
		physical_active.setAlpha(editMode && !editModeEnabled ? 0.5f : 1.0f);

		giurydical_not_active.setAlpha(editMode && !editModeEnabled ? 0.5f : 1.0f);
		giurydical_active.setAlpha(!editMode || editModeEnabled ? 1.0f : 0.5f);

		// Mode buttons are also disabled while locked, on top of the checks in their click
		// listeners.
		physical_not_active.setEnabled(!editMode || editModeEnabled);
		physical_active.setEnabled(!editMode || editModeEnabled);

		giurydical_not_active.setEnabled(!editMode || editModeEnabled);
		giurydical_active.setEnabled(!editMode || editModeEnabled);
	}

	/**
	 * Watcher for the name edit text
	 */
	private TextWatcher nameWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
		}

		// Runs on every change, including programmatic setText: it recomputes the flag, refreshes
		// the buttons, then shows the field's validity icon only while the text is valid.
		@Override
		public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
			updateNameWatch(charSequence.toString());
			updateButtons();
			name_validity.setVisibility(nameValid ? View.VISIBLE : View.GONE);
		}

		@Override
		public void afterTextChanged(final Editable editable)
		{
		}
	};

	/**
	 * Watcher for the surname edit text
	 */
	private TextWatcher surnameWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
		}

		@Override
		public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
			// Follows the same three steps as the name watcher, for the surname field.
			updateSurnameWatch(charSequence.toString());
			updateButtons();
			surname_validity.setVisibility(surnameValid ? View.VISIBLE : View.GONE);
		}

		@Override
		public void afterTextChanged(final Editable editable)
		{
		}
	};

	/**
	 * Watcher for the RS edit text
	 */
	private TextWatcher rsWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
		}

		@Override
		public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
			// Follows the same three steps as the name watcher, for the business name field.
			updateRSWatch(charSequence.toString());
			updateButtons();
			rs_validity.setVisibility(rsValid ? View.VISIBLE : View.GONE);
		}

		@Override
		public void afterTextChanged(final Editable editable)
		{
		}
	};

	/**
	 * Watcher for the VAT edit text
	 */
	private TextWatcher vatWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
		}

		@Override
		public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
			// Follows the same three steps as the name watcher, for the VAT field.
			updateVatWatch(charSequence.toString());
			updateButtons();
			vat_validity.setVisibility(vatValid ? View.VISIBLE : View.GONE);
		}

		@Override
		public void afterTextChanged(final Editable editable)
		{
		}
	};

	/**
	 * Watcher for the CF edit text
	 */
	private TextWatcher cfWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
		}

		@Override
		public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
			// Follows the same three steps as the name watcher, for the tax code field.
			updateCFWatch(charSequence.toString());
			updateButtons();
			cf_validity.setVisibility(cfValid ? View.VISIBLE : View.GONE);
		}

		@Override
		public void afterTextChanged(final Editable editable)
		{
		}
	};

	/**
	 * Watcher for the business CF edit text
	 */
	private TextWatcher businessCfWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
		}

		@Override
		public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
		{
			// Follows the same three steps as the name watcher, for the business tax code field.
			updateBusinessCFWatch(charSequence.toString());
			updateButtons();
			business_cf_validity.setVisibility(businessCfValid ? View.VISIBLE : View.GONE);
		}

		@Override
		public void afterTextChanged(final Editable editable)
		{
		}
	};

	/**
	 * Updates the validity flags keeping in consideration all EditTexts
	 */
	private void watch()
	{
		// Recomputes all six flags, including those of hidden fields, so switching mode or
		// identification uses text already typed in the newly shown fields.
		updateNameWatch(name_edit.getText().toString());
		updateSurnameWatch(surname_edit.getText().toString());
		updateRSWatch(rs_edit.getText().toString());
		updateVatWatch(vat_edit.getText().toString());
		updateCFWatch(cf_edit.getText().toString());
		updateBusinessCFWatch(business_cf_edit.getText().toString());
	}

	/**
	 * Updates the validity of the name edit text: no digits and at least two characters
	 *
	 * @param currentText The current text inside the used EditText
	 */
	private void updateNameWatch(String currentText)
	{
		// A null text leaves nameValid unchanged.
		if (currentText == null)
		{
			return;
		}
		// digit becomes false at the first character in '0'..'9'. Examples: "Al" is valid, "A" is
		// too short, and "Al3x" is invalid.
		boolean digit = true;
		for (int i = 0; i < currentText.length(); i++)
		{
			if (currentText.charAt(i) >= '0' && currentText.charAt(i) <= '9')
			{
				digit = false;
				break;
			}
		}
		// Length counts every character, spaces included, so a text of two spaces passes.
		nameValid = digit && currentText.length() > 1;
	}

	/**
	 * Updates the validity of the surname edit text: no digits and at least two characters
	 *
	 * @param currentText The current text inside the used EditText
	 */
	private void updateSurnameWatch(String currentText)
	{
		// A null text leaves surnameValid unchanged; otherwise the rule matches updateNameWatch.
		if (currentText == null)
		{
			return;
		}
		boolean digit = true;
		for (int i = 0; i < currentText.length(); i++)
		{
			if (currentText.charAt(i) >= '0' && currentText.charAt(i) <= '9')
			{
				digit = false;
				break;
			}
		}
		surnameValid = digit && currentText.length() > 1;
	}

	/**
	 * Updates the validity of the RS edit text
	 *
	 * @param currentText The current text inside the used EditText
	 */
	private void updateRSWatch(String currentText)
	{
		// Any two or more characters are accepted, digits included; null or a single character is
		// invalid. For example, "AB" is valid.
		rsValid = (currentText != null) && (currentText.length() > 1);
	}

	/**
	 * Updates the validity of the VAT edit text: exactly 11 digits
	 *
	 * @param currentText The current text inside the used EditText
	 */
	private void updateVatWatch(String currentText)
	{
		// The flag starts true only for exactly 11 characters, and the loop clears it at the first
		// non-digit. Examples: "12345678901" is valid, while "1234567890A" and "1234567890" are
		// not.
		boolean digit = (currentText != null) && (currentText.length() == 11);
		for (int i = 0; i < currentText.length(); i++)
		{
			if (currentText.charAt(i) < '0' || currentText.charAt(i) > '9')
			{
				digit = false;
				break;
			}
		}
		vatValid = digit;
	}

	/**
	 * Updates the validity of the CF edit text
	 *
	 * @param currentText The current text inside the used EditText
	 */
	private void updateCFWatch(String currentText)
	{
		// The pattern spells out 16 positions: six letters, two digits, a letter, two digits, a
		// letter, three digits and a letter. With the length check of 16, find() can only succeed
		// when the whole text matches. Example: "ABCDEF12G34H567I" is valid, but the same text
		// with one extra leading character has length 17 and fails.
		Pattern pattern = Pattern.compile("[a-zA-Z]{6}\\d\\d[a-zA-Z]\\d\\d[a-zA-Z]\\d\\d\\d[a-zA-Z]");
		Matcher matcher = pattern.matcher(currentText == null ? "" : currentText);
		boolean digit = matcher.find() && (currentText != null) && (currentText.length() == 16);
		cfValid = digit;
	}

	/**
	 * Updates the validity of the business CF edit text
	 *
	 * @param currentText The current text inside the used EditText
	 */
	private void updateBusinessCFWatch(String currentText)
	{
		// Applies the same rule as updateCFWatch to the business tax code field.
		Pattern pattern = Pattern.compile("[a-zA-Z]{6}\\d\\d[a-zA-Z]\\d\\d[a-zA-Z]\\d\\d\\d[a-zA-Z]");
		Matcher matcher = pattern.matcher(currentText == null ? "" : currentText);
		boolean digit = matcher.find() && (currentText != null) && (currentText.length() == 16);
		businessCfValid = digit;
	}

	/**
	 * Updates the button states
	 */
	private void updateButtons()
	{
		// PHYSICAL needs valid name, surname and tax code. GIURYDICAL needs a valid business name
		// plus whichever of VAT or business tax code is selected. In every branch both buttons get
		// the same state, and if identification is null in GIURYDICAL neither button is changed.
		if (mode == Mode.PHYSICAL)
		{
			button_enable.setEnabled(nameValid && surnameValid && cfValid);
			button_edit.setEnabled(nameValid && surnameValid && cfValid);
		}
		else
		{
			if (identification == Identification.VAT)
			{
				button_enable.setEnabled(rsValid && vatValid);
				button_edit.setEnabled(rsValid && vatValid);
			}
			else if (identification == Identification.CF)
			{
				button_enable.setEnabled(rsValid && businessCfValid);
				button_edit.setEnabled(rsValid && businessCfValid);
			}
		}
	}

	/**
	 * The four setters only store a value; callers must call updateUI afterwards for the screen to
	 * change.
	 */
	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
	}

	public void setEditModeEnabled(boolean editModeEnabled)
	{
		this.editModeEnabled = editModeEnabled;
	}

	public void setIdentification(Identification identification)
	{
		this.identification = identification;
	}

	public void setMode(final Mode mode)
	{
		this.mode = mode;
	}

	@Override
	public void startAction()
	{
	}
}
