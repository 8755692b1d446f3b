/*
 * Supplies a one-entry request header map keyed x-uuid, whose value is an app id from shared
 * preferences; when none is stored, a random UUID is generated and saved through setAppId first.
 */
package jp.tallevel.app.api.repository

import java.util.UUID
import jp.tallevel.app.sp.getAppId
import jp.tallevel.app.sp.setAppId
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * カスタムAPIユーティリティ
 */
object CustomApiUtil {
    private val customHeaderKey: String
        get() = "x-uuid"

    private val appId: String
        get() {
            var appId: String? = SharedPreferencesManager.instance.getAppId()
            if (appId == null) {
                // 未保存なら新しいUUIDを生成して保存する
                appId = UUID.randomUUID().toString()
                SharedPreferencesManager.instance.setAppId(appId)
            }
            return appId
        }

    /**
     * Rebuilt on every read.
     */
    val headerMap: Map<String, String>
        get() = mapOf(customHeaderKey to appId)
}
