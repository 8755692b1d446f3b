package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.StatusResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.contract.MaintenanceView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server's status whenever the maintenance screen returns: once maintenance is over, the app goes on.
 */
class MaintenancePresenter(private val view: MaintenanceView) {

    fun onResume() {
        ApiClient.statusService.getStatus().enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                val body = response.body() ?: return
                if (body.status?.maintenance == null) view.openHome()
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {}
        })
    }
}
