/*
 * Names the link kinds, web URL or deep link, with their Gson JSON names.
 */
package jp.zalnoria.roco.model;

import com.google.gson.annotations.SerializedName;

public enum UrlType {
    @SerializedName("WEB") Web,
    @SerializedName("DEEP_LINK") DeepLink,
}
