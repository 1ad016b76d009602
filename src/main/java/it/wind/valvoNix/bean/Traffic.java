/*
 * Holds one traffic summary line: label, type, count, and total and average duration, all as
 * strings with no parsing. The setters return this so they can be chained.
 */
package it.wind.valvoNix.bean;

public class Traffic {
	
	private String average_duration;
	private String count;
	private String duration;
	private String label;
	private String type;
	
	public Traffic() {
		super();
	}
	
	/**
	 * Stores each argument as given, with no check of format or of consistency between count,
	 * duration and average.
	 */
	public Traffic(String average_duration, String count, String duration,
			String label, String type) {
		super();
		this.average_duration = average_duration;
		this.count = count;
		this.duration = duration;
		this.label = label;
		this.type = type;
	}
	
	
	public String getAverage_duration() {
		return average_duration;
	}
	public Traffic setAverage_duration(String average_duration) {
		this.average_duration = average_duration;
		return this;
	}
	public String getCount() {
		return count;
	}
	public Traffic setCount(String count) {
		this.count = count;
		return this;
	}
	public String getDuration() {
		return duration;
	}
	public Traffic setDuration(String duration) {
		this.duration = duration;
		return this;
	}
	public String getLabel() {
		return label;
	}
	public Traffic setLabel(String label) {
		this.label = label;
		return this;
	}
	public String getType() {
		return type;
	}
	public Traffic setType(String type) {
		this.type = type;
		return this;
	}
	
	/**
	 * Lists all five fields, unlike some other beans here whose toString leaves fields out.
	 */
	@Override
	public String toString() {
		return "Traffic [average_duration=" + average_duration + ", count="
				+ count + ", duration=" + duration + ", label=" + label
				+ ", type=" + type + "]";
	}
}
