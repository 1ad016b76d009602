/*
 * Gathers three telephony readings (cell info, display type and signal strength level), each
 * converted to an Integer by NetworkTypeMapper. Once all three are present, it delivers them
 * together to a SampleListener on the main thread. On API S and above it uses a TelephonyCallback;
 * on API R exactly, it uses a PhoneStateListener. Below R, neither is created, so register does
 * nothing. After construction, callers must call register. Callbacks then arrive on the shared
 * executor, and the first complete set unregisters the monitor and disables any further delivery.
 */
package app.device;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.core.os.HandlerCompat;

import app.network.NetworkTypeMapper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SignalMonitor {
    public TelephonyManager telephony;

    public SampleListener sink;


    public PhoneStateListener legacyListener;

    public TelephonyCallback callback;

    /**
     * Static, so all instances share one thread and their telephony callbacks are handled one at a
     * time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The three readings stay null until their first callback arrives. flushIfReady waits until
     * none of them is null.
     */
    public Integer strengthLevel = null;

    public Integer displayType = null;

    public Integer cellInfo ;



    /**
     * An asynchronous main-looper handler, used to move delivery off the executor thread.
     */
    public Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

    public SignalMonitor(TelephonyManager telephony, SampleListener sink) {
        this.sink = sink;
        this.telephony = telephony;

        // Below R, both listener fields stay null, so register does nothing and unregister only
        // clears references.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            callback = new TelephonyCallbackListener();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            legacyListener = new LegacyPhoneListener(executor);
        }
    }

    public static void dispatch(SampleListener target, Integer cell, Integer display, Integer level) {
        target.onSample(cell, display, level);
    }

    /**
     * Synchronized because the setters run on the executor thread. The values are copied to locals
     * so the posted lambda keeps this sample after the fields are reset. Nulling sink and
     * mainHandler makes every later call return early, so at most one sample is delivered.
     * cellInfo itself is not reset.
     */
    public final synchronized void flushIfReady() {
        Integer level = strengthLevel;
        Integer display = displayType;
        Integer cell = cellInfo;
        SampleListener target = sink;
        if (level == null || display == null || cell == null || target == null) {
            return;
        }

        mainHandler.post(() -> dispatch(target, cell, display, level));

        unregister();
        strengthLevel = null;
        displayType = null;
        sink = null;
        mainHandler = null;
    }

    public final void setStrength(int signalStrength) {
        this.strengthLevel = signalStrength;
        flushIfReady();
    }

    public void setCellInfo(int cellInfo) {
        this.cellInfo = cellInfo;
        flushIfReady();
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
        flushIfReady();
    }

    /**
     * Each conversion goes through NetworkTypeMapper, and the setter then checks whether the
     * sample is complete.
     */
    public void onCellInfoList(List<CellInfo> cellInfo) {
        setCellInfo(NetworkTypeMapper.getCellInfo(cellInfo));
    }

    public void onSignalStrength(SignalStrength strength) {
        setStrength(NetworkTypeMapper.getSignalStrengthLevel(strength));
    }

    public void onDisplayInfo(TelephonyDisplayInfo displayInfo) {
        setDisplayType(NetworkTypeMapper.getDisplayType(displayInfo));
    }


    /**
     * Forwards each of the three callbacks to the outer monitor's handlers.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public class TelephonyCallbackListener extends TelephonyCallback implements TelephonyCallback.CellInfoListener, TelephonyCallback.DisplayInfoListener, TelephonyCallback.SignalStrengthsListener {


        public TelephonyCallbackListener() {
        }

        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            onCellInfoList(cellInfo);
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
            onDisplayInfo(telephonyDisplayInfo);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            onSignalStrength(signalStrength);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public class LegacyPhoneListener extends PhoneStateListener {
        /**
         * Passing the executor makes this listener's callbacks run on the shared executor thread,
         * as the S callback's do.
         */
        public LegacyPhoneListener(ExecutorService executor) {
            super(executor);
        }

        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            onCellInfoList(cellInfo);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            onSignalStrength(signalStrength);
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
            onDisplayInfo(telephonyDisplayInfo);

        }
    }

    /**
     * After this, telephony is null, so register returns at once and no new callbacks can be
     * added.
     */
    public final synchronized void clearListeners() {
        legacyListener = null;
        callback = null;
        telephony = null;
    }


    public synchronized void register() {
        if (telephony == null) {
            return;
        }

        // The version checks mirror the constructor, so only the listener created for this API
        // level is registered.
        if (callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephony.registerTelephonyCallback(executor, callback);
        } else if (legacyListener != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // Listens for exactly the three events that flushIfReady waits for.
            telephony.listen(legacyListener, PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Called from flushIfReady after delivery. With no TelephonyManager, it just clears the
     * references.
     */
    public final synchronized void unregister() {
        if (telephony == null) {
            clearListeners();
            return;
        }

        if (callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephony.unregisterTelephonyCallback(callback);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && legacyListener != null) {
            telephony.listen(legacyListener, PhoneStateListener.LISTEN_NONE);
        }

        clearListeners();
    }
}
