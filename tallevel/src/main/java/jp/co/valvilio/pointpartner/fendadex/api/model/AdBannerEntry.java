package jp.co.valvilio.pointpartner.fendadex.api.model;

import com.google.gson.annotations.SerializedName;

/** One banner: its image, the page it links to, and when it is shown. */
public final class AdBannerEntry {
    @SerializedName("link")
    String link;
    @SerializedName("image")
    String image;
    @SerializedName("start_time")
    String startTime;
    @SerializedName("end_time")
    String endTime;

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
