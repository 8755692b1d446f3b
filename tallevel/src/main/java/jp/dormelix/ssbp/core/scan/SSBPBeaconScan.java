/*
 * Scans for BLE beacons and keeps the closest reading for each uuid:major:minor among the
 * configured proximity UUIDs. It turns those readings into region enter and exit events, and into
 * ranging lists, for one listener. startBeaconScan moves the singleton from Non to Monitoring and
 * starts a scan. On Android O and later the system delivers batched results through a
 * PendingIntent to BluetoothCallBackReceiver, which calls onScanResultProcessBLE; earlier versions
 * use the Nordic compat scanner with scanCallback. Both paths pass a permission gate, parse and
 * filter readings, update regionInfos and then look for regions silent for 30 seconds. A scan
 * starts only after setUUIDs has stored at least one UUID.
 */
package jp.dormelix.ssbp.core.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPBeaconColumn;
import jp.dormelix.ssbp.core.model.SSBPBeaconDebugLog;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;
import jp.dormelix.ssbp.core.model.SSBPServiceData;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import jp.dormelix.ssbp.lite.SSBPManager;
import jp.dormelix.ssbp.lite.SwitchSmile;
import jp.dormelix.ssbp.lite.push.SSBPNotificationUtil;

@SuppressWarnings({"unused", "deprecation"})
public class SSBPBeaconScan {
    private static final String TAG = "SSBPBeaconScan";

    // Service-data UUID used as the fallback source of beacon fields when the manufacturer data
    // does not parse.
    private final static String LITTLE_ENDIAN_BEACON_UUID = "0000be93-0000-1000-8000-00805f9b34fb";

    // Scan state of the singleton. Non means idle and lets startBeaconScan proceed.
    // startMonitoring sets Monitoring. Ranging is only ever set through setScanType or kept, and
    // it is the one state in which didRangeBeacon is called.
    public enum SSBPBeaconScanType {
        Non,
        @SuppressWarnings("unused")
        Monitoring,
        Ranging
    }

    // Callbacks for ranging lists, start failures, region entry and exit, and missing or disabled
    // Bluetooth. didEnter and didExit receive the UUID and a "groupN" tag derived from the UUID's
    // position in setUUIDs.
    @SuppressWarnings("unused")
    public interface SSBPBeaconScanListener {
        void didRangeBeacon(List<SSBPBeaconColumn> beaconColumns);

        void didStartFailure(String errorMsg);

        void didEnter(String proximityUUID, String tag);

        void didExit(String proximityUUID, String tag);

        void didNotBLE();

        void didNotEnabled();
    }

    // Number of delayed retries allowed after startMonitoring throws. A value of 1 means one
    // retry, then didStartFailure.
    private final Integer MAX_RETRY_START_STOP_SCAN = 1;

    // Counts consecutive startMonitoring failures. A successful start resets it to 0, and so does
    // giving up.
    private Integer retryStartStopScan = 0;

    // Set once didNotEnabled has been reported while BLUETOOTH_CONNECT is granted, so that
    // repeated startBeaconScan calls stay quiet until the adapter is seen enabled again.
    public boolean notifiedDidNotEnableBLE = false;
    // Set when STATE_TURNING_ON is received, so that the later STATE_ON restarts monitoring only
    // after an observed off-to-on transition.
    private boolean isTurnedON = false;
    // Action shared by getPendingIntent and BluetoothCallBackReceiver. The receiver drops intents
    // carrying any other action.
    public static final String ACTION_FOUND = "jp.dormelix.ssbp.sdk.ACTION_FOUND";
    private SSBPBeaconScanType isScanType = SSBPBeaconScanType.Non;
    // Application context, so the long-lived singleton never keeps an Activity alive.
    private final Context mContext;
    // Volatile so the double-checked locking in getInstance publishes a fully built instance.
    // BluetoothCallBackReceiver reads it directly to tell whether the process state survived.
    private static volatile SSBPBeaconScan instance = null;
    // Lowercased, 36-character proximity UUIDs. Readings with other UUIDs are dropped, and a
    // UUID's index here becomes the group tag.
    private List<String> mUUIDs = null;

    /**
     * Bluetooth
     */
    private static BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothLeScanner mBluetoothLeScanner = null;
    private static BluetoothGatt mBluetoothGatt = null;
    private static BluetoothManager mBluetoothManager = null;
    // One entry per UUID currently inside a region, each with its last-seen time. startMonitoring
    // and stopBeaconScan clear it, and stopRanging removes single entries.
    private List<SSBPRegionInfo> regionInfos = null;
    // Created once and reused by every registerBeaconStateCheck call.
    private BluetoothStateReceiver mReceiver;

    private SSBPBeaconScanListener mListener = null;

    public void setListener(SSBPBeaconScanListener listener) {
        mListener = listener;
    }

    public SSBPBeaconScanListener getListener() {
        return mListener;
    }

    // Keeps only the application context and starts with empty region and UUID lists. It then uses
    // reflection to set the private static DBG flag to false on the adapter, device and LE scanner
    // classes. Each attempt swallows its own exception, so a missing or inaccessible field never
    // stops construction.
    private SSBPBeaconScan(Context context) {
        LogUtil.v("[ProcessId =" + android.os.Process.myPid() + "] Init SSBPBeaconScan");
        this.mContext = context.getApplicationContext();
        this.regionInfos = new ArrayList<>();
        this.mUUIDs = new ArrayList<>();
        try {
            Field field = BluetoothAdapter.class.getDeclaredField("DBG");
            field.setAccessible(true);
            field.set(null, false);
        } catch (Exception ignored) {
        }
        try {
            Field field = BluetoothDevice.class.getDeclaredField("DBG");
            field.setAccessible(true);
            field.set(null, false);
        } catch (Exception ignored) {
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Field field = BluetoothLeScanner.class.getDeclaredField("DBG");
                field.setAccessible(true);
                field.set(null, false);
            }
        } catch (Exception ignored) {
        }
    }

    // getInstance for Singleton instance
    public static SSBPBeaconScan getInstance(Context context) {
        if (instance == null) {
            synchronized (SSBPBeaconScan.class) {
                if (instance == null) {
                    instance = new SSBPBeaconScan(context);
                }
            }
        }
        return instance;
    }

    // Unregisters the state receiver before stopping, so a Bluetooth state broadcast cannot
    // restart monitoring during teardown.
    public void dispose() {
        LogUtil.rawI(TAG, "Dispose");

        unregisterBeaconStateCheck();
        stopBeaconScan();
    }

    // setScanType
    public void setScanType(SSBPBeaconScanType isScanType) {
        this.isScanType = isScanType;
        LogUtil.rawV(TAG, "Set scan type::[isScanType= %s", isScanType);
    }

    public SSBPBeaconScanType getScanType() {
        return isScanType;
    }

    // Recreates the list if it is null, so callers never receive null.
    public List<SSBPRegionInfo> getRegionInfos() {
        if (regionInfos == null) {
            regionInfos = new ArrayList<>();
        }
        return regionInfos;
    }

    /**
     * Register receiver as catch Bluetooth state change when start scan
     */
    public void registerBeaconStateCheck() {
        try {
            if (this.mContext != null) {
                IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                if (mReceiver == null) {
                    mReceiver = new BluetoothStateReceiver();
                }
                this.mContext.registerReceiver(mReceiver, intentFilter);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.rawW(TAG, e.getMessage());
        }
    }

    /**
     * Un-register receiver when stop scan
     */
    public void unregisterBeaconStateCheck() {
        try {
            if (this.mContext != null) {
                if (mReceiver != null) {
                    this.mContext.unregisterReceiver(mReceiver);
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil.rawW(TAG, e.getMessage());
        }
    }

    // Disconnects and closes the shared connection but keeps the reference. While it is non-null,
    // scanCallback will not open a new connection.
    public void disconnectGattServer() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        } else {
            Log.w(TAG, "BluetoothAdapter not initialized");
        }
    }

    // Clearing the reference after close lets the next compat scan result open a fresh GATT
    // connection.
    public void closeGattServer() {
        if (mBluetoothGatt != null) {
            Log.w(TAG, "mBluetoothGatt closed");
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    // Returns null when no connection exists; otherwise it returns whatever services the last
    // discovery produced.
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }

        return mBluetoothGatt.getServices();
    }

    // Replaces the monitored UUIDs. Only strings exactly 36 characters long, the dashed UUID form,
    // are kept, lowercased, so later lowercase lookups match. For example, an uppercase dashed
    // UUID is stored lowercased, while a 32-character undashed one is silently dropped. A null
    // list simply clears the set.
    public void setUUIDs(List<String> UUIDs) {
        if (mUUIDs == null) {
            mUUIDs = new ArrayList<>();
        }
        mUUIDs.clear();

        StringBuilder sbTmp = new StringBuilder();
        if (UUIDs != null) {
            sbTmp.append("\n");
            for (String uuid : UUIDs) {
                if (uuid.length() == 36) {
                    mUUIDs.add(uuid.toLowerCase());
                    sbTmp.append(uuid).append("\n");
                }
            }
        }

        LogUtil.i("%s - setUUIDs [ %s ]", TAG, sbTmp.toString());
    }

    // Starts scanning only from the Non state. It reports didNotBLE when there is no adapter and
    // didNotEnabled when the adapter is off. It needs a non-empty UUID list before calling
    // startMonitoring.
    public void startBeaconScan() {
        LogUtil.rawI(TAG, "Start scan beacon - isScanType= %s", isScanType);

        // Registered before the state check, so even an early return leaves the receiver listening
        // for the adapter turning on.
        registerBeaconStateCheck();
        if (SSBPBeaconScanType.Non != isScanType) {
            return;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            if (mListener != null) {
                mListener.didNotBLE();
            }
            return;
        }
        // When the adapter is off but the listener is null or was already notified, execution
        // falls through. With UUIDs set, startMonitoring still runs, and on O and later it checks
        // isEnabled itself before starting.
        if (!bluetoothAdapter.isEnabled() && mListener != null && !notifiedDidNotEnableBLE) {
            // The flag latches only when BLUETOOTH_CONNECT is granted. Without that permission,
            // didNotEnabled fires on every call.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_CONNECT)) {
                notifiedDidNotEnableBLE = true;
            }
            mListener.didNotEnabled();
            return;
        }
        if (bluetoothAdapter.isEnabled()) {
            notifiedDidNotEnableBLE = false;
        }

        if (mUUIDs == null || mUUIDs.size() == 0) {
            return;
        }

        startMonitoring();
    }

    // Always clears regionInfos, even when already idle. It stops the scan only when one was
    // started.
    public void stopBeaconScan() {
        LogUtil.rawI(TAG, "Stop scan beacon - isScanType= %s", isScanType);
        if (regionInfos == null) {
            regionInfos = new ArrayList<>();
        }
        regionInfos.clear();

        if (SSBPBeaconScanType.Non == isScanType) {
            return;
        }

        // The state becomes Non before stopping, so a failing stopScan still leaves the instance
        // ready for a new startBeaconScan.
        isScanType = SSBPBeaconScanType.Non;
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                initBluetooth();
                if (mBluetoothAdapter != null && mBluetoothLeScanner != null) {
                    if (mBluetoothAdapter.isEnabled()) {
                        // getPendingIntent rebuilds an equal PendingIntent (same component, action
                        // and request code 0), which lets the system match and stop the scan
                        // started in startMonitoring.
                        mBluetoothLeScanner.stopScan(getPendingIntent());
                    } else {
                        LogUtil.w(TAG, "Bluetooth is turned OFF!. Failed to stop scan");
                    }
                } else {
                    LogUtil.w(TAG, "BluetoothAdapter/BluetoothLeScanner is null!. Failed to stop scan.");
                }
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                scanner.stopScan(scanCallback);
            }
        } catch (Exception e) {
            LogUtil.rawW(TAG, "stopBeaconScan failure due to " + e.getMessage());
        }
    }

    /**
     * Callback when a BLE advertisement has been found.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            List<ScanResult> results = Collections.singletonList(result);
            onScanResultProcess(results);
            // Opens a GATT connection to the first device reported while no connection is held.
            // Later results reuse the existing static reference.
            if (SSBPBeaconScan.mBluetoothGatt == null) {
                BluetoothDevice btDevice = result.getDevice();
                mBluetoothGatt = btDevice.connectGatt(mContext, false, bleGattCallback);
            }
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            onScanResultProcess(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtil.e(TAG, "ScanCallback - onScanFailed - errorCode= " + errorCode);
            try {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.connect();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "ScanCallback - onScanFailed - error= ", e.getMessage());
            }
        }
    };

    /**
     * Call start scan with filter
     */
    private void startMonitoring() {
        LogUtil.rawI(TAG, "Start monitoring - isScanType= %s", isScanType);
        try {
            // Set before the scan actually starts. On O and later, with the adapter off, the state
            // still becomes Monitoring and the retry counter still resets.
            isScanType = SSBPBeaconScanType.Monitoring;

            if (regionInfos == null) {
                regionInfos = new ArrayList<>();
            }
            regionInfos.clear();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                initBluetooth();
                ScanSettings scanSettings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(1000)
                        .build();

                if (mBluetoothAdapter != null && mBluetoothLeScanner != null) {
                    if (mBluetoothAdapter.isEnabled()) {
                        // Results go to the PendingIntent rather than a callback, so they reach
                        // BluetoothCallBackReceiver even after this object is recreated.
                        mBluetoothLeScanner.startScan(getScanFiltersBLE(), scanSettings, getPendingIntent());
                    } else {
                        LogUtil.rawW(TAG, "Bluetooth is turned OFF!. Failed to start scan");
                    }
                } else {
                    LogUtil.rawW(TAG, "BluetoothAdapter/BluetoothLeScanner is null!. Failed to start scan");
                }
            } else {
                no.nordicsemi.android.support.v18.scanner.ScanSettings.Builder builder = new no.nordicsemi.android.support.v18.scanner.ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(1000);

                // Hardware batching is turned off, so the compat library handles the 1000 ms
                // batching.
                builder.setUseHardwareBatchingIfSupported(false);
                no.nordicsemi.android.support.v18.scanner.ScanSettings scanSettings = builder.build();
                BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    scanner.startScan(getScanFilters(), scanSettings, scanCallback);
                }
            }
            retryStartStopScan = 0;
        } catch (Exception e) {
            LogUtil.rawW(TAG, "startMonitoring failure due to " + e.getMessage());
            retryStartScan(e);
        }
    }

    // Example with MAX_RETRY_START_STOP_SCAN at 1: the first failure makes the counter 1, and
    // startMonitoring is retried after 1000 ms. A second failure makes it 2, which exceeds the
    // limit, so the counter resets to 0 and didStartFailure receives the message. new Handler()
    // binds to the calling thread's Looper, so the caller's thread needs one.
    private void retryStartScan(Exception e) {
        retryStartStopScan++;
        if (retryStartStopScan <= MAX_RETRY_START_STOP_SCAN) {
            LogUtil.rawW(TAG, "Retry to Start Scan: times = " + retryStartStopScan);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMonitoring();
                }
            }, 1000);
        } else {
            LogUtil.rawW(TAG, "Stop start Scan due to occurs exception");
            retryStartStopScan = 0;
            if (mListener != null) {
                mListener.didStartFailure(e.getMessage());
            }
        }
    }

    /**
     * Check BluetoothManager null then need to init BluetoothManager,
     * then get BluetoothAdapter
     */
    private void initBluetooth() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "initBluetooth - Unable to initialize BluetoothManager.");
            }
        }
        if (mBluetoothManager != null && mBluetoothAdapter == null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        if (mBluetoothAdapter != null && mBluetoothLeScanner == null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
    }

    /**
     * Process scan result callback
     */
    private void onScanResultProcess(List<ScanResult> results) {
        if (checkIgnoreBeaconResult()) {
            LogUtil.w(TAG, "Ignoring detected beacon scan results.");
            List<SSBPBeaconDebugLog> beaconDebugLogs = new ArrayList<SSBPBeaconDebugLog>();
            beaconDebugLogs.add(new SSBPBeaconDebugLog("onScanResultProcess", "Ignoring detected beacon scan results.", "", "", "", ""));
            SSBPManager.getInstance(mContext).addBeaconDebugLogs(beaconDebugLogs);
            return;
        }
        checkMonitoringRegions(results);
        shouldExitBeaconOutOfRegion();
    }

    /**
     * Check if the beacon is in a monitored region
     */
    private void checkMonitoringRegions(List<ScanResult> beaconRegions) {
        List<SSBPBeaconDebugLog> beaconDebugLogs = new ArrayList<SSBPBeaconDebugLog>();
        if (beaconRegions == null || beaconRegions.size() == 0) {
            return;
        }

        // Closest reading per uuid:major:minor
        Map<String, SSBPBeaconColumn> allResults = Collections.synchronizedMap(new HashMap<String, SSBPBeaconColumn>());
        for (ScanResult result : beaconRegions) {
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null) {
                continue;
            }

            // A failure to read manufacturer data leaves this null. setSpecificData then decides,
            // and the service-data fallback below can still supply the beacon fields.
            byte[] manufSpecificData = null;
            try {
                manufSpecificData = scanRecord.getManufacturerSpecificData(0x4c);
            } catch (Exception e) {
                LogUtil.rawW(TAG, e.getMessage());
            }
            SSBPBeaconColumn beaconColumn = new SSBPBeaconColumn();
            boolean check = beaconColumn.setSpecificData(manufSpecificData);
            if (!check) {
                byte[] serviceData = scanRecord.getServiceData(ParcelUuid.fromString(LITTLE_ENDIAN_BEACON_UUID));
                if (serviceData != null && beaconColumn.setSpecificDataFromServicePacket(serviceData)) {
                    check = true;
                }
            }
            if (!check) {
                continue;
            }

            beaconColumn.rssi = result.getRssi();
            beaconColumn.calculateDistance();
            // Proximity comes from calculateDistance, so the rssi must be set first.
            if (SSBPBeaconColumn.Proximity.Unknown == beaconColumn.proximity) {
                continue;
            }

            // Monitored UUIDs are stored lowercased, so the parsed UUID is lowercased before
            // lookup.
            if (!mUUIDs.contains(beaconColumn.uuid.toLowerCase())) {
                continue;
            }

            beaconColumn.localName = scanRecord.getDeviceName();
            beaconColumn.bleAddress = result.getDevice().getAddress();
            beaconColumn.calculateBatteryVoltage(result.getScanRecord().getBytes());
            beaconColumn.calculateBeaconType(result.getScanRecord().getBytes());
            beaconColumn.calculateTemperature(result.getScanRecord().getBytes());
            SSBPServiceData serviceMsg = new SSBPServiceData();
            if (serviceMsg.analysisData(scanRecord)) {
                beaconColumn.moduleId = serviceMsg.moduleId;
                beaconColumn.batteryLevel = serviceMsg.batteryLevel;
                beaconColumn.firmwareVersion = serviceMsg.firmwareVersion;
            }

            String dataKey = String.format("%s:%s:%s",
                    beaconColumn.uuid, beaconColumn.major, beaconColumn.minor);
            // The closest reading for a key replaces the kept column, so distance, rssi and
            // proximity all come from the same reading.
            SSBPBeaconColumn item = allResults.get(dataKey);
            // Example: readings for one key at distances 2.5, 1.2 and 1.2 keep the 1.2 reading
            // that arrived first, because only a strictly smaller distance replaces it.
            if (item == null) {
                allResults.put(dataKey, beaconColumn);
            } else {
                if (beaconColumn.distance < item.distance) {
                    allResults.put(dataKey, beaconColumn);
                }
            }
        }

        List<SSBPBeaconColumn> columns = new ArrayList<>(allResults.values());
        // Sorted ascending, so the nearest beacon comes first in both the ranging list and the
        // order of enter events.
        Collections.sort(columns, (o1, o2) -> Double.compare((o1).distance, (o2).distance));

        for (SSBPBeaconColumn column : columns) {
            // Runs in every scan state, so enter events and last-seen times update even while only
            // monitoring.
            shouldLetBeaconEnterRegion(column.uuid);
        }

        int beacon_count = columns.size();
        // Only Ranging hands the list to the listener. In Monitoring the batch only updates
        // regions and debug logs.
        if (SSBPBeaconScanType.Ranging == isScanType) {
            LogUtil.rawV(TAG, "Check monitoring regions => Accepted :: [isScanType= %s]:[beaconRegions= %s]", isScanType, beaconRegions);
            if (mListener != null) {
                beaconDebugLogs.add(new SSBPBeaconDebugLog("checkMonitoringRegions", "isScanType= " + isScanType + ":" + "beaconRegions= " + beaconRegions, "didRangeBeacon::beacon_count: " + beacon_count, "", "", ""));
                mListener.didRangeBeacon(columns);
            } else {
                LogUtil.w(TAG, "Check monitoring regions ignored ::: SSBPBeaconScanListener was null");
                beaconDebugLogs.add(new SSBPBeaconDebugLog("checkMonitoringRegions", "isScanType= " + isScanType + ":" + "Check monitoring regions ignored ::: SSBPBeaconScanListener was null", "", "", "", ""));
            }
        } else {
            LogUtil.rawW(TAG, "Check monitoring regions => ignored ::[isScanType= %s]:[RegionInfoSize = %s]", isScanType, regionInfos.size());
            beaconDebugLogs.add(new SSBPBeaconDebugLog("checkMonitoringRegions", "isScanType= " + isScanType + ":" + "Check monitoring regions => ignored", "RegionInfoSize = " + regionInfos.size(), "", "", ""));
        }
        SSBPManager.getInstance(mContext).addBeaconDebugLogs(beaconDebugLogs);
    }

    /**
     * Get multiple filter
     *
     * @return ScanFilter
     */
    private List<ScanFilter> getScanFiltersBLE() {
        return Collections.singletonList(new ScanFilter.Builder().build());
    }

    // Entry point for results delivered through the PendingIntent on Android O and later. It
    // returns early when no UUIDs are set or the permission gate rejects results, and neither
    // check adds a debug entry.
    public void onScanResultProcessBLE(List<android.bluetooth.le.ScanResult> results) {
        if (mUUIDs == null || mUUIDs.isEmpty()) {
            LogUtil.w("UUIDs is empty. Ignoring detected BLE beacon scan results.");
            return;
        }
        if (checkIgnoreBeaconResult()) {
            LogUtil.rawW(TAG, "Permission denied or not allow run in background. Ignoring detected BLE beacon scan results.");

            return;
        }
        checkMonitoringRegionsBLE(results);
        shouldExitBeaconOutOfRegion();
    }

    /**
     * Check if the beacon is in a monitored region then update results for monitoring and ranging
     */
    private void checkMonitoringRegionsBLE(List<android.bluetooth.le.ScanResult> beaconRegions) {
        List<SSBPBeaconDebugLog> beaconDebugLogs = new ArrayList<SSBPBeaconDebugLog>();
        if (beaconRegions == null || beaconRegions.size() == 0) {
            return;
        }

        // Closest reading per uuid:major:minor
        Map<String, SSBPBeaconColumn> allResults = Collections.synchronizedMap(new HashMap<String, SSBPBeaconColumn>());
        for (android.bluetooth.le.ScanResult result : beaconRegions) {
            android.bluetooth.le.ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null) {
                continue;
            }

            byte[] manufSpecificData = null;
            try {
                manufSpecificData = scanRecord.getManufacturerSpecificData(0x4c);
            } catch (Exception e) {
                LogUtil.rawW(TAG, e.getMessage());
            }
            SSBPBeaconColumn beaconColumn = new SSBPBeaconColumn();
            boolean check = beaconColumn.setSpecificData(manufSpecificData);
            if (!check) {
                byte[] serviceData = scanRecord.getServiceData(ParcelUuid.fromString(LITTLE_ENDIAN_BEACON_UUID));
                if (serviceData != null && beaconColumn.setSpecificDataFromServicePacket(serviceData)) {
                    check = true;
                }
            }
            if (!check) {
                continue;
            }

            beaconColumn.rssi = result.getRssi();
            beaconColumn.calculateDistance();
            if (SSBPBeaconColumn.Proximity.Unknown == beaconColumn.proximity) {
                continue;
            }

            if (!mUUIDs.contains(beaconColumn.uuid.toLowerCase())) {
                continue;
            }

            beaconColumn.localName = scanRecord.getDeviceName();
            beaconColumn.bleAddress = result.getDevice().getAddress();
            beaconColumn.calculateBatteryVoltage(result.getScanRecord().getBytes());
            beaconColumn.calculateBeaconType(result.getScanRecord().getBytes());
            beaconColumn.calculateTemperature(result.getScanRecord().getBytes());
            SSBPServiceData serviceMsg = new SSBPServiceData();
            if (serviceMsg.analysisDataBle(scanRecord)) {
                beaconColumn.moduleId = serviceMsg.moduleId;
                beaconColumn.batteryLevel = serviceMsg.batteryLevel;
                beaconColumn.firmwareVersion = serviceMsg.firmwareVersion;
            }

            String dataKey = String.format("%s:%s:%s",
                    beaconColumn.uuid, beaconColumn.major, beaconColumn.minor);
            SSBPBeaconColumn item = allResults.get(dataKey);
            if (item == null) {
                allResults.put(dataKey, beaconColumn);
            } else {
                if (beaconColumn.distance < item.distance) {
                    allResults.put(dataKey, beaconColumn);
                }
            }
        }

        List<SSBPBeaconColumn> columns = new ArrayList<>(allResults.values());
        Collections.sort(columns, (o1, o2) -> Double.compare((o1).distance, (o2).distance));

        for (SSBPBeaconColumn column : columns) {
            shouldLetBeaconEnterRegion(column.uuid);
        }

        if (SSBPBeaconScanType.Ranging == isScanType) {
            LogUtil.rawV(TAG, "Check monitoring regions BLE => Accepted :: [isScanType= %s]:[beaconRegionsSize= %s]", isScanType, beaconRegions.size());
            if (mListener != null) {
                beaconDebugLogs.add(new SSBPBeaconDebugLog("isScanType= " + isScanType, "beaconRegions= " + beaconRegions, "didRangeBeacon::beacon_count: " + columns.size(), "", "", ""));
                mListener.didRangeBeacon(columns);
            } else {
                LogUtil.w(TAG, "Check monitoring regions BLE ignored ::: SSBPBeaconScanListener was null");
                beaconDebugLogs.add(new SSBPBeaconDebugLog("isScanType= " + isScanType, "Check monitoring regions ignored ::: SSBPBeaconScanListener was null", "", "", "", ""));
            }
        } else {
            LogUtil.rawW(TAG, "Check monitoring regions BLE => ignored ::[isScanType= %s]:[RegionInfoSize = %s]", isScanType, regionInfos.size());
            beaconDebugLogs.add(new SSBPBeaconDebugLog("isScanType= " + isScanType, "Check monitoring regions => ignored", "RegionInfoSize = " + regionInfos.size(), "", "", ""));
        }
        SSBPManager.getInstance(mContext).addBeaconDebugLogs(beaconDebugLogs);
    }

    /**
     * Get pending intent of BluetoothCallBackReceiver
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(mContext, BluetoothCallBackReceiver.class);
        intent.setAction(ACTION_FOUND);
        intent.putExtra("o-scan", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Setting filter to scan
     */
    private ScanFilter getFilterBLE(String uuidString) {
        byte[] manufactureDataMask =
                {(byte) 0x00, (byte) 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00};

        byte[] manufactureData = new byte[23];

        System.arraycopy(SSBPUtility.hexStringToByteArray(uuidString.replace("-", ""), false), 0, manufactureData, 2, 16);
        System.arraycopy(SSBPUtility.hexStringToByteArray(uuidString.replace("-", ""), true), 0, manufactureData, 2, 16);

        ScanFilter.Builder filter = new ScanFilter.Builder().setManufacturerData(
                0x004c,
                manufactureData,
                manufactureDataMask);
        return filter.build();
    }

    /**
     * Should let beacon enter region
     */
    public void shouldLetBeaconEnterRegion(String uuidNew) {
        boolean isActive = false;
        for (SSBPRegionInfo regionInfo : getRegionInfos()) {
            if (regionInfo.identifier.equalsIgnoreCase(uuidNew)) {
                regionInfo.activeDate = new Date();
                isActive = true;
            }
        }
        if (!isActive) {
            SSBPRegionInfo beaconRegionInfo = new SSBPRegionInfo();
            beaconRegionInfo.identifier = uuidNew;
            beaconRegionInfo.activeDate = new Date();
            getRegionInfos().add(beaconRegionInfo);
            onEnterRegion(uuidNew);
        }
        LogUtil.rawI(TAG, "Check enter region :: [uuidNew= %s]:[isActive= %s]", uuidNew, isActive);
    }

    /**
     * None beacon advertise
     */
    private void shouldExitBeaconOutOfRegion() {
        if (regionInfos == null || regionInfos.isEmpty()) {
            return;
        }

        Date currDate = new Date();
        for (SSBPRegionInfo regionInfo : this.regionInfos) {
            long lastDate = regionInfo.activeDate.getTime() + 30 * 1000; // 30sec for timeout
            if (lastDate <= currDate.getTime()) {
                onExitRegion(regionInfo.identifier);
                break;
            }
        }
    }

    /**
     * UUID trigger to enter region
     */
    private void onEnterRegion(String uuid) {
        LogUtil.rawI(TAG, "Will Enter Region :: [proximityUUID= %s]", uuid);
        if (mListener == null) {
            return;
        }

        int index = mUUIDs.indexOf(uuid.toLowerCase());
        String tag = String.format(Locale.getDefault(), "group%d", (index + 1));
        mListener.didEnter(uuid, tag);
    }

    /**
     * UUID trigger to exit region
     */
    private void onExitRegion(String uuid) {
        LogUtil.rawI(TAG, "Will Exit Region :: [proximityUUID= %s]", uuid);
        if (mListener == null) {
            return;
        }

        int index = mUUIDs.indexOf(uuid.toLowerCase());
        String tag = String.format(Locale.getDefault(), "group%d", (index + 1));
        mListener.didExit(uuid, tag);
    }

    /**
     * Stop ranging specify uuid
     */
    public void stopRanging(String uuidLost) {
        LogUtil.rawI(TAG, "Stop ranging :: [uuidLost= %s]:[isScanType= %s]", uuidLost, isScanType);

        for (SSBPRegionInfo regionInfoToRemoved : regionInfos) {
            if (!regionInfoToRemoved.identifier.equalsIgnoreCase(uuidLost)) {
                continue;
            }
            if (regionInfos.remove(regionInfoToRemoved)) {
                LogUtil.rawI(TAG, "Stop ranging :: Removed[uuid= %s]", uuidLost);
            }
            // Leaving the loop right after the removal stops the for-each iterator from advancing
            // over a structurally modified list, which would throw
            // ConcurrentModificationException.
            break;
        }
        LogUtil.rawI(TAG, "Stop ranging :: [regionInfoSize= %s]", regionInfos.size());
        if (regionInfos.size() == 0) {
            isScanType = SSBPBeaconScanType.Monitoring;
            LogUtil.rawI(TAG, "Stop ranging :: No more beacons in Regions => [isScanType= %s]", isScanType);
        }
    }

    /**
     * GATT callback used by the compat scanner path
     */
    private final BluetoothGattCallback bleGattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.v(TAG, "BluetoothGattCallback - onConnectionStateChange - newState:" + newState + " - status:" + status);
            // Any non-success status returns before the state is examined and before super is
            // called, so a failed connect never triggers discovery.
            if (status == 257 /* GATT_FAILURE */) {
                LogUtil.v(TAG, "BluetoothGattCallback - onConnectionStateChange - Connection Gatt failure status " + status);
                return;
            } else if (status != 0 /* GATT_SUCCESS */) {
                // handle anything not SUCCESS as failure
                LogUtil.v(TAG, "BluetoothGattCallback - onConnectionStateChange - Connection not GATT sucess status " + status);
                return;
            }
            if (newState == 2 /* CONNECTED */) {
                LogUtil.v(TAG, "BluetoothGattCallback - onConnectionStateChange - Connected to device " + gatt.getDevice().getAddress());
                gatt.discoverServices();
            } else if (newState == 0 /* DISCONNECTED */) {
                LogUtil.v(TAG, "BluetoothGattCallback - onConnectionStateChange - Disconnected from device");
            }
            super.onConnectionStateChange(gatt, status, newState);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (mUUIDs != null) {
                for (String mUUID : mUUIDs) {
                    BluetoothGattService service = gatt.getService(UUID.fromString(mUUID));
                    BluetoothGattCharacteristic uuidCharacteristic = service != null
                            ? service.getCharacteristic(UUID.fromString(mUUID)) : null;
                    if (uuidCharacteristic != null) {
                        gatt.readCharacteristic(uuidCharacteristic);
                    }
                    List<BluetoothGattService> services = gatt.getServices();
                    if (services != null && services.size() > 1 && services.get(1) != null) {
                        List<BluetoothGattCharacteristic> characteristics = services.get(1).getCharacteristics();
                        if (characteristics != null && !characteristics.isEmpty() && characteristics.get(0) != null) {
                            gatt.readCharacteristic(characteristics.get(0));
                        }
                    }
                }
            }
            super.onServicesDiscovered(gatt, status);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mUUIDs != null) {
                for (String mUUID : mUUIDs) {
                    gatt.getService(UUID.fromString(mUUID));
                    LogUtil.v(TAG, "BluetoothGattCallback - onCharacteristicRead - characteristic=" + characteristic.toString() + " - status=" + status);
                }
            }
            super.onCharacteristicRead(gatt, characteristic, status);
            gatt.disconnect();
        }
    };

    /**
     * Converts a UUID to its 16-byte big-endian representation
     */
    public static byte[] getIdAsByte(UUID uuid) {
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }

    /**
     * Get multiple filter
     *
     * @return ScanFilter
     */
    private List<no.nordicsemi.android.support.v18.scanner.ScanFilter> getScanFilters() {
        return Collections.singletonList(new no.nordicsemi.android.support.v18.scanner.ScanFilter.Builder().build());
    }

    /**
     * Setting filter to scan
     */
    private no.nordicsemi.android.support.v18.scanner.ScanFilter getFilter(String uuidString) {
        byte[] manufactureDataReversed =
                {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00};
        byte[] manufactureData = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00};
        System.arraycopy(SSBPUtility.hexStringToByteArray(uuidString.replace("-", ""), false), 0, manufactureData, 2, 16);
        System.arraycopy(SSBPUtility.hexStringToByteArray(uuidString.replace("-", ""), true), 0, manufactureDataReversed, 2, 16);
        no.nordicsemi.android.support.v18.scanner.ScanFilter.Builder filter = new no.nordicsemi.android.support.v18.scanner.ScanFilter.Builder().setManufacturerData(
                0x004c,
                manufactureData,
                new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00});

        return filter.build();
    }

    /**
     * Check scan permission
     *
     * @return false, true
     */
    public boolean checkIgnoreBeaconResult() {
        // Permission check
        switch (getPermissionType()) {
            case ALLOW_ALWAYS:
                // Allow always
                return false;
            case ALLOW_WHILE_USING_APP:
                // Allow while in app
                if (SSBPNotificationUtil.isAppIsInBackground(mContext)) {
                    return true;
                }
                break;
            case DENIED:
            default:
                return true;
        }

        return false;
    }

    public enum PermissionType {
        ALLOW_ALWAYS,
        ALLOW_WHILE_USING_APP,
        DENIED
    }

    // Coarse location denied gives DENIED on every version. On Q and later, a granted background
    // location permission gives ALLOW_ALWAYS and anything else gives ALLOW_WHILE_USING_APP.
    public PermissionType getPermissionType() {
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return PermissionType.DENIED;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (Objects.equals(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION), PackageManager.PERMISSION_GRANTED)) {
                return PermissionType.ALLOW_ALWAYS;
            } else {
                return PermissionType.ALLOW_WHILE_USING_APP;
            }
        }
        // Below Android Q there is no separate background location permission
        else {
            return PermissionType.ALLOW_ALWAYS;
        }
    }

    /**
     * Catch the broadcast receiver when bluetooth turned ON/OFF
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            // A missing EXTRA_STATE reads as 0, which matches no case and falls to default.
            int state = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
            LogUtil.rawI(TAG, "BluetoothStateReceiver::onReceive[state= %s]", state);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    LogUtil.rawI(TAG, "BluetoothStateReceiver::[onReceive=STATE_OFF]");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    LogUtil.rawI(TAG, "BluetoothStateReceiver::[onReceive=STATE_TURNING_ON]");
                    isTurnedON = true;
                    break;
                case BluetoothAdapter.STATE_ON:
                    LogUtil.rawI(TAG, "BluetoothStateReceiver::[onReceive=STATE_ON]");
                    if (isTurnedON) {
                        SSBPManager.getInstance(context).updateDeviceInfo();
                    }
                    // Restarts through startMonitoring directly, skipping startBeaconScan's
                    // scan-type and adapter checks, and only when UUIDs are configured.
                    if (isTurnedON && mUUIDs != null && mUUIDs.size() > 0) {
                        startMonitoring();
                    }
                    isTurnedON = false;
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Setting Non first means the stopBeaconScan below only clears regions and
                        // returns before calling stopScan. Below M the current type is kept, so
                        // the stop is attempted.
                        isScanType = SSBPBeaconScanType.Non;
                        LogUtil.rawI(TAG, "BluetoothStateReceiver::[onReceive=STATE_TURNING_OFF]:[isScanType= %s]", isScanType);
                    } else {
                        LogUtil.rawI(TAG, "BluetoothStateReceiver::[onReceive=STATE_TURNING_OFF]");
                    }
                    stopBeaconScan();
                    isTurnedON = false;
                    SSBPManager.getInstance(context).updateDeviceInfo();
                    break;
                default:
                    break;
            }
        }
    }

    // Static so the system can create it on its own to deliver PendingIntent results, even when
    // the singleton has not been built in this process.
    public static class BluetoothCallBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int callbackType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1);
            boolean hasResults = intent.hasExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
            String action = intent.getAction();

            // The callback type defaults to -1 when absent, so intents without both the callback
            // type and a result list are ignored.
            if (callbackType == -1 || action == null || !hasResults) {
                return;
            }
            if (action.equalsIgnoreCase(ACTION_FOUND)) {
                List<android.bluetooth.le.ScanResult> scanResultList = intent.
                        getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                try {
                    // With no instance, this batch is dropped and SwitchSmile.initAndStart
                    // rebuilds the SDK state and scanning. Later batches are then processed
                    // normally.
                    if (instance == null) {
                        LogUtil.rawW(TAG, "Received BLE data but [SSBP] Instances were null ::: Try to re-init [SSBP] Instances and re-start");
                        SwitchSmile.initAndStart(context);
                    } else {
                        // Results are forwarded only while SwitchSmile reports scanning, so
                        // batches that arrive after a stop are discarded.
                        if (SwitchSmile.isScanning()) {
                            instance.onScanResultProcessBLE(scanResultList);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.rawW(TAG, e.getMessage());
                }
            }
        }
    }
}
