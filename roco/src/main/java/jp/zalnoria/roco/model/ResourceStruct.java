/*
 * Resolves an Android resource id into a ready value: the text for a string resource, a Drawable
 * for a drawable, or the id itself for a mipmap. The constructor looks up the resource's type
 * name, matches it against the ResourceType raw values and fills only the matching field, leaving
 * the others null or ID_EMPTY.
 */
package jp.zalnoria.roco.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import jp.zalnoria.roco.define.ResourceType;

public final class ResourceStruct {

    private String string;
    private Drawable drawable;
    private int mipmapResId;

    public ResourceStruct(int resId, Context context) {
        // Set first so that every early return still leaves mipmapResId at ID_EMPTY.
        this.mipmapResId = ResourceStruct.ID_EMPTY;

        // A null context or the ID_EMPTY sentinel 0 yields an empty struct without any resource
        // lookup.
        if (context == null || resId == ID_EMPTY) return;

        // 引数が有効なリソースIDかを持つかを調べる
        ResourceType resourceType = null;
        for (ResourceType value : ResourceType.values()) {
            String resourceTypeName = context.getResources().getResourceTypeName(resId);
            if (Intrinsics.areEqual(value.getRawValue(), resourceTypeName)) {
                resourceType = value;
                break;
            }
        }

        // A type name that matches no ResourceType raw value leaves every field empty.
        if (resourceType == null) return;

        // 対応した型のハンドラを呼び出す
        try {
            switch (resourceType) {
                case Str:
                    this.string = context.getString(resId);
                    break;
                case Drawable:
                    this.drawable = ContextCompat.getDrawable(context, resId);
                    break;
                case Mipmap:
                    this.mipmapResId = resId;
                    break;
            }
        } catch (Resources.NotFoundException e) {
            // リソースが登録されていない場合は空のまま
        }
    }

    public final String getString() {
        return this.string;
    }

    public final void setString(String string) {
        this.string = string;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public final int getMipmapResId() {
        return this.mipmapResId;
    }

    public final void setMipmapResId(int resId) {
        this.mipmapResId = resId;
    }

    public static final class Companion {

        /**
         * Exposes ID_EMPTY through the Companion instance, which MenuItem's mask constructor
         * reads.
         */
        public final int getID_EMPTY() {
            return ResourceStruct.ID_EMPTY;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public final static Companion Companion = new Companion(null);

    public final static int ID_EMPTY = 0;
}
