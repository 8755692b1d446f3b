/*
 * Stand-in for the video player SDK's Video (the vendor SDK is not served): a stream URL and its
 * delivery type.
 */
package com.brightcove.player.model;

public class Video {
    private final String url;
    private final DeliveryType deliveryType;

    private Video(String url, DeliveryType deliveryType) {
        this.url = url;
        this.deliveryType = deliveryType;
    }

    public static Video createVideo(String url, DeliveryType deliveryType) {
        return new Video(url, deliveryType);
    }

    public String getUrl() {
        return url;
    }
}
