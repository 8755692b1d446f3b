/*
 * Describes one menu entry as a resolved resource, an optional raw string and an optional click
 * callback. Every constructor ends in the four-argument one, which hands the resource id and
 * context to ResourceStruct; onClick forwards to the listener only when one was given.
 */
package jp.zalnoria.roco.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

public final class MenuItem {

    private final ResourceStruct resource;
    private final String rawString;
    private final OnClickListener onClickListener;

    public MenuItem() {
        // Mask 15 defaults all four arguments, giving a null context and ID_EMPTY, so
        // ResourceStruct resolves nothing and all its fields stay empty.
        this(null, 0, null, null, 15, null);
    }

    public MenuItem(Context context, int resId) {
        this(context, resId, null, null);
    }

    public MenuItem(Context context, int resId, OnClickListener onClickListener) {
        this(context, resId, onClickListener, null);
    }

    public MenuItem(Context context, String rawString) {
        // Passing ID_EMPTY leaves the resource empty, so the entry's text comes only from
        // rawString.
        this(context, ResourceStruct.ID_EMPTY, null, rawString);
    }

    public MenuItem(Context context, int resId, OnClickListener onClickListener, String rawString) {
        this.onClickListener = onClickListener;
        this.rawString = rawString;
        resource = new ResourceStruct(resId, context);
    }

    public MenuItem(Context context, int resId, OnClickListener onClickListener, String rawString, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : context,
                (mask & 2) != 0 ? ResourceStruct.Companion.getID_EMPTY() : resId,
                (mask & 4) != 0 ? null : onClickListener,
                (mask & 8) != 0 ? null : rawString);
    }

    public final ResourceStruct getResource() {
        return this.resource;
    }

    public final String getRawString() {
        return this.rawString;
    }

    public final void onClick() {
        OnClickListener listener = this.onClickListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
