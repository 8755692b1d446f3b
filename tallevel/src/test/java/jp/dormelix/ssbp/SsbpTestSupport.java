package jp.dormelix.ssbp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.server.ssbp.SsbpServer;

/**
 * The SDK's server replacement on the port that app_info.csv names, and a fresh SDK process for
 * each test: Robolectric keeps classes loaded between tests, so the SDK's singletons are cleared.
 */
public final class SsbpTestSupport {
    private static final List<String> NAMES = Arrays.asList("instance", "ssbpLifecycleCallback", "sContext", "mContext",
            "mBluetoothAdapter", "mBluetoothGatt", "mBluetoothManager");

    private SsbpTestSupport() {
    }

    public static SsbpServer startServer() throws Exception {
        SsbpServer server = new SsbpServer(new InputStreamReader(SsbpServer.class.getResourceAsStream("/ssbp/seed.json"),
                StandardCharsets.UTF_8));
        server.start(SsbpServer.PORT);
        return server;
    }

    /** The server's data as it stands (its thread writes it while the test reads). */
    static JsonObject data(SsbpServer server) {
        synchronized (server) {
            return server.data().deepCopy();
        }
    }

    /** The requests the server got so far, as "METHOD /path". */
    static List<String> log(SsbpServer server) {
        synchronized (server) {
            return new ArrayList<>(server.log);
        }
    }

    /** Clears the SDK's process-wide state, as a new process would have it. */
    public static void newProcess() throws Exception {
        for (String name : new String[]{"lite.SwitchSmile", "lite.SSBPSdkIF", "lite.SSBPScannerManager", "lite.SSBPOfferManager",
                "lite.SSBPManager", "lite.SSBPCouponViewManager", "lite.areacampaign.SSBPAreaCampaignsManager", "lite.inject.Injector",
                "lite.push.SSBPNotification", "lite.db.SSBPDatabase", "lite.db.repo.SSBPOfferRepositoryImpl",
                "lite.db.repo.SSBPBeaconCouponRepositoryImpl", "lite.db.repo.SSBPCouponRepositoryImpl", "lite.db.SsbpBeaconDbHelper",
                "lite.analytics.SSBPAnalyticsManager", "core.SSBPOfferIF", "core.cache.SSBPCache", "core.network.SSBPHttpManager",
                "core.location.LocationEngineManager", "core.scan.SSBPBeaconScan", "core.db.SsbpOfferDbHelper",
                "core.SSBPNetUtility", "core.logger.LogUtil", "core.ads.SSBPAdsManager"}) {
            for (Field field : Class.forName("jp.dormelix.ssbp." + name).getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                if (field.getType() == AtomicBoolean.class) {
                    ((AtomicBoolean) field.get(null)).set(false);
                } else if (field.get(null) instanceof Collection) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (field.getName().equals("mIsOfferPopupShowing")) {
                    field.setBoolean(null, false);
                } else if (NAMES.contains(field.getName())) {
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper (and its clock) until the condition holds: the server calls answer on it. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
