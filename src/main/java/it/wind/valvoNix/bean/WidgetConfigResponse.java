package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the WIDE procedure widgetConfigNew: the offers of the line that a widget can show.
 */
public class WidgetConfigResponse {

	private List<OfferteWidget> lista_offerte;

	public List<OfferteWidget> getLista_offerte() {
		return lista_offerte;
	}
}
