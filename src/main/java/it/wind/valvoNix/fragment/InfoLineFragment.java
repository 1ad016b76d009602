/*
 * Shows one Ropz's credit, number and name in a small header view. onCreateView inflates the
 * layout and caches the widgets. When the arguments hold a Ropz under "ROPZ", it fills the widgets
 * at once. Otherwise a caller fills them later with setRopz or blanks them with clearRopz, and
 * both need the view to exist first.
 */
package it.wind.valvoNix.fragment;

import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Ropz;

public class InfoLineFragment extends Fragment {

	private TextView credit;
	private TextView credit_residual;
	private TextView msisdn;
	private View credit_container;
	
	private TextView ropzName;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_infoline, container, false);
		credit = (TextView)v.findViewById(R.id.credit);
		credit_residual = (TextView)v.findViewById(R.id.credit_residual);
		msisdn = (TextView)v.findViewById(R.id.msisdn);
		credit_container = (View)v.findViewById(R.id.credit_container);
		ropzName = (TextView)v.findViewById(R.id.ropzName);
		// With no arguments or no ROPZ entry, the view is returned unfilled.
		if (getArguments() != null && getArguments().getSerializable("ROPZ") != null)
		setRopz((Ropz)getArguments().getSerializable("ROPZ"));
		
		return v;
	}
	
	/**
	 * Needs onCreateView to have run, since it writes to the cached widgets. An empty credit hides
	 * the whole credit block.
	 */
	public void setRopz (Ropz ropz)
	{
		if (TextUtils.isEmpty(ropz.getCredit()))
		{
			credit_container.setVisibility(View.GONE);
		}
		else
		{
			// A non-empty credit that is not a number makes parseDouble below throw
			// NumberFormatException.
			credit_container.setVisibility(View.VISIBLE);
			// The credit in cents, rounded: "19.99" shows 19 here and ",99" below, "19.999" 20 and ",00".
			long cents = Math.round(Double.parseDouble(ropz.getCredit())*100);
			credit.setText(""+cents/100);
			// Cents part of the credit, shown as two digits after the comma
			int residual = (int)(cents%100);
			if (residual == 0)
			{
				credit_residual.setText(",00");
			}
			else
			{
				// Pads single-digit cents: 5 becomes ",05", while 42 stays ",42".
				credit_residual.setText(","+(residual < 10 ? "0" : "")+residual);
			}
		}
		msisdn.setText(ropz.getMsisdn());
		// The name is parsed as HTML, so markup in it is rendered rather than shown as text.
		ropzName.setText(Html.fromHtml(ropz.getRopzName()));
	}

	public void clearRopz() {
		// INVISIBLE keeps the block's space in the layout, unlike the GONE used in setRopz.
		// credit_residual keeps its old text but is hidden along with the block.
		credit_container.setVisibility(View.INVISIBLE);
		credit.setText("");
		msisdn.setText("");
		ropzName.setText("");
		
	}
	
	
    
}
