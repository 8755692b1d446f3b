package com.stripe.android;

import com.stripe.android.model.Source;

/** Stand-in for the card payment SDK's answer to a source request (billing is not rebuilt). */
public interface SourceCallback {
    void onError(Exception error);

    void onSuccess(Source source);
}
