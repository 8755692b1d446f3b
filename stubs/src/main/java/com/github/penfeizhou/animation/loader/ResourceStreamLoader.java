package com.github.penfeizhou.animation.loader;

import android.content.Context;
import java.io.InputStream;

/**
 * Stand-in for the animated-image library's loader of a raw resource (the served versions of the library need
 * the androidx stack, which the roco app does not use): it opens the resource's bytes for the drawable.
 */
public class ResourceStreamLoader {
    private final Context context;
    private final int resId;

    public ResourceStreamLoader(Context context, int resId) {
        this.context = context.getApplicationContext();
        this.resId = resId;
    }

    public InputStream obtain() {
        return context.getResources().openRawResource(resId);
    }
}
