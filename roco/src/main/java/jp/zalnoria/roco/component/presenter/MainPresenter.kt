package jp.zalnoria.roco.component.presenter

import android.content.Context
import java.util.Date
import jp.zalnoria.roco.api.response.MessageStateResponse
import jp.zalnoria.roco.api.response.StatusResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.MaintenanceActivity
import jp.zalnoria.roco.component.contract.MainPresenterView
import jp.zalnoria.roco.util.AppPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home screen's checks on each return: maintenance, and new messages for the badge.
 */
class MainPresenter(private val context: Context, private val view: MainPresenterView) {

    fun onResume() {
        ApiClient.statusService.getStatus().enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                response.body()?.status?.maintenance?.let { context.startActivity(MaintenanceActivity.createIntent(context, it)) }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {}
        })
        val checkedAt = Date()
        ApiClient.messageService.getMessageState(AppPreferences.getMessageCheckedAt(context)).enqueue(object : Callback<MessageStateResponse> {
            override fun onResponse(call: Call<MessageStateResponse>, response: Response<MessageStateResponse>) {
                if (response.body()?.hasNew == true) {
                    AppPreferences.setMessageCheckedAt(context, checkedAt)
                    view.updateBadgeCount()
                }
            }

            override fun onFailure(call: Call<MessageStateResponse>, t: Throwable) {}
        })
    }
}
