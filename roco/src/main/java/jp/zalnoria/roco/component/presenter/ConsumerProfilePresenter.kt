/*
 * Loads and saves the profile through one shared callback. A successful response carrying a
 * profile goes to showProfile or onProfileSaved; anything else shows both error views. Every
 * outcome ends the progress and dismisses the loading indicator.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.ConsumerProfileResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.view.ConsumerProfileView
import jp.zalnoria.roco.model.ConsumerProfile
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads and saves the consumer's profile for the editing and confirmation screens.
 */
class ConsumerProfilePresenter(private val view: ConsumerProfileView) {

    fun load() {
        ApiClient.consumerService.getConsumerProfile().enqueue(callback { view.showProfile(it) })
    }

    fun save(profile: ConsumerProfile) {
        // Sends the request that getRequest builds, and the profile returned in the response is
        // handed to onProfileSaved.
        ApiClient.consumerService.saveConsumerProfile(profile.getRequest()).enqueue(callback { view.onProfileSaved(it) })
    }

    private fun callback(onProfile: (ConsumerProfile) -> Unit) = object : Callback<ConsumerProfileResponse> {
        override fun onResponse(call: Call<ConsumerProfileResponse>, response: Response<ConsumerProfileResponse>) {
            val profile = response.body()?.consumerProfile
            // A 2xx response without consumerProfile counts as an error too.
            if (response.isSuccessful && profile != null) onProfile(profile) else showError()
            finish()
        }

        override fun onFailure(call: Call<ConsumerProfileResponse>, t: Throwable) {
            showError()
            finish()
        }
    }

    private fun showError() {
        view.showErrorDialog()
        view.showSaveError()
    }

    private fun finish() {
        view.onProgressFinished()
        view.dismissLoading()
    }
}
