/*
 * Describes one offer so that lists of offers can be sorted, first by category rank and then by
 * numeric priority within the same category.
 */
package it.wind.valvoNix.bean;

import java.util.Arrays;
import java.util.List;

public class OfferteWidget implements Comparable<OfferteWidget>
{
	private String categoria;
	private String nome_commerciale;
	private String priorita;
	private String ropz;

	public OfferteWidget()
	{
		
	}

	public OfferteWidget(String categoria, String nome_commerciale,String priorita, String ropz)
	{
		this.categoria = categoria;
		this.nome_commerciale = nome_commerciale;
		this.priorita = priorita;
		this.ropz = ropz;
	}

	public String getCategoria()
	{
		return categoria;
	}

	public void setCategoria(String categoria)
	{
		this.categoria = categoria;
	}

	public String getNome_commerciale()
	{
		return nome_commerciale;
	}

	public OfferteWidget setNome_commerciale(String nome_commerciale)
	{
		this.nome_commerciale = nome_commerciale;
		return this;
	}

	public String getPriorita()
	{
		return priorita;
	}

	public void setPriorita(String priorita)
	{
		this.priorita = priorita;
	}

	public String getRopz()
	{
		return ropz;
	}

	public void setRopz(String ropz)
	{
		this.ropz = ropz;
	}

	/**
	 * Category rank is the position in MASTER, EXTRA, ALTRO, PROMO, matched case-sensitively; any
	 * other or null category gets -1 and sorts before MASTER, e.g. EXTRA against PROMO gives 1 - 3
	 * = -2. On equal rank, priorita is compared as integers: MASTER "2" against MASTER "5" gives
	 * -3, so lower numbers come first. If either priorita is null or not a number, the stack trace
	 * is printed and both count as 0, making the pair equal within the category.
	 */
	@Override
	public int compareTo(OfferteWidget another)
	{
		//Specifying custom comparator.
		List<String> sortOrder = Arrays.asList("MASTER","EXTRA","ALTRO","PROMO");
		int priorityThis = 0;
		int priorityOther = 0;
		
		try {
			priorityThis = Integer.valueOf(getPriorita());
			priorityOther = Integer.valueOf(another.getPriorita());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			priorityThis = 0;
			priorityOther = 0;
		}
		
		return sortOrder.indexOf(this.getCategoria()) - sortOrder.indexOf(another.getCategoria()) == 0 ?
				priorityThis - priorityOther : sortOrder.indexOf(this.getCategoria()) - sortOrder.indexOf(another.getCategoria());
	}

}
