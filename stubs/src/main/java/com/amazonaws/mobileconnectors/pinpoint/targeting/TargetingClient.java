package com.amazonaws.mobileconnectors.pinpoint.targeting;

import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile;

/** Stand-in for the analytics SDK's targeting client (see PinpointManager): the device's endpoint. */
public class TargetingClient {
    private final EndpointProfile endpoint = new EndpointProfile();

    public EndpointProfile currentEndpoint() {
        return endpoint;
    }
}
