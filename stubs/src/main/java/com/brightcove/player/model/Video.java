/*
 * Stand-in for the video player SDK's Video (the vendor SDK is not served): a stream URL; the
 * platform player finds its kind itself, so the delivery type is not kept.
 */
package com.brightcove.player.model;

public class Video {
    private final String url;

    private Video(String url) {
        this.url = url;
    }

    public static Video createVideo(String url, DeliveryType deliveryType) {
        return new Video(url);
    }

    public String getUrl() {
        return url;
    }
}
