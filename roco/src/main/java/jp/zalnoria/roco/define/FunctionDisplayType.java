/*
 * Chooses whether a function's screen is laid out as a list or as tiles, and builds the matching
 * wrapper fragment around a given Function through that wrapper's Companion.wrap.
 */
package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

import jp.zalnoria.roco.component.fragment.BaseFragment;
import jp.zalnoria.roco.component.fragment.ListDisplayWrapper;
import jp.zalnoria.roco.component.fragment.TileDisplayWrapper;

/**
 * 機能表示タイプ
 */
public enum FunctionDisplayType {
    @SerializedName("list") List,
    @SerializedName("tile") Tile,
    ;

    public final BaseFragment getWrapperFunction(Function innerFunction) {
        switch (this) {
            case List: return ListDisplayWrapper.Companion.wrap(innerFunction);
            case Tile: return TileDisplayWrapper.Companion.wrap(innerFunction);
            // Reached only by a constant with no case above; it throws rather than returning null.
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
