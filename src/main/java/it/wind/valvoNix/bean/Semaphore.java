/*
 * Models a status response as a tree. The top-level list holds MDPList nodes, each MDPList holds
 * MDP entries, and each MDP has a name string and a list of GTWList nodes. Each GTWList holds GTW
 * leaves with a GTWCode and a Status. All nested types are inner classes, so creating one needs an
 * enclosing Semaphore instance. Each list starts empty, but a setter can replace it with null.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class Semaphore {

	
	private Response response;
	private String get;
	private Boolean isSuccessful;
	/**
	 * The field shares the name MDPList with the inner class. Java keeps type names and variable
	 * names apart, so it compiles, and Gson's default naming binds it to the key "MDPList".
	 */
	private List<MDPList> MDPList = new ArrayList<MDPList>();

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public List<MDPList> getMDPList() {
		return MDPList;
	}

	public void setMDPList(List<MDPList> MDPList) {
		this.MDPList = MDPList;
	}

	public String getGet() {
		return get;
	}

	public void setGet(String get) {
		this.get = get;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public class MDPList {

		private List<MDP> MDP = new ArrayList<MDP>();

		public List<MDP> getMDP() {
			return MDP;
		}

		public void setMDP(List<MDP> MDP) {
			this.MDP = MDP;
		}

	}

	public class MDP {

		/**
		 * This string is the MDP's own name. The MDP list in MDPList is a separate field that
		 * happens to share the identifier.
		 */
		private String MDP;
		private List<GTWList> GTWList = new ArrayList<GTWList>();

		public String getMDP() {
			return MDP;
		}

		public void setMDP(String MDP) {
			this.MDP = MDP;
		}

		public List<GTWList> getGTWList() {
			return GTWList;
		}

		public void setGTWList(List<GTWList> GTWList) {
			this.GTWList = GTWList;
		}
	}

	public class GTWList {

		private List<GTW> GTW = new ArrayList<GTW>();

		public List<GTW> getGTW() {
			return GTW;
		}

		public void setGTW(List<GTW> GTW) {
			this.GTW = GTW;
		}

	}

	public class GTW {

		private String GTWCode;
		/**
		 * The capital letter means the default JSON key is "Status", not "status".
		 */
		private String Status;

		public String getStatus() {
			return Status;
		}

		public void setStatus(String Status) {
			this.Status = Status;
		}

		public String getGTWCode() {
			return GTWCode;
		}

		public void setGTWCode(String GTWCode) {
			this.GTWCode = GTWCode;
		}

	}
}
