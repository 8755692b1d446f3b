/*
 * Turns named app events into flat key/value records, adds session, device and app details,
 * serializes each with Gson and hands it to a worker pool; it also sends records kept in a local
 * event store to a Volley request queue. initialize must run first: it fills the shared INSTANCE
 * with the context, queue, Gson, network monitor and store, and starts a flush if the store
 * already holds records. enqueue stores one JSON record and calls scheduleFlush, which sends every
 * stored entry as one request, either at once or after a timer. The flushScheduled flag, read and
 * set under the instance lock, keeps a second send from starting until SendSuccessListener or an
 * empty store clears it.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import network.DebugLog;
import jp.co.valvilio.sdtd.network.DaysSince;
import network.NetworkStateMonitor;

public final class AnalyticsManager implements Tracker {

    public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    /**
     * Set only by initialize; track throws IllegalStateException while it is still null.
     */
    Context context;
    /**
     * The last list read from the store for a send; SendErrorListener resets it to null.
     */
    List<String> pendingEvents;
    DatabaseHelper eventStore;
    /**
     * retryPaused stops SendErrorListener from starting its retry timer; lastUploadOk is written
     * by both listeners; flushScheduled is the single-send guard used by scheduleFlush, flush and
     * SendSuccessListener.
     */
    boolean retryPaused, lastUploadOk, flushScheduled;
    private NetworkStateMonitor network;
    /**
     * Both must be positive or track throws after building the payload, so nothing is submitted.
     */
    private long accountId, applicationId;
    private Gson gson;
    private RequestQueue requestQueue;
    private ExecutorService executor;
    /**
     * Page name from the last _rem_visit, sent as "ref" on the next visit.
     */
    private String previousPage;
    /**
     * Used by enqueue and SendSuccessListener when they call scheduleFlush; its delaySeconds
     * decides between a timer and an immediate send.
     */
    AuthenticationTimeoutListener policy;

    public AnalyticsManager() {
        accountId = 477L;
        applicationId = 1L;
        // One pool of 10 threads runs both the send tasks from track and the upload tasks from
        // uploadBatch.
        executor = Executors.newFixedThreadPool(10);
        retryPaused = false;
        lastUploadOk = false;
        flushScheduled = false;
        previousPage = null;
        policy = AuthenticationTimeoutListener.DEFAULT;
    }

    /**
     * Replaces the context, queue, Gson, monitor and store on each call and returns the same
     * INSTANCE, so track and enqueue only work after this has run once.
     */
    public static AnalyticsManager initialize(final Context context, RequestQueue queue) {
        INSTANCE.context = context;
        INSTANCE.requestQueue = queue;

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Any JSONObject value inside an event map is written through JSONObjectSerializer instead
        // of Gson's default reflection.
        gsonBuilder.registerTypeAdapter(JSONObject.class, new JSONObjectSerializer());
        INSTANCE.gson = gsonBuilder.create();

        INSTANCE.network = NetworkStateMonitor.initialize(INSTANCE.context);

        INSTANCE.eventStore = DatabaseHelper.getInstance(INSTANCE.context);

        // A null or empty list means nothing is left from earlier runs, so no flush starts here.
        ArrayList<String> list = INSTANCE.eventStore.getStoredParameters();
        if (list != null && list.size() > 0 ) {
            INSTANCE.scheduleFlush(AuthenticationTimeoutListener.ON_INIT);
        }
        return INSTANCE;
    }

    /**
     * Runs under the manager's lock, so it cannot interleave with scheduleFlush, which locks the
     * same instance.
     */
    static void flush(final AnalyticsManager manager) {
        synchronized (manager) {
            manager.pendingEvents = manager.eventStore.getStoredParameters();
            if (manager.pendingEvents != null && manager.pendingEvents.size() > 0) {
                int dbCount = manager.pendingEvents.size();
                // ArrayList.toString joins the entries as "[a, b]"; with stored entries {"x":1}
                // and {"y":2} the body is [{"x":1}, {"y":2}]. dbCount tells the success listener
                // how many entries this batch held.
                AnalyticsRequest request =
                        new AnalyticsRequest.RequestBuilder2(manager.pendingEvents.toString())
                                .build(new SendSuccessListener(manager, dbCount), new SendErrorListener(manager));
                manager.requestQueue.add(request);
            } else {
                // Clearing the flag here is what lets the next scheduleFlush call send again when
                // the store was empty.
                manager.flushScheduled = false;
            }
        }
    }

    /**
     * Blocks on the UploadTask result while holding the manager lock, so flush and scheduleFlush
     * wait until it finishes; interruption or a failed task is logged and gives false.
     */
    static boolean uploadBatch(AnalyticsManager manager, int dbCount) {
        boolean result = false;
        synchronized (manager) {
            try {
                Future<Boolean> future = manager.executor.submit(new UploadTask(manager, dbCount));
                result = future.get();
            } catch (InterruptedException e) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null to the log.
                String str = "" + e.getMessage();
                DebugLog.log(AnalyticsManager.class, str);
            } catch (ExecutionException e) {
                String str = "" + e.getMessage();
                DebugLog.log(AnalyticsManager.class, str);
            }
        }
        return result;
    }

    /**
     * Only one send can be in flight: a call made while flushScheduled is true returns at once and
     * is not queued.
     */
    synchronized void scheduleFlush(AuthenticationTimeoutListener timeoutListener) {
        if (flushScheduled) {
            return;
        }
        flushScheduled = true;
        // The cast throws ClassCastException for any listener that is not an
        // AuthenticatedListener.
        AuthenticatedListener listener = (AuthenticatedListener) timeoutListener;
        if (listener.delaySeconds > 0) {
            // delay is clamped to at most 60 seconds
            int delay = Math.max(0, listener.delaySeconds);
            // A delaySeconds of 90 becomes 60; 15 stays 15, giving a 15000 ms timer.
            delay = Math.min(delay, 60);
            final AnalyticsManager manager = this;
            final Timer timer = new Timer();
            TimerTask flushTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer runs the task once, and cancelling it from inside run ends the
                    // timer thread after that single run.
                    timer.cancel();
                    AnalyticsManager.flush(manager);
                }
            };
            timer.schedule(flushTask, delay * 1000L);
        } else {
            // The zero-delay path does what flush does, without re-locking, because this method
            // already holds the instance lock.
            pendingEvents = eventStore.getStoredParameters();
            if (pendingEvents != null && pendingEvents.size() > 0) {
                int dbCount = pendingEvents.size();
                AnalyticsRequest request =
                        new AnalyticsRequest.RequestBuilder2(pendingEvents.toString())
                                .build(new SendSuccessListener(this, dbCount), new SendErrorListener(this));
                requestQueue.add(request);
            } else {
                flushScheduled = false;
            }
        }
    }

    /**
     * Reads the string resource "<moduleName>__version" from the app package. getIdentifier
     * returns 0 when no such resource exists, getString then throws, and the catch turns that into
     * null.
     */
    private static String getModuleVersion(Context context, String moduleName) {
        String version;
        try {
            version = context.getString(
                    context.getResources().getIdentifier(moduleName.concat("__version"),
                            "string", context.getPackageName()));
        } catch (Exception exception) {
            version = null;
        }
        return version;
    }

    /**
     * Returns false only for a name that matches no case and starts with neither "rat." nor "_".
     * Otherwise it builds the full record and submits it without waiting for the send.
     */
    @Override
    public final boolean track(Analytics.Event event, AnalyticsConfig.SessionState sessionState) {
        if (context == null) {
            throw new IllegalStateException("Context is null. Forgot to call AnalyticsManager.INSTANCE.initialize()");
        }
        // "etype" starts as the event name; the cases overwrite it, and _rem_visit and "rat."
        // names change it.
        HashMap map = new HashMap();
        // The one Date taken here is the reference point for every days-since value below.
        Date date = new Date();
        map.put("etype", event.name);
        switch (event.name) {
            case "_rem_cp_page_load":
                map.put("etype", "_rem_cp_page_load");
                // The whole params map becomes "cp" unchanged.
                if (event.params != null) {
                    map.put("cp", event.params);
                }
                break;

            case "_rem_launch": {
                map.put("etype", "_rem_launch");
                HashMap cp = new HashMap();
                cp.put("days_since_first_use",
                        DaysSince.calculate(sessionState.firstUseTime, date));
                cp.put("days_since_last_use",
                        DaysSince.calculate(sessionState.lastUseTime, date));
                map.put("cp", cp);
                break;
            }

            case "_rem_cardinfo_confirmui_ccexpiry_scanincorrect":
                map.put("etype", "_rem_cardinfo_confirmui_ccexpiry_scanincorrect");
                break;

            case "_rem_cardinfo_confirmui_ccnumber_scansuccess":
                map.put("etype", "_rem_cardinfo_confirmui_ccnumber_scansuccess");
                break;

            case "_rem_update": {
                map.put("etype", "_rem_update");
                HashMap cp = new HashMap();
                cp.put("previous_version", sessionState.previousVersion);
                cp.put("launches_since_last_upgrade", sessionState.launchesSinceUpgrade);
                cp.put("days_since_last_upgrade", DaysSince.calculate(sessionState.lastUpgradeTime, date));
                map.put("cp", cp);
                break;
            }

            case "_rem_cardinfo_end":
                map.put("etype", "_rem_cardinfo_end");
                if (event.params != null) {
                    HashMap cp = new HashMap();
                    // Only card_info_end_key is copied, as "result"; when params exist without
                    // that key an empty cp is still sent.
                    if (event.params.containsKey("card_info_end_key")) {
                        cp.put("result", event.params.get("card_info_end_key"));
                    }
                    map.put("cp", cp);
                }
                break;

            case "_rem_discover_discoverpreview_redirect":
                map.put("etype", "_rem_discover_discoverpreview_redirect");
                if (event.params != null) {
                    HashMap cp = new HashMap();
                    if (event.params.containsKey("prApp")) {
                        cp.put("prApp", event.params.get("prApp"));
                    }
                    if (event.params.containsKey("prStoreUrl")) {
                        cp.put("prStoreUrl", event.params.get("prStoreUrl"));
                    }
                    map.put("cp", cp);
                }
                break;

            case "_rem_discover_discoverpreview_tap":
                map.put("etype", "_rem_discover_discoverpreview_tap");
                // Tap events get a cp only when prApp is present; redirect events get one whenever
                // params exist, even if it is empty.
                if (event.params != null && event.params.containsKey("prApp")) {
                    HashMap cp = new HashMap();
                    cp.put("prApp", event.params.get("prApp"));
                    map.put("cp", cp);
                }
                break;

            case "_rem_discover_discoverpage_redirect":
                map.put("etype", "_rem_discover_discoverpage_redirect");
                if (event.params != null) {
                    HashMap cp = new HashMap();
                    if (event.params.containsKey("prApp")) {
                        cp.put("prApp", event.params.get("prApp"));
                    }
                    if (event.params.containsKey("prStoreUrl")) {
                        cp.put("prStoreUrl", event.params.get("prStoreUrl"));
                    }
                    map.put("cp", cp);
                }
                break;

            case "_rem_discover_discoverpage_tap":
                map.put("etype", "_rem_discover_discoverpage_tap");
                if (event.params != null && event.params.containsKey("prApp")) {
                    HashMap cp = new HashMap();
                    cp.put("prApp", event.params.get("prApp"));
                    map.put("cp", cp);
                }
                break;

            case "_rem_init_launch":
                map.put("etype", "_rem_init_launch");
                break;

            case "_rem_cardinfo_scanui_scan":
                map.put("etype", "_rem_cardinfo_scanui_scan");
                break;

            case "_rem_discover_discoverpreview_showmore":
                map.put("etype", "_rem_discover_discoverpreview_showmore");
                break;

            case "_rem_discover_discoverpage_visit":
                map.put("etype", "_rem_discover_discoverpage_visit");
                break;

            case "_rem_discover_discoverpreview_visit":
                map.put("etype", "_rem_discover_discoverpreview_visit");
                break;

            case "_rem_cardinfo_scanui_manual":
                map.put("etype", "_rem_cardinfo_scanui_manual");
                break;

            case "_rem_push_notify":
                map.put("etype", "_rem_push_notify");
                // tracking_id is sent under the key push_notify_value.
                if (event.params != null && event.params.containsKey("tracking_id")) {
                    HashMap cp = new HashMap();
                    cp.put("push_notify_value", event.params.get("tracking_id"));
                    map.put("cp", cp);
                }
                break;

            case "_rem_install": {
                map.put("etype", "_rem_install");
                HashMap cp = new HashMap();
                String sdkInfo;
                // A bundled sdk version wins. Otherwise present modules are joined with "; ", for
                // example "analytics/1.0; push/2.0". Only the analytics entry has no leading
                // separator, so a list missing analytics starts with "; ".
                String version = getModuleVersion(context, "sdk");
                if (version != null) {
                    sdkInfo = "sdk/".concat(version);
                } else {
                    // without a bundled sdk version, list each installed module's version
                    StringBuffer stringbuffer = new StringBuffer();
                    version = getModuleVersion(context, "analytics");
                    if (version != null) {
                        stringbuffer.append("analytics/".concat(version));
                    }
                    version = getModuleVersion(context, "user");
                    if (version != null) {
                        stringbuffer.append("; user/".concat(version));
                    }
                    version = getModuleVersion(context, "push");
                    if (version != null) {
                        stringbuffer.append("; push/".concat(version));
                    }
                    version = getModuleVersion(context, "ping");
                    if (version != null) {
                        stringbuffer.append("; ping/".concat(version));
                    }
                    version = getModuleVersion(context, "discover");
                    if (version != null) {
                        stringbuffer.append("; discover/".concat(version));
                    }
                    version = getModuleVersion(context, "feedback");
                    if (version != null) {
                        stringbuffer.append("; feedback/".concat(version));
                    }
                    version = getModuleVersion(context, "mock");
                    if (version != null) {
                        stringbuffer.append("; mock/".concat(version));
                    }
                    version = getModuleVersion(context, "points");
                    if (version != null) {
                        stringbuffer.append("; points/".concat(version));
                    }
                    version = getModuleVersion(context, "contentpush");
                    if (version != null) {
                        stringbuffer.append("; contentpush/".concat(version));
                    }
                    version = getModuleVersion(context, "core");
                    if (version != null) {
                        stringbuffer.append("; core/".concat(version));
                    }
                    version = getModuleVersion(context, "raeengine");
                    if (version != null) {
                        stringbuffer.append("; raeengine/".concat(version));
                    }
                    version = getModuleVersion(context, "raeidinformation");
                    if (version != null) {
                        stringbuffer.append("; raeidinformation/".concat(version));
                    }
                    version = getModuleVersion(context, "raemenberinformation");
                    if (version != null) {
                        stringbuffer.append("; raemenberinformation/".concat(version));
                    }
                    version = getModuleVersion(context, "raepnp");
                    if (version != null) {
                        stringbuffer.append("; raepnp/".concat(version));
                    }
                    version = getModuleVersion(context, "deviceinformation");
                    if (version != null) {
                        stringbuffer.append("; deviceinformation/".concat(version));
                    }
                    sdkInfo = stringbuffer.toString();
                }
                cp.put("sdk_info", sdkInfo);
                HashMap appInfo = new HashMap();
                HashMap propertyMap = new HashMap();
                // Every JVM system property is copied by name.
                Properties properties = System.getProperties();
                for (String propertyName : properties.stringPropertyNames()) {
                    propertyMap.put(propertyName, properties.getProperty(propertyName));
                }
                appInfo.put("properties", propertyMap);
                // Package.getPackages lists only the packages known to this class's loader at the
                // time of the call.
                Package[] packages = Package.getPackages();
                int count = packages.length;
                String[] packageNames = new String[count];
                for (int index = 0; index < count; index++) {
                    packageNames[index] = packages[index].toString();
                }
                appInfo.put("packages", packageNames);
                HashMap buildInfo = new HashMap();
                buildInfo.put("release", Build.VERSION.RELEASE);
                buildInfo.put("board", Build.BOARD);
                buildInfo.put("brand", Build.BRAND);
                buildInfo.put("device", Build.DEVICE);
                buildInfo.put("fingerprint", Build.FINGERPRINT);
                buildInfo.put("hardware", Build.HARDWARE);
                buildInfo.put("id", Build.ID);
                buildInfo.put("manufacturer", Build.MANUFACTURER);
                buildInfo.put("model", Build.MODEL);
                buildInfo.put("product", Build.PRODUCT);
                // SECURITY_PATCH exists only from API 23 (M), so older devices leave the key out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    buildInfo.put("security_patch", Build.VERSION.SECURITY_PATCH);
                }
                appInfo.put("build", buildInfo);
                // app_info is sent as a JSON string nested inside cp, not as an object.
                cp.put("app_info", new JSONObject(appInfo).toString());
                map.put("cp", cp);
                break;
            }

            case "_rem_login":
                map.put("etype", "_rem_login");
                // A loginMethod of 0 sends the event with no cp.
                if (sessionState.loginMethod != 0) {
                    HashMap cp = new HashMap();
                    cp.put("login_method", LoginMethod.loginMethodName(sessionState.loginMethod));
                    map.put("cp", cp);
                }
                break;

            case "_rem_visit": {
                // visits are reported as page views
                map.put("etype", "pv");
                String pageName = null;
                if (event.params != null) {
                    // A non-String page_id throws ClassCastException here; a missing one falls
                    // back to the class name of the current page.
                    pageName = (String) event.params.get("page_id");
                }
                if (pageName == null) {
                    pageName = sessionState.currentPage.getClass().getName();
                }
                map.put("pgn", pageName);
                // Visiting A and then B gives B's event ref=A; the first visit of a process has no
                // ref.
                if (previousPage != null) {
                    map.put("ref", previousPage);
                }
                previousPage = pageName;
                HashMap cp = new HashMap();
                cp.put("ref_type", sessionState.referenceType);
                map.put("cp", cp);
                break;
            }

            case "_rem_cardinfo_confirmui_cctype_identificationsuccess":
                map.put("etype", "_rem_cardinfo_confirmui_cctype_identificationsuccess");
                break;

            case "_rem_cardinfo_confirmui_cctype_identificationincorrect":
                map.put("etype", "_rem_cardinfo_confirmui_cctype_identificationincorrect");
                break;

            case "_rem_cardinfo_confirmui_ccexpiry_scanfailed":
                map.put("etype", "_rem_cardinfo_confirmui_ccexpiry_scanfailed");
                break;

            case "_rem_cardinfo_confirmui_ccexpiry_scansuccess":
                map.put("etype", "_rem_cardinfo_confirmui_ccexpiry_scansuccess");
                break;

            case "_rem_cardinfo_confirmui_ccnumber_scanincorrect":
                map.put("etype", "_rem_cardinfo_confirmui_ccnumber_scanincorrect");
                break;

            case "_rem_cardinfo_confirmui_ccnumber_scanfailed":
                map.put("etype", "_rem_cardinfo_confirmui_ccnumber_scanfailed");
                break;

            case "_rem_cardinfo_confirmui_cctype_identificationfailed":
                map.put("etype", "_rem_cardinfo_confirmui_cctype_identificationfailed");
                break;

            case "_rem_end_session":
                map.put("etype", "_rem_end_session");
                break;

            case "_rem_logout":
                map.put("etype", "_rem_logout");
                if (sessionState.logoutMethod != 0) {
                    HashMap cp = new HashMap();
                    cp.put("logout_method", AuthenticationOffListener.logoutMethodName(sessionState.logoutMethod));
                    map.put("cp", cp);
                }
                break;

            default:
                if (event.name.startsWith("rat.")) {
                    // "rat." events are sent with their own type and top-level parameters
                    map.remove("etype");
                    // For example "rat.click" gets etype "click". Params sit at the top level, so
                    // keys set later (acc, aid, ts1 and the others) overwrite any param with the
                    // same name, while a param named userid is kept.
                    map.put("etype", event.name.substring("rat.".length()));
                    if (event.params != null) {
                        map.putAll(event.params);
                    }
                } else if (event.name.startsWith("_")) {
                    if (event.params != null) {
                        map.put("cp", event.params);
                    }
                } else {
                    return false;
                }
                break;
        }
        // The session user id fills in only when the event did not already set userid.
        if (sessionState.userId != null && map.get("userid") == null) {
            map.put("userid", sessionState.userId);
        }
        map.put("acc", accountId);
        map.put("aid", applicationId);
        map.put("ckp", sessionState.ckp);
        map.put("cks", sessionState.cks);
        boolean online = network.isConnected();
        // The timestamp is written in GMT with a US locale, so the digits and layout stay the same
        // on every device.
        DateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.US);
        simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
        map.put("ltm", simpledateformat.format(sessionState.timestamp));
        long now = Calendar.getInstance().getTimeInMillis();
        // time zone offset in hours
        float offset = Calendar.getInstance().getTimeZone().getOffset(now);
        map.put("tzo", offset / 3600000F);
        Display display = null;
        if (context != null) {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        int x = 0;
        int y = 0;
        // With no display the resolution is sent as "0x0".
        if (display != null) {
            x = display.getWidth();
            y = display.getHeight();
        }
        map.put("res", Integer.toString(x) + "x" + Integer.toString(y));
        map.put("cks", sessionState.cks);
        map.put("ckp", sessionState.ckp);
        map.put("ua", context.getPackageName() + "/" + sessionState.appVersion);
        map.put("online", Boolean.valueOf(online));
        // Seconds since the epoch, integer-divided.
        map.put("ts1", Long.valueOf(System.currentTimeMillis() / 1000L));
        IntentFilter intentfilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Intent intent = null;
        if (context != null) {
            // Passing a null receiver returns the last sticky battery broadcast without
            // registering anything.
            intent = context.registerReceiver(null, intentfilter);
        }
        double scale = -1D;
        double level = -1D;
        if (intent != null) {
            level = intent.getIntExtra("level", -1);
            scale = intent.getIntExtra("scale", -1);
        }
        // battery level in percent, -1 when unknown
        double batteryPercent = -1D;
        // A level of 45 on a scale of 100 gives 45.0, sent as "45.0"; a missing level or a scale
        // of 0 or less sends "".
        if (level >= 0.0D && scale > 0.0D) {
            batteryPercent = level * 100D / scale;
        }
        String batteryText;
        if (batteryPercent == -1D) {
            batteryText = "";
        } else {
            batteryText = Double.toString(batteryPercent);
        }
        map.put("mbat", batteryText);
        map.put("mos", "Android " + Build.VERSION.RELEASE);
        display = null;
        if (context != null) {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        // Sent as 1 = portrait, 2 = landscape, 0 = unknown
        int orientation;
        // A square display counts as landscape, because only width < height gives portrait.
        if (display != null) {
            if (display.getWidth() < display.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        } else {
            orientation = Configuration.ORIENTATION_UNDEFINED;
        }
        map.put("mori", orientation);
        map.put("mnetw", NetworkStateMonitor.getNetworkType());
        TelephonyManager telephonyManager = null;
        if (context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        map.put("mcn", telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "");
        // Sends the locale's string form, such as "ja_JP".
        map.put("dln", context != null ? context.getResources().getConfiguration().locale.toString() : "");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String deviceModel = model;
        // The check is case-sensitive: manufacturer "Google" with model "Pixel 5" gives "Google
        // Pixel 5", while a model already starting with "Google" is kept as is.
        if (!model.startsWith(manufacturer)) {
            deviceModel = manufacturer + " " + model;
        }
        map.put("model", deviceModel);
        intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int status = intent.getIntExtra("status", -1);
        // 1 while charging or full, else 0
        int charging;
        if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) {
            charging = 0;
        } else {
            charging = 1;
        }
        map.put("powerstatus", charging);
        map.put("app_name", context.getPackageName());
        map.put("app_ver", sessionState.appVersion);
        String libraryVersion = "4.4.0";
        map.put("ver", libraryVersion);
        // The map is serialized before the id checks, but those checks still run before anything
        // is submitted.
        String json = gson.toJson(map);
        if (accountId <= 0L) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setAccountId()");
        }
        if (applicationId <= 0L) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setApplicationId()");
        }
        // SendTask runs on the shared pool; the isDone result is ignored, so track never waits for
        // or learns the outcome of the send.
        Future future = executor.submit(new SendTask(this, json));
        future.isDone();
        return true;
    }

    /**
     * Sets accountId to a fixed positive value whatever it held before.
     */
    @Deprecated
    public final void setAccountId() {
        accountId = 1171L;
    }

    /**
     * A value of 0 or less makes every later track call throw.
     */
    @Deprecated
    public final void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    final void enqueue(JSONObject jsonObject) {
        long count = eventStore.getRecordCount();
        // Inserts only while the store holds 5000 or fewer records, so it tops out at 5001. Later
        // records are dropped, but a flush is still requested so the backlog keeps draining.
        if (count <= 5000) {
            eventStore.insertRecord(jsonObject.toString());
        }
        scheduleFlush(policy);
    }
}
