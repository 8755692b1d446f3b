/*
 * Connection settings filled by Gson. Each @SerializedName maps a capitalized JSON key such as
 * "BaseUrl" to a camel-case property, and every field is a String.
 */
package jp.zalnoria.roco.model

import com.google.gson.annotations.SerializedName

data class BffConfiguration(@SerializedName("BaseUrl") val baseUrl: String,
                            @SerializedName("PoolId") val poolId: String,
                            @SerializedName("Region") val region: String,
                            @SerializedName("UserPoolId") val userPoolId: String,
                            @SerializedName("UserPoolClientId") val userPoolClientId: String,
                            @SerializedName("UserPoolClientSecret") val userPoolClientSecret: String)
