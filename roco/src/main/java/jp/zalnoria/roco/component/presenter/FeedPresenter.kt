package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.view.FeedDetailView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends an article's clip to the server: once taken, the screen logs it; either way the button is given back.
 */
class FeedPresenter(private val view: FeedDetailView) {

    fun updateClip(id: Long, isClipped: Boolean) {
        val call = if (isClipped) ApiClient.feedService.clipFeed(id) else ApiClient.feedService.unclipFeed(id)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) view.logClipEvent()
                view.enableClipButton()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) = view.enableClipButton()
        })
    }
}
