/*
 * Groups a Response status with a parent id, a title and the AssistenzaChild nodes under that
 * parent. Setters return the object for chaining.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class AssistenzaResponse {

	private Response response;
	private String parent_id;
	private String title;
	/**
	 * Empty by default for the no-arg constructor; the full constructor and setChildren keep
	 * whatever list they are given, null included.
	 */
	private List<AssistenzaChild> children = new ArrayList<AssistenzaChild>();
	
	public AssistenzaResponse(){}
	
	
	
	public AssistenzaResponse(Response response, String parent_id,String title,
			List<AssistenzaChild> children) {
		super();
		this.response = response;
		this.parent_id = parent_id;
		this.title = title;
		this.children = children;
	}



	public Response getResponse() {
		return response;
	}



	public AssistenzaResponse setResponse(Response response) {
		this.response = response;
		return this;
	}



	public String getParent_id() {
		return parent_id;
	}



	public AssistenzaResponse setParent_id(String parent_id) {
		this.parent_id = parent_id;
		return this;
	}

	

	public String getTitle() {
		return title;
	}



	public AssistenzaResponse setTitle(String title) {
		this.title = title;
		return this;
	}



	public List<AssistenzaChild> getChildren() {
		return children;
	}



	public AssistenzaResponse setChildren(List<AssistenzaChild> children) {
		this.children = children;
		return this;
	}



	/**
	 * Children are printed through each AssistenzaChild's own toString.
	 */
	@Override
	public String toString() {
		return "AssistenzaResponse [response=" + response + ", parent_id="
				+ parent_id + ", title=" + title + ", children=" + children
				+ "]";
	}

	

	
	
}
