/*
 * Reply describing a waiting notification: a count, a message text and a thumbnail string, each
 * read from the JSON key of the same name.
 */
package jp.dormelix.ssbp.core.response;

import com.google.gson.annotations.SerializedName;

public class CouponfReponse extends BaseResponse {

    private static final long serialVersionUID = -5395366366752530642L;

    @SerializedName("notificationWaitCount")
    private Integer notificationWaitCount;
    /**
     * Boxed Integer, so this gives null when the key was absent; unlike getResultCode there is no
     * default.
     */
    public Integer getNotificationWaitCount() {
        return notificationWaitCount;
    }
    public void setNotificationWaitCount(Integer notificationWaitCount) {
        this.notificationWaitCount = notificationWaitCount;
    }

    @SerializedName("notificationMessage")
    private String notificationMessage;
    public String getNotificationMessage() {
        return notificationMessage;
    }
    /**
     * Plain setter, as for the other two fields; nothing here checks or trims the text.
     */
    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    @SerializedName("notificationThumb")
    private String notificationThumb;
    public String getNotificationThumb() {
        return notificationThumb;
    }
    public void setNotificationThumb(String notificationThumb) {
        this.notificationThumb = notificationThumb;
    }
}
