package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The beacon SDK's R (first commit, numeric ids) against what aapt made: the app's generated R
 * and the linked resource table hold every one of its ids under the same name.
 */
@RunWith(RobolectricTestRunner.class)
public class SsbpResourcesTest {
    @Test
    public void everyIdOfTheSdkRIsTheLinkedResource() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Class<?> type : jp.dormelix.ssbp.sdk.R.class.getDeclaredClasses()) {
            Class<?> appType = Class.forName("jp.tallevel.app.R$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), id, appType.getField(field.getName()).getInt(null));
                assertEquals(field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                count++;
            }
        }
        assertEquals(169, count);
    }
}
