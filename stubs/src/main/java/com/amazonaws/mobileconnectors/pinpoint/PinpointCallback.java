package com.amazonaws.mobileconnectors.pinpoint;

/** Stand-in for the analytics SDK's callback (see PinpointManager). */
public interface PinpointCallback<T> {
    void onComplete(T result);
}
