/*
 * Builds a list of PeriodicRecharge entries from either a PeriodicRechargeList response or a JSON
 * object, and records whether the result is usable. Both constructors set valid to false when the
 * entries are missing or empty, or when any entry has status "1". The JSON constructor also sets
 * error when parsing fails. hasActive then reports whether any entry has status "0".
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import g.a.a.w0.d0.PeriodicRechargeList;
import g.a.a.w0.d0.PeriodicTopUp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * Ogetto per rappresentare la lista delle periodiche
 *
 */
public class PeriodicRecharges 
{
	private String count;
	private String success;
	private List<PeriodicRecharge> list;
	private boolean valid;
	private boolean error;

	public PeriodicRecharges(PeriodicRechargeList response)
	{
		success = response.getSuccess();
		count = response.getCount();
		list = new ArrayList<PeriodicRecharge>();
		valid = true;
		PeriodicRecharge prc;
		if(response.getPeriodicTopups()!=null) {
			for(PeriodicTopUp item : response.getPeriodicTopups()){
				prc = new PeriodicRecharge(item.getId(),item.getAmount(),item.getStatus(),item.getNextTopUp(),item.getFrequency(),item.getMsisdn());
				list.add(prc);
				// Once an entry has turned valid false, later entries are not checked. Example:
				// statuses "0", "1", "0" leave valid false from the second entry on.
				if(valid) {
					if (list.get(list.size() - 1).getStatus() != null) {
						if (list.get(list.size() - 1).getStatus().equals("1")) {
							valid = false;
						}
					}
				}
			}


			if(valid)
				if(list == null || list.size() == 0)
					valid = false;
		}
		else{
			valid = false;
		}
	}

	public PeriodicRecharges(JSONObject json) {
	
		try {
			// A missing key throws and the value falls back to "". A non-string value, such as a
			// number, becomes text through String.valueOf.
			this.count = String.valueOf(json.get("count"));
		}
		catch(Exception e) {
			this.count = "";
		}
		
		try {
			this.success = String.valueOf(json.get("success"));
		}
		catch(Exception e) {
			this.success = "";
		}
		
		try {
			// A missing periodicTopups array, or any item lacking one of the six keys, aborts the
			// whole parse: list becomes null, valid false and error true. Keys are case-sensitive,
			// with "Amount" and "MSISDN" capitalised.
			this.valid = true;
			this.list = new ArrayList<PeriodicRecharge>();
			JSONArray array = json.getJSONArray("periodicTopups");
			JSONObject item;
			PeriodicRecharge prc;
			for(int i = 0;i < array.length();i ++)
			{
				item = array.getJSONObject(i);
				prc = new PeriodicRecharge(item.getString("id"), item.getString("Amount"),
					item.getString("status"), item.getString("nextTopUp"), item.getString("frequency"),
					item.getString("MSISDN"));
				list.add(prc);
				if(valid)
					if(list.get(list.size() - 1).getStatus() != null)
						if(list.get(list.size() - 1).getStatus().equals("1"))
							valid = false;
			}
			if(valid)
				if(list == null || list.size() == 0)
					valid = false;
		}
		catch(Exception e) {
			list = null;
			this.valid = false;
			this.error = true;
		}
	}

	public String getCount() {
		return count;
	}

	public List<PeriodicRecharge> getList() {
		return list;
	}

	public String getSuccess() {
		return success;
	}
	
	public boolean hasActive()
	{
		// Status is compared with "0" ignoring case. A null list, an empty list or null statuses
		// all give false.
		if(this.list == null || this.list.size() == 0)
			return false;
		for(PeriodicRecharge item : this.list)
			if("0".equalsIgnoreCase(item.getStatus()))
				return true;
		return false;
	}
	
	public boolean isError() {
		return error;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	
	public void setError(boolean error) {
		this.error = error;
	}

	public void setList(List<PeriodicRecharge> list) {
		this.list = list;
	}

	public void setSuccess(String success) {
		this.success = success;
	}
}
