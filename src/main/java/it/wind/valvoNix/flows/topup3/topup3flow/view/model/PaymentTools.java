/*
 * Holds the list of payment tools built from a PaymentToolList response, and lets callers look up,
 * mark and remove tools in it. The response constructor copies count and success and turns each
 * SavedCard into a PaymentTool. The default flag is a string on each tool, compared with "true"
 * ignoring case, while selection is a separate boolean. getSelected falls back to the default
 * tool, so the two flags together decide which tool is in use. The object passes between Android
 * components as a Parcelable carrying count, success and the list.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import g.a.a.w0.d0.SavedCard;
import g.a.a.w0.d0.PaymentToolList;

import java.util.ArrayList;
import java.util.List;

/**
 * Contiene la lista degli strumenti di pagamento sulla base della risposta del servizio
 */
public class PaymentTools implements Parcelable {
	
	private String count;
	private String success;
	private boolean valid;
	private boolean error;
	/**
	 * Null until a constructor or setPaymentTools sets it. Only size() and remove() treat a null
	 * list as empty; the other list methods expect it to be set.
	 */
	private List<PaymentTool> paymentTools = null;
	
	/**
	 * Reads count, success and the list in the same order writeToParcel writes them. valid and
	 * error are not in the parcel, so they come back false.
	 */
	protected PaymentTools(Parcel in) {
		count = in.readString();
		success = in.readString();
		paymentTools = new ArrayList<>();
		in.readList(paymentTools, PaymentTool.class.getClassLoader());
	}

	public static final Creator<PaymentTools> CREATOR = new Creator<PaymentTools>() {
		@Override
		public PaymentTools createFromParcel(Parcel in) {
			return new PaymentTools(in);
		}

		@Override
		public PaymentTools[] newArray(int size) {
			return new PaymentTools[size];
		}
	};

	/**
	 * Restistuisce il numero di strumenti di pagamento contenuti nella lista
	 */
	public String getCount() {
		return count;
	}
	
	/**
	 * Restistuisce lo strumento di pagamento selezionato di default
	 */
	public PaymentTool getDefault()
	{
		// Returns the first tool whose default flag equals "true" ignoring case. Tools with a null
		// flag are passed over, and null means no tool is default.
		PaymentTool tool = null;
		int size = getPaymentTools().size();
		
		for(int i = 0;i < size;i ++)
		{
			tool = getPaymentTools().get(i);
			if(tool.getIsDefault() != null)
				if(tool.getIsDefault().equalsIgnoreCase("true"))
				{
					return tool;
				}
		}	
		return null;
	}
	
	/**
	 * preleva il metodo di pagamento di default
	 *
	 */
	public PaymentTool getDefaultPaymentMethod(){

		// Runs the same search as getDefault but reads the field directly. getSelected uses this
		// method as its fallback.
		int size = paymentTools.size();
		PaymentTool ppt = null;
		for(int i = 0;i < size;i ++) {
			ppt = paymentTools.get(i);
			if(ppt.getIsDefault() != null) {
				if (ppt.getIsDefault().equalsIgnoreCase("true")) {
					return ppt;
				}
			}
		}
		return null;
	}
	
	/**
	 * Restituisce lo strumento di pagamento associato all'id specificato attraverso il parametro id
	 */
	public PaymentTool getPaymentToolById(String id)
	{
		// Compares ids ignoring case and returns the first match, or null. Each stored tool must
		// have a non-null id, since equalsIgnoreCase is called on it.
		int size = getPaymentTools().size();
		PaymentTool tool;
		for(int i = 0;i < size;i ++)
		{
			tool = getPaymentTools().get(i);
			if(tool.getId().equalsIgnoreCase(id))
				return tool;
		}
		return null;
	}
	
	/**
	 * Restituisce la lista contenente tutti gli strumenti di pagamento
	 */
	public List<PaymentTool> getPaymentTools() {
		return paymentTools;
	}
	
	/**
	 * Returns the first tool whose selected flag is set, otherwise the default tool, otherwise
	 * null. Example: with A default and nothing selected, the result is A; after setSelected with
	 * B's label, it is B.
	 */
	public PaymentTool getSelected()
	{
		int	size = getPaymentTools().size();
		PaymentTool item;
		for(int i = 0;i < size;i ++)
		{
			item = getPaymentTools().get(i);
			if(item.isSelected())
				return item;
		}
		return getDefaultPaymentMethod();
	}
	
	/**
	 * Restituisce lo stato del servizio
	 */
	public String getSuccess() {
		return success;
	}
	
	/**
	 * Se true l'operazione si è conclusa con un errore
	 */
	public boolean isError()
	{
		return error;
	}
	
	/**
	 * Restistuisce true se la response è stata correttamente formattata
	 */
	public boolean isValid()
	{
		return valid;
	}
	
	public boolean remove(PaymentTool tool)
	{
		// Matches by id ignoring case rather than by reference, so a separate object with the same
		// id removes the stored tool. It returns right after the first removal, so the loop never
		// walks the shortened list. A null tool or an unset list yields false.
		if(tool != null)
		{
			if(paymentTools != null)
			{
				int size = paymentTools.size();
				PaymentTool item;
				for(int i = 0;i < size;i ++)
				{
					item = paymentTools.get(i);
					if(item.getId().equalsIgnoreCase(tool.getId()))
					{
						paymentTools.remove(item);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	
	public boolean setDefault(PaymentTool tool)
	{	
		// Clears every default flag first, then sets the flag on the first tool whose id matches.
		// If nothing matches, no tool is left default and the result is false. Example: A default,
		// called with C not in the list, leaves A and B both "false".
		int size = getPaymentTools().size();
		PaymentTool tl;
		
		for(int i = 0;i < size;i ++)
		{
			tl = getPaymentTools().get(i);
			tl.setIsDefault("false");
		}
		
		for(int i = 0;i < size;i ++)
		{
			tl = getPaymentTools().get(i);
			if(tl.getId().equalsIgnoreCase(tool.getId()))
			{
				tl.setIsDefault("true");
				return true;
			}
		}
		
		return false;
	}
	
	public boolean setDefaultById(String id)
	{	
		// Makes the same two passes as setDefault, keyed by an id string.
		int size = getPaymentTools().size();
		PaymentTool tool;
		
		for(int i = 0;i < size;i ++)
		{
			tool = getPaymentTools().get(i);
			tool.setIsDefault("false");
		}
		
		for(int i = 0;i < size;i ++)
		{
			tool = getPaymentTools().get(i);
			if(tool.getId().equalsIgnoreCase(id))
			{
				tool.setIsDefault("true");
				return true;
			}
		}
		
		return false;
	}
	
	public void setError(boolean error)
	{
		this.error = error;
	}
	
	public void setPaymentTools(List<PaymentTool> paymentTools) {
		this.paymentTools = paymentTools;
	}
	
	public void setSelected(String id)
	{
		PaymentTool item;
		// The argument is compared with each tool's label ignoring case, not with its id. Every
		// matching tool is selected and every other one cleared, so getSelected then returns the
		// first match.
		int	size = getPaymentTools().size();
		for(int i = 0;i < size;i ++)
		{
			item = getPaymentTools().get(i);
			if(item.getLabel().equalsIgnoreCase(id))
				item.setSelected(true);
			else
				item.setSelected(false);
		}
	}
	
	public void setSuccess(String success) {
		this.success = success;
	  }
	
	public int size()
	{
		if(paymentTools == null)
			return 0;
		return getPaymentTools().size();
	}
	
	@Override
	public String toString()
	{	
		// Each tool's text is preceded by a space: tools printing "A" and "B" give " A B", and an
		// empty list gives "".
		String string = "";
		for(PaymentTool item : paymentTools)
		{
			string += (" " + item.toString());
		}
		return string;	
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The order here must match the Parcel constructor.
		parcel.writeString(count);
		parcel.writeString(success);
		parcel.writeList(paymentTools);

	}

	public PaymentTools() {
		// The list stays null until setPaymentTools is called.
		this.error = false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public PaymentTools(PaymentToolList response ) {
		count = response.getCount();
		success = response.getSuccess();

		// Any exception while converting the cards, such as a null card list, sets count to "00",
		// valid to false and error to true. Tools added before the failure remain in the list.
		try {
			paymentTools = new ArrayList<>();
			PaymentTool pt;
			for(SavedCard item : response.getPaymentTools()){
				pt = new PaymentTool(item.getId(),item.getLabel(),item.getPanTail(),item.getCardExp(),item.getIsDefault());
				paymentTools.add(pt);
			}

			valid = true;
		}
		catch(Exception e) {
			count = "00";
			valid = false;
			error = true;
		}
	}
}
