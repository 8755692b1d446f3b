package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import barcode.sdk.BarcodeSdk;
import fendadex.core.Md5Util;
import jp.co.valvilio.sdtd.analytics.AnalyticsManager;
import login.LoginManager;
import prefs.SharedPreferencesStore;
import stubs.server.StubServer;
import stubs.server.point.AnalyticsServer;
import stubs.server.point.BannerServer;
import stubs.server.point.PointServer;

/**
 * Starts the point-card servers on this machine, points the SDK's hosts at them and sets the SDK up
 * as the host app does, with the client ids of the seed in src/test/resources/point.
 */
public abstract class PointSdkTestCase {
    private static final String[] HOSTS = {"app.partner-points.example", "grp03.id.partner-points.example",
            "pointcard.partner-points.example", "pointcard.points.example", "stg.app.points.example", "analytics.example"};

    protected Application context;
    protected PointServer app;
    protected BannerServer banners;
    protected AnalyticsServer analytics;
    /** The intent and the controller of the activity opened last by {@link #next}. */
    protected Intent started;
    protected ActivityController<?> controller;
    /** What the last callback of {@link #points} (or a test's own listener) handed over. */
    protected final AtomicReference<Object> outcome = new AtomicReference<>();
    /** Records the point balance, or "error". */
    protected final RPCPointRequest.OnPointListener points = new RPCPointRequest.OnPointListener() {
        @Override
        public void onSuccess(int total) {
            outcome.set(total);
        }

        @Override
        public void onError() {
            outcome.set("error");
        }
    };

    @Before
    public void startSdk() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubServer[] servers = startServers("point/app.json", "point/banner.json", "point/analytics.json");
        app = (PointServer) servers[0];
        banners = (BannerServer) servers[1];
        analytics = (AnalyticsServer) servers[2];
        resetSdk();
        // the sticky broadcasts a device always has
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));

        RPCManager.initialize(context)
                .appClient("tallevel-app", "app-secret")
                .barcodeClient("tallevel-barcode", "barcode-key")
                .serviceId("s001")
                .apply();
    }

    /**
     * Starts the app server, the banner hosts and the analytics collector with the given seeds of the
     * class path and points the SDK's hosts at them.
     */
    public static StubServer[] startServers(String appSeed, String bannerSeed, String analyticsSeed) throws IOException {
        PointServer app = (PointServer) new PointServer(seed(appSeed)).start(0);
        StubServer banners = new BannerServer(seed(bannerSeed), app).start(0);
        StubServer[] servers = {app, app, app, banners, banners, new AnalyticsServer(seed(analyticsSeed)).start(0)};
        for (int i = 0; i < HOSTS.length; i++) {
            System.setProperty("rpcsdk.host." + HOSTS[i], "http://127.0.0.1:" + servers[i].port());
        }
        return new StubServer[]{app, banners, servers[5]};
    }

    /**
     * Puts the SDK back in the state of a fresh process, so that the next Application (a test's
     * Robolectric Application runs in the same JVM as the ones before) can set it up again.
     */
    public static void resetSdk() throws Exception {
        LoginManager.instance = (LoginManager) newInstance("login.UninitializedLoginManager");
        BarcodeSdk.instance = new BarcodeSdk();
        setStatic("jp.co.valvilio.sdtd.analytics.DatabaseHelper", "instance", null);
        Field flushScheduled = AnalyticsManager.class.getDeclaredField("flushScheduled");
        flushScheduled.setAccessible(true);
        flushScheduled.set(AnalyticsManager.INSTANCE, false);
    }

    @After
    public void stopServers() throws Exception {
        resetSdk();
        for (String host : HOSTS) {
            System.clearProperty("rpcsdk.host." + host);
        }
        app.stop();
        banners.stop();
        analytics.stop();
    }

    private static Reader seed(String name) {
        return new InputStreamReader(PointSdkTestCase.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a blocking SDK call off the main thread, as the SDK's tasks do. */
    protected static <T> T inBackground(Callable<T> call) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                T result = call.call();
                outcome.set(new Object[]{result});
            } catch (Exception e) {
                outcome.set(e);
            }
        });
        thread.start();
        waitFor("background call", () -> outcome.get() != null);
        if (outcome.get() instanceof Exception) {
            throw (Exception) outcome.get();
        }
        @SuppressWarnings("unchecked") T result = (T) ((Object[]) outcome.get())[0];
        return result;
    }

    /** The page at the URL, as a web view would load it; with a form, the form is posted there. */
    public static String page(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        boolean ok = connection.getResponseCode() == 200;
        try (Scanner page = new Scanner(ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")) {
            return page.useDelimiter("\\A").next();
        }
    }

    /** Taps the link of that text on the page that the web view loaded: the view's client gets its URL. */
    public static void tap(WebView view, String link) throws IOException {
        String url = shadowOf(view).getLastLoadedUrl();
        Matcher m = Pattern.compile("href=\"([^\"]+)\">" + Pattern.quote(link) + "<").matcher(page(url, null));
        if (!m.find()) {
            fail("no link " + link + " on " + url);
        }
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(new URL(url), m.group(1)).toString());
    }

    /** Logs in on the sign-in page the SDK opens, as the member's browser would; returns the page. */
    public static String signIn(String member, String password) throws Exception {
        Uri authorize = Uri.parse(LoginManager.instance.getSession().getAuthorizeUrl("jid_web"));
        StringBuilder form = new StringBuilder("username=" + member + "&password=" + password);
        for (String name : authorize.getQueryParameterNames()) {
            form.append('&').append(name).append('=').append(Uri.encode(authorize.getQueryParameter(name)));
        }
        return page(authorize.buildUpon().clearQuery().build().toString(), form.toString());
    }

    /** The redirect that the sign-in page sends the browser to. */
    public static String redirectOf(String page) {
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(page);
        if (!m.find()) {
            fail("no redirect in " + page);
        }
        return m.group(1);
    }

    /** A member logged in through the SDK's login service, with the steps the login screen adds. */
    protected void logIn(String member, String password) throws Exception {
        String code = Uri.parse(redirectOf(signIn(member, password))).getQueryParameter("code");
        inBackground(() -> {
            LoginManager.instance.getSession().login(code);
            return null;
        });
        SharedPreferencesStore prefs = new SharedPreferencesStore(context);
        prefs.setHashedUsername(Md5Util.md5Hex(LoginManager.instance.getSession().getUserId()));
        prefs.acceptTermsConditions();
        prefs.markUserGuideShown();
    }

    /** Opens the activity that the given one started last. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(type, started).setup();
        controller = opened;
        return opened.get();
    }

    /** Hands the result of a finished activity back to the one that started it. */
    protected void returnResult(Activity child, Activity parent, Intent startedIntent) {
        shadowOf(parent).receiveResult(startedIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Object newInstance(String className) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
