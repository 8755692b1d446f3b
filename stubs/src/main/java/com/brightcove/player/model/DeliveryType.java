/*
 * Stand-in for the video player SDK's DeliveryType (the vendor SDK is not served): the stream kinds
 * that the beacon SDK's video screen names.
 */
package com.brightcove.player.model;

public enum DeliveryType {
    HLS
}
