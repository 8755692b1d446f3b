/*
 * Package-private contract giving a LocationEngineManager and telling whether location is allowed.
 */
package jp.dormelix.ssbp.core.location;

import android.content.Context;

interface LocationEngine {
    LocationEngineManager getLocationEngineManager();

    boolean isAllowed(Context context);
}
