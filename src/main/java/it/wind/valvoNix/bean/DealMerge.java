/*
 * Bundles one Option, Category and TextCatalog.Text, plus an optional Tariff, into a Serializable
 * value with chained setters.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;

public class DealMerge implements Serializable{

	/**
	 * A fixed value stops Java serialization from deriving one from the class structure, which
	 * would otherwise change whenever members are added or removed.
	 */
	private static final long serialVersionUID = -5453503379192251630L;
	

	/**
	 * Set only through setTariff: neither constructor fills it, and toString leaves it out.
	 */
	private Tariff tariff;
	
	
	private Option option;
	private Category category;
	
	private TextCatalog.Text text;
	
	public DealMerge() {
		super();
	}

	public DealMerge(Option option, Category category, TextCatalog.Text text) {
		super();
		this.option = option;
		this.category = category;
		this.text = text;
	}

	public Option getOption() {
		return option;
	}

	public DealMerge setOption(Option option) {
		this.option = option;
		return this;
	}

	public Category getCategory() {
		return category;
	}

	public DealMerge setCategory(Category category) {
		this.category = category;
		return this;
	}

	public TextCatalog.Text getText() {
		return text;
	}

	public DealMerge setText(TextCatalog.Text text) {
		this.text = text;
		return this;
	}

	

	@Override
	public String toString() {
		return "DealMerge [option=" + option + ", category=" + category
				+ ", text=" + text + "]";
	}

	public Tariff getTariff() {
		return tariff;
	}

	public DealMerge setTariff(Tariff tariff) {
		this.tariff = tariff;
		return this;
	}

	
	
}
