/*
 * Tests the Firebase messaging service's two entry points. A new token must be registered as an
 * endpoint on the server and in the Pinpoint manager. Incoming messages are posted as
 * notifications only when they carry a campaign id and no session has been started.
 */
package jp.zalnoria.roco

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import jp.zalnoria.roco.service.MyFirebaseMessagingService
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.PinpointTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PushTest : RocoTest() {
    /**
     * A getter, so each use builds and creates a new service instance.
     */
    private val service get() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /**
     * The bundle's from field and key-value pairs become the RemoteMessage's sender and data.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("from", "1234567890")
        data.forEach { (key, value) -> putString(key, value) }
    })

    @Test
    fun aNewTokenIsRegisteredAsThePushEndpoint() {
        service.onNewToken("token-1")
        // Registration is asynchronous, so the test waits for the server's endpoint list to hold
        // exactly one entry.
        waitFor("the endpoint") { server.data().getAsJsonArray("endpoints").size() == 1 }
        val endpoint = server.data().getAsJsonArray("endpoints")[0].asJsonObject
        val manager = AppSession.getPinpointManager()!!
        assertEquals("token-1", endpoint["deviceToken"].asString)
        // The server's endpoint id must be the Pinpoint targeting client's current endpoint id.
        assertEquals(manager.targetingClient.currentEndpoint().endpointId, endpoint["endpointId"].asString)
        assertEquals("token-1", manager.notificationClient.deviceToken)
    }

    @Test
    fun aCampaignPushIsPostedWhileTheAppIsInTheBackground() {
        service.onMessageReceived(message("pinpoint.campaign.campaign_id" to "spring", "pinpoint.notification.title" to "セール"))
        val posted = PinpointTracker.currentManager()!!.notificationClient.postedNotifications.single()
        assertEquals("com.amazonaws.intent.fcm.NOTIFICATION_OPEN", posted.intentAction)
        assertEquals("セール", posted.mapData["pinpoint.notification.title"])
    }

    @Test
    fun aPushInFrontOfTheUserOrNotACampaignsIsNotPosted() {
        // With a session started, even the campaign message must not be posted. The second message
        // has no campaign id at all.
        PinpointTracker.requireManager(app).startSession()
        service.onMessageReceived(message("pinpoint.campaign.campaign_id" to "spring"))
        service.onMessageReceived(message("body" to "other sender's data"))
        assertTrue(PinpointTracker.currentManager()!!.notificationClient.postedNotifications.isEmpty())
    }
}
