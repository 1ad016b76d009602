/*
 * Holds a single service's description, deactivation mode, id, name and a list of Info entries,
 * with setters that return this so they can be chained.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class Servizio {

	private String deactivation_mode;
	private String description;
	private String id;
	/**
	 * Starts as an empty list, so getInfo on a default-built object returns a list to add to
	 * rather than null. The full constructor and setInfo replace it with whatever is passed, null
	 * included.
	 */
	private List<Info> info =  new ArrayList<Info>();;
	private String name;
	
	public Servizio() {
		super();
	}

	public Servizio(String deactivation_mode, String description, String id,
			List<Info> info, String name) {
		super();
		this.deactivation_mode = deactivation_mode;
		this.description = description;
		this.id = id;
		this.info = info;
		this.name = name;
	}


	public String getDeactivation_mode() {
		return deactivation_mode;
	}

	public Servizio setDeactivation_mode(String deactivation_mode) {
		this.deactivation_mode = deactivation_mode;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Servizio setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getId() {
		return id;
	}

	public Servizio setId(String id) {
		this.id = id;
		return this;
	}

	public List<Info> getInfo() {
		return info;
	}

	public Servizio setInfo(List<Info> info) {
		this.info = info;
		return this;
	}

	public String getName() {
		return name;
	}

	public Servizio setName(String name) {
		this.name = name;
		return this;
	}
	
	/**
	 * The info list is left out of the text.
	 */
	@Override
	public String toString() {
		return "Servizio [deactivation_mode=" + deactivation_mode
				+ ", description=" + description + ", id=" + id + ", name="
				+ name + "]";
	}
	

	
}
