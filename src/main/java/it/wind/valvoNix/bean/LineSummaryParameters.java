package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * A parameter of a line's plan, option or promotion in the line summary (name, value, type), kept
 * with it as the adapter sends it.
 */
public class LineSummaryParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String type;
}
