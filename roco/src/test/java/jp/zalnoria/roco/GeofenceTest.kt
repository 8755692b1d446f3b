/*
 * Exercises geofencing against the test's server. It builds the transition intents that Play
 * Services would send, delivers them to the receiver service, runs the job that fetches regions,
 * and checks the rules that decide whether an action may run. Before each test, the action store's
 * regions are cleared, the default zone is UTC, and every seeded action's delivery window is
 * stretched to 24-00; the original zone is restored after the test. Notifications are read from
 * Robolectric's notification manager shadow, and point events from the EventBus.
 */
package jp.zalnoria.roco

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.model.ActionTriggerType
import jp.zalnoria.roco.model.ActionType
import jp.zalnoria.roco.model.GeofenceAction
import jp.zalnoria.roco.model.GeofenceActionLimitCycle
import jp.zalnoria.roco.model.event.PointEvent
import jp.zalnoria.roco.service.GeofenceReceiverService
import jp.zalnoria.roco.service.GeofenceRegisterService
import jp.zalnoria.roco.util.ActionLimitStore
import jp.zalnoria.roco.util.AppPreferences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GeofenceTest : RocoTest() {
    /**
     * Captured when the test instance is built, before emptyStore changes the default zone, so
     * that restoreZone can put the original back.
     */
    private val timeZone = TimeZone.getDefault()
    /**
     * A getter, so each read returns all notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun emptyStore() {
        // The seed's delivery window is the whole day in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Every action of every seeded region gets the end time 24-00. Together with UTC, this
        // keeps the current time inside the delivery window whatever hour the test runs.
        for (region in server.data().getAsJsonArray("geofenceRegions")) {
            for (action in region.asJsonObject.getAsJsonArray("actions")) action.asJsonObject.addProperty("deliveryEndTime", "24-00")
        }
        // Clears the stored regions so that no test sees regions left by another.
        ActionLimitStore.clearRegions()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(timeZone)

    /** The intent that Play Services' geofencing sends for a transition of one region. */
    private fun transition(regionId: Long, transition: Int): Intent {
        // The request id carries the region id as text. The centre, radius, expiration and
        // transition types are the same for every region built here.
        val geofence = Geofence.Builder().setRequestId(regionId.toString()).setCircularRegion(35.6812, 139.7671, 200f)
            .setExpirationDuration(-1).setTransitionTypes(3).build()
        // The geofence is written to a Parcel and marshalled to bytes, because the intent carries
        // a list of marshalled geofences. The parcel is recycled once its bytes have been taken.
        val parcel = Parcel.obtain()
        (geofence as Parcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        // The transition code and the one-geofence list go under the extra keys that geofencing
        // intents use.
        return Intent(app, GeofenceReceiverService::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
    }

    /**
     * Creates the receiver service with the intent and starts it with flags 0 and start id 1.
     */
    private fun deliver(intent: Intent) = Robolectric.buildService(GeofenceReceiverService::class.java, intent).create().startCommand(0, 1)

    /** Starts the region job; the device's location arrives (Play Services does not connect here). */
    private fun runRegionJob(): GeofenceRegisterService {
        // The permission and an enabled GPS provider are set before onStartJob, so the job finds
        // them when it starts. The location is simulated only after the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val job = Robolectric.buildService(GeofenceRegisterService::class.java).create().get()
        job.onStartJob(null)
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 34.70
            longitude = 135.49
        })
        return job
    }

    @Test
    fun homeScreenSchedulesThePeriodicRegionJob() {
        completeIntroduction()
        launch<MainActivity>(MainActivity.createIntent(app, null))
        // Job id 1 is the id the home screen is expected to schedule. The !! fails the test when
        // nothing is pending under that id.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(1)!!
        assertEquals(GeofenceRegisterService::class.java.name, job.service.className)
        assertTrue(job.isPeriodic)
    }

    @Test
    fun regionJobStoresTheRegionsNearestFirstOnceTheyChanged() {
        AppPreferences.initialize(app)
        // The update time before the run. It is compared at the end to show that the job left it
        // unchanged.
        val checkedBefore = AppPreferences.getGeofenceUpdatedAt(app)
        val job = runRegionJob()
        waitFor("the stored regions") { ActionLimitStore.getRegions(100).size == 2 }
        // 702 precedes 701, in order of distance from the simulated location at 34.70, 135.49.
        assertEquals(listOf(702L, 701L), ActionLimitStore.getRegions(100).map { it.id })
        // Adding the geofences fails here (no location API of Play Services), so the update time stays and the next run
        // loads and registers the regions again.
        waitFor("the end of the job") { shadowOf(job).isJobFinished }
        // Runs the work posted to the main looper as the job ends. Any change to the update time
        // would therefore be made before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(checkedBefore, AppPreferences.getGeofenceUpdatedAt(app))
    }

    @Test
    fun regionJobEndsOnceTheRegionsAreUnchanged() {
        AppPreferences.initialize(app)
        // An update time of now stands for regions that have not changed since the last check, so
        // the job is only expected to finish.
        AppPreferences.setGeofenceUpdatedAt(app, Date())
        val job = runRegionJob()
        waitFor("the end of the job") { shadowOf(job).isJobFinished }
    }

    @Test
    fun enteringARegionNotifiesItsActionOnlyUpToItsLimit() {
        deliver(transition(701, Geofence.GEOFENCE_TRANSITION_ENTER))
        waitFor("the notification") { notifications.size == 1 }
        val notification = notifications.single()
        assertEquals("本店へようこそ", shadowOf(notification).contentTitle)
        assertEquals("seims://coupon", shadowOf(notification.contentIntent).savedIntent.dataString)

        // The action's limit is once a day: the next entry today shows nothing.
        deliver(transition(701, Geofence.GEOFENCE_TRANSITION_ENTER))
        // The second entry cannot be awaited through notifications, which stay at one. So the test
        // waits until the server has been asked twice for region 701's actions, then idles the
        // main looper before counting.
        waitFor("the second entry's actions") { server.log.count { it == "GET /geofence-regions/701/geofence-actions" } == 2 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, notifications.size)
        // One record of action 801 since the epoch: the first entry recorded its run, and the
        // blocked second entry recorded nothing.
        assertEquals(1, ActionLimitStore.find(801, Date(0)).size)
    }

    @Test
    fun leavingARegionRunsItsDeepLinkAction() {
        val events = mutableListOf<PointEvent>()
        // An anonymous object with an @Subscribe method is enough for EventBus to deliver each
        // PointEvent into the list.
        val subscriber = object {
            @Subscribe
            fun onPoint(event: PointEvent) {
                events.add(event)
            }
        }
        EventBus.getDefault().register(subscriber)
        deliver(transition(701, Geofence.GEOFENCE_TRANSITION_EXIT))
        // The exit action posts a PointEvent, so one event in the list shows that the deep link
        // action ran.
        waitFor("the deep link's event") { events.size == 1 }
        assertTrue("the entry's notification is not shown on exit", notifications.isEmpty())
    }

    @Test
    fun anActionRunsOnlyOnItsDaysWithinItsHoursAndTerm() {
        // One day in milliseconds, so the term runs from yesterday to tomorrow.
        val day = 24 * 3600 * 1000L
        // Days 127 set all seven low bits, the hours span 00-00 to 24-00, and the count 2 comes
        // with the weekly cycle.
        val action = GeofenceAction(9001, "rule", ActionTriggerType.Enter, ActionType.LocalPush, null, null, null, null, 2,
            GeofenceActionLimitCycle.Week, 127, "00-00", "24-00", Date(System.currentTimeMillis() - day), Date(System.currentTimeMillis() + day), null)
        assertTrue(action.isValidated())
        // Clears today's bit. On a Sunday, DAY_OF_WEEK is 1, so the bit is 1 shl 6 = 64 and the
        // days become 127 xor 64 = 63, which excludes today.
        assertFalse(action.copy(deliveryDayOfWeek = 127 xor (1 shl (7 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK)))).isValidated())
        // A window from 00-00 to 00-00 contains no time of day.
        assertFalse(action.copy(deliveryStartTime = "00-00", deliveryEndTime = "00-00").isValidated())
        // A term that ended one second ago.
        assertFalse(action.copy(applicationEndDate = Date(System.currentTimeMillis() - 1000)).isValidated())
        ActionLimitStore.recordAction(9001)
        ActionLimitStore.recordAction(9001)
        // Two recorded runs of 9001 in the current week meet the count of 2 given with the weekly
        // cycle.
        assertFalse("two runs this week reach the limit", action.isValidated())
    }
}
