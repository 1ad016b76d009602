/*
 * Sends one DataPacket through PacketSender and acts on the numeric reply. For an accepted packet,
 * its rows are deleted from the local database; a reply of 1 marks the data pending. Every path
 * ends by asking RetryPolicy to schedule, passing true only after reply 1. SendDataTask reads
 * getResult to decide whether to go on to the next packet.
 */
package app.senddata;

import android.content.Context;

import app.netdata.NetworkDbHelper;
import app.network.NetworkChecks;
import network.PacketSender;
import app.network.RetryPolicy;
import app.logging.LogHelper;

public class SendWorkerThread extends Thread
{
    public Context context;
    public DataPacket packet;
    public String action;

    /**
     * Stays 0 unless the reply is 0 or 2, which set it to 1.
     */
    public int result;

    public SendWorkerThread(Context context, DataPacket packet, String action)
    {
        this.context = context;
        this.action = action;
        this.packet = packet;

        result = 0;
    }

    @Override
    public void run()
    {
        String whereClause;
        boolean handle_retry = false;

        // The packet must be non-empty. The deletion below removes every row whose _id lies
        // between the first and last record, so ids 101 to 150 give (_id BETWEEN 101 AND 150); the
        // records are taken as ascending and contiguous.
        int first = packet.getRecords().get(0).getRowId();
        int last = packet.getRecords().get(packet.getRecords().size() - 1).getRowId();

        LogHelper.log("Send - SendWorkerThread", "Start send packet (" + first + " - " + last + ")");

        int c = PacketSender.getInstance(context).send(packet);

        switch(c)
        {
            // Packet accepted: remove the sent rows from the local db
            case 0:
            case 2:
                result = 1;
                whereClause = "(_id BETWEEN " + String.valueOf(first) + " AND " + String.valueOf(last) + ")";

                try
                {
                    // A delete failure is only logged; result is already 1, so the caller still
                    // moves on to the next packet.
                    NetworkDbHelper db = NetworkDbHelper.getInstance(context);
                    db.deleteRows(whereClause);
                    db.saveRowCount(db.countRows(true));
                }
                catch (Exception e)
                {
                    LogHelper.log("Send - SendWorkerThread", "Error to delete data from local db: " + first + " - " + last);
                    e.printStackTrace();
                }
                break;

            // Collector unreachable: keep the data and retry later
            case 1:
                NetworkChecks.setPending(context);
                handle_retry = true;
                LogHelper.log("Send - SendWorkerThread", "Send error, the data are pending");
                break;

            // Any other reply keeps the rows, leaves result at 0 and passes false to the retry
            // scheduling.
            default:
                break;
        }

        RetryPolicy.getInstance().schedule(handle_retry, action, context);
    }

    public int getResult()
    {
        return result;
    }
}
