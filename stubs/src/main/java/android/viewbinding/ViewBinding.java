package android.viewbinding;

import android.view.View;

/**
 * The interface that the old data-binding library's ViewDataBinding implements (com.android.databinding:viewbinding
 * is not served).
 */
public interface ViewBinding {
    View getRoot();
}
