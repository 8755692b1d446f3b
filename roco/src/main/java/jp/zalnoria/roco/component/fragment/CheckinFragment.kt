/*
 * Runs the check-in flow as a small state machine over CheckinStatus. Each show call sets the
 * status, the progress bar and the error text. Location fixes arrive through BaseFragment2's
 * tracker, and scanned codes arrive through EventBus. search reads the code field and the last fix
 * as the CheckinType requires, then asks the API for spots and lists one button per spot. A tap on
 * a button checks in, sending the code too when the type uses one. Back clears the list.
 */
package jp.zalnoria.roco.component.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.response.CheckinSpotsResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.activity.BaseActivity
import jp.zalnoria.roco.component.activity.CheckinHistoryActivity
import jp.zalnoria.roco.component.activity.CodeReaderActivity
import jp.zalnoria.roco.component.view.RocoTextInputLayout
import jp.zalnoria.roco.define.CheckinStatus
import jp.zalnoria.roco.define.CheckinType
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.CheckinSpot
import jp.zalnoria.roco.model.CheckinSpotRequest
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.event.CodeReaderEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The check-in function: finds the check-in spots near the device, those of a typed or scanned code, or both
 * (by its [CheckinType]), and checks in at the chosen one. Its history is one tap away.
 */
class CheckinFragment : BaseFragment2() {
    /**
     * Set in onCreateView from the arguments, before anything reads it.
     */
    private lateinit var type: CheckinType
    private var status = CheckinStatus.Waiting
    /**
     * Null until the first fix. search will not run for GPS types while it is null.
     */
    private var location: Location? = null
    private lateinit var codeText: EditText
    private lateinit var errorText: TextView
    private lateinit var progress: View
    private lateinit var spotsLayout: LinearLayout

    companion object {
        private const val TYPE = "checkin_type"

        fun newInstance(type: CheckinType) = CheckinFragment().apply {
            arguments = Bundle().apply { putSerializable(TYPE, type) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or unreadable argument falls back to the GPS-only type.
        type = arguments?.getSerializable(TYPE) as? CheckinType ?: CheckinType.Gps
        val view = inflater.inflate(R.layout.fragment_checkin_function, container, false)
        view.findViewById<TextView>(R.id.text_description).setText(type.shopCheckinDescriptionText)
        codeText = view.findViewById(R.id.edit_code)
        errorText = view.findViewById(R.id.text_error)
        progress = view.findViewById(R.id.progress_bar_loading)
        spotsLayout = view.findViewById(R.id.layout_spots)
        view.findViewById<View>(R.id.layout_code).visibility = if (type.needsCode) View.VISIBLE else View.GONE
        view.findViewById<RocoTextInputLayout>(R.id.input_code).setSearchListener(object : RocoTextInputLayout.SearchListener {
            // A search runs only when the input layout reports an edit.
            override fun onSearch(hasEdit: Boolean) {
                if (hasEdit) search()
            }
        })
        view.findViewById<View>(R.id.button_scan).setOnClickListener { startActivity(CodeReaderActivity.FACTORY.createIntent(inflater.context)) }
        view.findViewById<View>(R.id.button_search).setOnClickListener { search() }
        view.findViewById<View>(R.id.button_history).setOnClickListener { startActivity(CheckinHistoryActivity.createIntent(inflater.context)) }
        // Registration is tied to the view, with the matching unregister in onDestroyView, because
        // onCodeRead writes into the code field.
        EventBus.getDefault().register(this)
        if (type.needsGps) {
            val granted = ContextCompat.checkSelfPermission(inflater.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            // The status is set before the request because requestLocationPermission either starts
            // the tracker right away or only asks the host to show its permission dialog.
            show(if (granted) CheckinStatus.Waiting else CheckinStatus.Denied)
            requestLocationPermission()
        } else {
            show(CheckinStatus.Waiting)
        }
        return view
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** The scanned code is searched for at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCodeRead(event: CodeReaderEvent) {
        codeText.setText(event.text)
        search()
    }

    /** The first location of a GPS-only check-in searches by itself; the others wait for their code. */
    override fun onLocationChanged(location: Location) {
        // This must be read before the field is overwritten, or no fix would ever count as the
        // first.
        val first = this.location == null
        this.location = location
        // A fix arriving means location now works, so a Denied message is cleared.
        if (status == CheckinStatus.Denied) show(CheckinStatus.Waiting)
        if (first && !type.needsCode) search()
    }

    /** Back leaves the found spots and starts over. */
    override fun onBackPressed() {
        spotsLayout.removeAllViews()
        // When a GPS type still has no fix, the current status (for example Denied) is kept. Every
        // other case goes back to Waiting.
        show(if (type.needsGps && location == null) status else CheckinStatus.Waiting)
    }

    private fun show(status: CheckinStatus) {
        this.status = status
        progress.visibility = if (status.needsLoading(type)) View.VISIBLE else View.GONE
        errorText.setText(type.getSelectionErrorText(status))
    }

    private fun search() {
        val code = codeText.text.toString().trim()
        // The local copy keeps the checks below and the !! uses on one value, so a fix that lands
        // in between changes nothing.
        val location = location
        // A search without its required input returns quietly with no message.
        if (type.needsCode && code.isEmpty()) return
        if (type.needsGps && location == null) return
        val radius = AppConfig.get().checkinRadius
        val service = ApiClient.checkinService
        val call = when (type) {
            CheckinType.Gps -> service.getCheckinSpots(location!!.latitude, location.longitude, radius)
            CheckinType.Code -> service.getCheckinSpots(code)
            CheckinType.GpsAndCode -> service.getCheckinSpots(code, location!!.latitude, location.longitude, radius)
        }
        // Old spots are cleared before the request, so a failed or empty answer never leaves stale
        // buttons.
        spotsLayout.removeAllViews()
        show(CheckinStatus.Searching)
        call.enqueue(object : ApiCallback<CheckinSpotsResponse>() {
            override fun onSuccess(body: CheckinSpotsResponse) {
                // A missing list is treated as empty.
                val spots = body.checkinSpots.orEmpty()
                if (spots.isEmpty()) {
                    // Types that use a code report that the code matched nothing, while GPS-only
                    // reports that no spot is near.
                    show(if (type.needsCode) CheckinStatus.NotFoundCode else CheckinStatus.NotFoundSpot)
                    return
                }
                show(CheckinStatus.FoundSpot)
                // The code travels with each button only for types that use one, and checkin picks
                // its request form by that.
                spots.forEach { addSpot(it, code.takeIf { type.needsCode }) }
            }

            override fun onError(error: ApiError?, message: ErrorMessage) {
                // Going back to Waiting hides the progress bar before the error is shown.
                show(CheckinStatus.Waiting)
                (activity as? BaseActivity)?.showError(message)
            }
        })
    }

    private fun addSpot(spot: CheckinSpot, code: String?) {
        val button = Button(context)
        // A spot named A in shop B reads "A / B". With no shop name it reads just "A".
        button.text = listOfNotNull(spot.name, spot.shopName).joinToString(" / ")
        button.setOnClickListener { checkin(spot, code) }
        spotsLayout.addView(button)
    }

    private fun checkin(spot: CheckinSpot, code: String?) {
        val service = ApiClient.checkinService
        val call = if (code != null) service.checkinSpot(spot.id, CheckinSpotRequest(code)) else service.checkinSpot(spot.id)
        call.enqueue(object : ApiCallback<BaseResponse>() {
            override fun onSuccess(body: BaseResponse) {
                // The reply can arrive after the fragment has left its activity. In that case
                // nothing is touched.
                val context = context ?: return
                spotsLayout.removeAllViews()
                // The code is cleared so the next check-in starts empty.
                codeText.setText("")
                show(CheckinStatus.Waiting)
                AlertDialog.Builder(context).setMessage(getString(R.string.checkin_completed, spot.name)).setPositiveButton(R.string.ok, null).show()
            }

            override fun onError(error: ApiError?, message: ErrorMessage) {
                (activity as? BaseActivity)?.showError(message)
            }
        })
    }
}
