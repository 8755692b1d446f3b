/*
 * Shows the shared introduction-step layout with withdrawal texts, and its button sends
 * deleteConsumer through Retrofit. A successful answer goes through navigate, which records
 * ExitIsCompleted and moves on to the next step. A non-2xx answer or a failed call shows the error
 * text and lets the user press again.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.CompletionEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * First-run step of a service that has ended: the user withdraws, and the server deletes the consumer.
 */
class ExitActivity : BaseBindingActivity() {

    /**
     * Pairs this screen's intent with the event that navigate records once the withdrawal
     * succeeds.
     */
    companion object {
        @JvmField
        val launcher = object : ActivityLauncher {
            override fun createIntent(context: Context) = Intent(context, ExitActivity::class.java)
            override fun completionEvent() = CompletionEvent.ExitIsCompleted
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction_step)
        val message = findViewById<TextView>(R.id.text_message)
        message.setText(R.string.exit_message)
        val button = findViewById<Button>(R.id.button_next)
        button.setText(R.string.exit_button)
        button.setOnClickListener {
            // Disabled before the call so that further taps can't send a second delete while one
            // is pending; only failed() enables it again, since success leaves the step.
            button.isEnabled = false
            ApiClient.consumerService.deleteConsumer().enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    // isSuccessful holds only for 2xx codes, so a 4xx or 5xx answer takes the same
                    // path as a call that never reached the server.
                    if (response.isSuccessful) navigate(launcher.completionEvent()) else failed()
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) = failed()

                fun failed() {
                    message.setText(R.string.exit_error_message)
                    button.isEnabled = true
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.Exit)
    }
}
