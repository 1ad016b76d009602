/*
 * Runnable that uploads stored network samples. It loads every record unless a recent upload falls
 * within the preferred period, splits the records into packets tagged with three numeric ids read
 * from settings and the phone, and sends the packets one after another, stopping at the first one
 * not accepted. createPackets calls fetchRecords and clears the pending flag before any packet is
 * sent; run calls createPackets and finally clears the log.
 */
package app.senddata;

import android.content.Context;

import app.config.SettingsReader;
import app.device.PhoneDataManager;
import app.netdata.NetworkDbHelper;
import app.netdata.NetworkSample;
import app.network.NetworkChecks;
import app.settings3.PreferencesManager;
import app.logging.LogHelper;

import java.util.ArrayList;

public class SendDataTask implements Runnable
{
    public Context context;
    public String action;

    public SendDataTask(Context context, String action)
    {
        this.context = context;
        this.action = action;
    }

    /**
     * Returns null, skipping the upload, only when the send is not forced and sendLast <= now <
     * sendLast + period. For example, with sendLast 1000 and period 600, now 1300 gives null,
     * while now 1700, or a clock set back to 900, loads all rows.
     */
    public final ArrayList<NetworkSample> fetchRecords()
    {
        boolean isForced = NetworkChecks.isForced(context);
        long inexactPeriod = PreferencesManager.getInstance(context).getUploadInexactPeriod();
        long current = System.currentTimeMillis();
        long sendLast = PreferencesManager.getInstance(context).getSendLastTimestamp();

        ArrayList<NetworkSample> records;
        NetworkDbHelper dbHelper = NetworkDbHelper.getInstance(context);
        if ((!isForced) && (current < (sendLast + inexactPeriod)) && (current >= sendLast))
        {
            LogHelper.log("Send - SendDataThread", "Data send is not valid");
            records = null;
        }
        else
        {
            records = dbHelper.loadAllRecords();
        }

        return records;
    }

    public final ArrayList<SendWorkerThread> createPackets()
    {
        LogHelper.log("Send - SendDataThread", "Packets creation");
        ArrayList<SendWorkerThread> threads = new ArrayList<>();
        ArrayList<NetworkSample> records = fetchRecords();
        if (records != null && records.size() > 0)
        {
            // Each id stays -1 when its parse fails. Because parsing stops at the first exception,
            // a bad operator value also leaves simOperator and os at -1, a bad simOperator value
            // leaves os at -1, and an empty settings value leaves only os at -1.
            long os = -1, operator = -1, simOperator = -1;
            try
            {
                String idGeozon = SettingsReader.getInstance(context).getValue();
                PhoneDataManager phoneDataManager = new PhoneDataManager(context);
                operator = Long.parseLong(phoneDataManager.getDefaultMobileOperator());
                simOperator = Long.parseLong(phoneDataManager.getDefaultSimOperator());
                if ((idGeozon != null) && (!idGeozon.equals("")))
                {
                    os = Long.parseLong(idGeozon);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogHelper.log("Send - SendDataThread", "Cast data error");
            }

            ArrayList<DataPacket> packets = DataPacket.splitIntoPackets(context, records, os, simOperator, operator);

            // Reset PENDING status
            NetworkChecks.resetPending(context);
            for (DataPacket packet : packets)
            {
                threads.add(new SendWorkerThread(context, packet, action));
            }
        }

        return threads;
    }

    @Override
    public void run()
    {
        LogHelper.log("Send - SendDataThread", "Start send data ========================================================================================");

        // Each worker's run executes here on this thread in order, so join returns at once on the
        // never-started thread. A result of 0 stops the loop and leaves the remaining rows in the
        // database for a later upload.
        for (SendWorkerThread thread : createPackets())
        {
            thread.run();
            try
            {
                thread.join();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            if (thread.getResult() == 0)
            {
                LogHelper.log("Send - SendDataThread", "Send error, send threads queue deleted");
                break;
            }
        }

        LogHelper.log("Send - SendDataThread", "End send data ========================================================================================");
        LogHelper.clearLog();
    }
}
