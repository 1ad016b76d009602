/*
 * Collects the inputs of a recharge request. Eight of its fields are strings, and three are
 * objects: an Amount, a CentroDiFatturazione and a RechargeConfig.Promo. The constructor sets
 * every string to "", so the string getters return non-null values until a setter passes null,
 * while amount, cdf and promo stay null until set.
 */
package it.wind.valvoNix.bean;

public class RechargeParameters {
	
	

	private String linea;
	private String pan;
	private String name;
	private String cvv2;
	private String mese;
	private String anno;
	private Amount amount;
	private String alias;
	private CentroDiFatturazione cdf;
	/**
	 * RechargeConfig.Promo is an inner class, so a value comes from an existing RechargeConfig,
	 * e.g. through LineRecharge.getPromo.
	 */
	private RechargeConfig.Promo promo;
	private String tail;
	
	/**
	 * The amount, cdf and promo fields are left null here.
	 */
	public RechargeParameters() {
		super();
		
		this.linea="";
		this.pan="";
		this.name="";
		this.cvv2="";
		this.mese="";
		this.anno="";
		this.alias="";
		this.tail="";
	}
	
	

	public String getLinea() {
		return linea;
	}



	public void setLinea(String linea) {
		this.linea = linea;
	}



	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getMese() {
		return mese;
	}

	public void setMese(String mese) {
		this.mese = mese;
	}

	public String getAnno() {
		return anno;
	}

	public void setAnno(String anno) {
		this.anno = anno;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public CentroDiFatturazione getCdf() {
		return cdf;
	}

	public void setCdf(CentroDiFatturazione cdf) {
		this.cdf = cdf;
	}





	public RechargeConfig.Promo getPromo() {
		return promo;
	}





	public void setPromo(RechargeConfig.Promo promo) {
		this.promo = promo;
	}





	public Amount getAmount() {
		return amount;
	}





	public void setAmount(Amount amount) {
		this.amount = amount;
	}





	public String getTail() {
		return tail;
	}





	public void setTail(String tail) {
		this.tail = tail;
	}



	
	

}
