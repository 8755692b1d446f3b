package com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile;

import java.util.UUID;

/** Stand-in for the analytics SDK's endpoint (see PinpointManager): the id the campaign service knows the device by. */
public class EndpointProfile {
    private final String endpointId = UUID.randomUUID().toString();

    public String getEndpointId() {
        return endpointId;
    }
}
