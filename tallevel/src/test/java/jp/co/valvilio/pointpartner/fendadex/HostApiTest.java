/*
 * Robolectric tests of the calls a host app makes for the barcode number and the point balance.
 * Results land in the shared outcome reference through the listeners, and await() takes them out,
 * so one test can make several calls in turn. GetPoint calls are counted in the fixture's log to
 * check caching.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.valvilio.pointpartner.fendadex.data.remote.BarcodeNumberListener;
import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKAuthError;
import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKError;

/** The barcode number and the point balance for the host app, and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class HostApiTest extends PointSdkTestCase {

    /**
     * A listener without error detail, so a failure is stored as the string "error".
     */
    private final RPCBarcodeListener barcode = new RPCBarcodeListener() {
        @Override
        public void onSuccess(String barcodeNumber) {
            outcome.set(barcodeNumber);
        }

        @Override
        public void onError() {
            outcome.set("error");
        }
    };

    /**
     * A listener that passes the error value on, so tests compare RPSDKError or RPSDKAuthError
     * constants directly.
     */
    private final BarcodeNumberListener barcodeNumber = new BarcodeNumberListener() {
        @Override
        public void onSuccess(String number) {
            outcome.set(number);
        }

        @Override
        public void onError(RPSDKError error) {
            outcome.set(error);
        }

        @Override
        public void onAuthError(RPSDKAuthError error) {
            outcome.set(error);
        }
    };

    private Object await() throws InterruptedException {
        waitFor("the answer", () -> outcome.get() != null);
        // getAndSet(null) clears the reference, so the next await waits for a fresh answer.
        return outcome.getAndSet(null);
    }

    private int pointCalls() {
        synchronized (app) {
            // Counts logged calls containing GetPoint, under the app's lock.
            return (int) app.log.stream().filter(call -> call.contains("GetPoint")).count();
        }
    }

    @Test
    public void givesTheHostTheMembersBarcodeNumber() throws Exception {
        logIn("taro", "pass1234");
        RPCManager.INSTANCE.getCurrentBarcodeNumberWithoutCache(barcode);
        Object number = await();
        assertEquals(app.data().getAsJsonObject("members").getAsJsonObject("taro").get("barcode_number").getAsString(), number);

        // Both barcode calls must give the same stored number.
        RPCManager.INSTANCE.getBarcodeNumberWithoutCache(barcodeNumber);
        number = await();
        assertEquals(app.data().getAsJsonObject("members").getAsJsonObject("taro").get("barcode_number").getAsString(), number);
    }

    @Test
    public void givesTheHostThePointsAndKeepsThemTwoMinutes() throws Exception {
        logIn("taro", "pass1234");
        RPCManager.INSTANCE.getPointInformation(points);
        // The int boxes to Integer, so the points listener must have stored an Integer for the
        // values to be equal.
        assertEquals(1234567, await());
        RPCManager.INSTANCE.getPointInformation(points);
        assertEquals(1234567, await());
        // The second call is served from the cache: the fixture saw one GetPoint.
        assertEquals(1, pointCalls());

        RPCManager.INSTANCE.getPointInformationWithoutCache(points);
        assertEquals(1234567, await());
        // This call skips the cache, so the count rises to 2.
        assertEquals(2, pointCalls());
    }

    @Test
    public void refusesTheHostWithoutALogin() throws Exception {
        // Without logIn both calls throw RPCNotLoggedInException at once, instead of answering
        // through the listener.
        try {
            RPCManager.INSTANCE.getCurrentBarcodeNumberWithoutCache(barcode);
            fail("barcode without login");
        } catch (RPCNotLoggedInException expected) {
            // refused
        }
        try {
            RPCManager.INSTANCE.getPointInformation(points);
            fail("points without login");
        } catch (RPCNotLoggedInException expected) {
            // refused
        }
    }

    @Test
    public void reportsARefusedTokenAndUnacceptedTerms() throws Exception {
        logIn("taro", "pass1234");
        // Clearing the fixture's tokens makes the stored token invalid.
        app.data().getAsJsonObject("tokens").entrySet().clear();
        RPCManager.INSTANCE.getBarcodeNumberWithoutCache(barcodeNumber);
        assertEquals(RPSDKError.RPSDKERROR_INVALID_TOKEN, await());

        // Wipes the SDK preferences and stores another hashed name; the next call must then report
        // the terms as not accepted.
        context.getSharedPreferences("rpcsdk_preferences", 0).edit().clear().commit();
        new prefs.SharedPreferencesStore(context).setHashedUsername("other");
        RPCManager.INSTANCE.getBarcodeNumberWithoutCache(barcodeNumber);
        assertEquals(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED, await());
    }
}
