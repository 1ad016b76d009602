/*
 * Holds one slice of network samples together with its JSON payload, and splits a sample list into
 * slices sized by a stored preference.
 */
package app.senddata;

import android.content.Context;

import app.netdata.NetworkSample;
import app.settings3.PreferencesManager;
import app.logging.JsonConverter;
import app.logging.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DataPacket
{
	/**
	 * A subList view of the list given to splitIntoPackets, not a separate copy.
	 */
	public List<NetworkSample> records;
	List<DataPacket> packets = new ArrayList<DataPacket>();
	
	/**
	 * Starts empty; splitIntoPackets fills it with the JSON built from records.
	 */
	public String response;
	
	public DataPacket(List<NetworkSample> records)
	{
		super();
		this.records = records;
		this.response = "";
	}

	public static ArrayList<DataPacket> splitIntoPackets(Context context, ArrayList<NetworkSample> records, long os, long simOperator, long operator)
    {
    	ArrayList<DataPacket> result = new ArrayList<DataPacket>();
		int maxSize = PreferencesManager.getInstance(context).getMaxPacketSize();
		// Ceiling division: 25 records with maxSize 10 give 2, then 3 after the remainder check,
		// so the packets cover [0,10), [10,20) and [20,25). Records must be non-empty and maxSize
		// positive, or the division or subList throws.
		int split = records.size() / maxSize;
		if (records.size() % maxSize != 0)
			split += 1;
		
		LogHelper.log("Packet", "Created packets: " + split + " - Number of records: " + records.size());
		
		for (int i = 0; i < split - 1; i++)
		{
			result.add(new DataPacket(records.subList(i * maxSize, ((i + 1) * maxSize))));
		}
		
		// Last packet
		result.add(new DataPacket(records.subList((split - 1) * maxSize, records.size())));
		
		for (int i = 0; i < split; i++)
		{
			result.get(i).setResponse(JsonConverter.toJson2(result.get(i).getRecords(), os, simOperator, operator));
		}
		
		return result;
    }
	
	public List<NetworkSample> getRecords()
	{
		return records;
	}

	public void setResponse(String response)
	{
		this.response = response;
	}
	
	public String getResponse()
	{
		return response;
	}
}
