/*
 * Scans one barcode with the camera, posts its text as a CodeReaderEvent on the default EventBus,
 * then closes the screen. onCreate binds the layout, stores the barcode view, and resets the
 * status text and flashlight button. It starts scanning at once only if camera permission is
 * already granted; otherwise it requests permission, and onRequestPermissionsResult starts
 * scanning on a grant. onPause pauses the view and onResume resumes it, while toggleFlashlight
 * switches the torch using the button's selected state. binding and barcodeView are set in
 * onCreate, and the methods that use them throw if called before.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;

import com.google.zxing.ResultPoint;
import com.orhanobut.logger.Logger;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.callback.CodeReaderCallbacks;
import jp.zalnoria.roco.databinding.CodeReaderBinding;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.event.CodeReaderEvent;

public final class CodeReaderActivity extends BaseActivity implements CodeReaderCallbacks {
    /**
     * The one shared factory; callers start this screen with FACTORY.createIntent(context).
     */
    public static final IntentFactory FACTORY = new IntentFactory(null);
    private CodeReaderBinding binding;
    /**
     * Copied from the binding in onCreate and then used for scanning, torch control, pause and
     * resume.
     */
    private DecoratedBarcodeView barcodeView;

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * The argument is ignored; FACTORY passes null and this only delegates to the private
         * constructor.
         */
        public IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, CodeReaderActivity.class);
        }
    }

    /**
     * Registers a callback for a single decode result, then resumes the view so the camera runs.
     * Called from onCreate and from the permission result.
     */
    private final void startScanning() {
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        if (decoratedBarcodeView != null) {
            decoratedBarcodeView.decodeSingle(new BarcodeCallback() {
                @Override
                public void possibleResultPoints(List<ResultPoint> list) {
                }

                @Override
                public void barcodeResult(BarcodeResult barcodeResult) {
                    // Pausing first stops further decoding. On a null result it only logs; the
                    // view stays paused and the activity stays open.
                    CodeReaderActivity.pauseScanningOf(CodeReaderActivity.this);
                    if (barcodeResult == null || barcodeResult.getText() == null) {
                        Logger.e("No result");
                        return;
                    }
                    EventBus eventBus = EventBus.getDefault();
                    String text = barcodeResult.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "result.text");
                    // Subscribers receive the decoded text before finish closes this screen.
                    eventBus.post(new CodeReaderEvent(text));
                    finish();
                }
            });
            decoratedBarcodeView.resume();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDecoratedBarcodeView");
            throw null;
        }
    }

    @Override
    public void toggleFlashlight() {
        CodeReaderBinding codeReaderBinding = this.binding;
        if (codeReaderBinding != null) {
            ImageButton imageButton = codeReaderBinding.btnFlashlight;
            Intrinsics.checkExpressionValueIsNotNull(imageButton, "mBinding.btnFlashlight");
            // The button's selected state chooses between setTorchOff() and setTorchOn() and is
            // flipped afterwards, so the two calls alternate. resetView starts it unselected.
            if (imageButton.isSelected()) {
                DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
                if (decoratedBarcodeView != null) {
                    decoratedBarcodeView.setTorchOff();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mDecoratedBarcodeView");
                    throw null;
                }
            } else {
                DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
                if (decoratedBarcodeView != null) {
                    decoratedBarcodeView.setTorchOn();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mDecoratedBarcodeView");
                    throw null;
                }
            }
            // Flipped only after the torch call, so the next tap takes the other branch.
            imageButton.setSelected(!imageButton.isSelected());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_code_reader);
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.setConte…out.activity_code_reader)");
        CodeReaderBinding codeReaderBinding = (CodeReaderBinding) viewDataBinding;
        this.binding = codeReaderBinding;
        if (codeReaderBinding != null) {
            codeReaderBinding.setMenu(new MenuStruct(this, R.string.code_reader_title));
            codeReaderBinding.setCallbacks(this);
            DecoratedBarcodeView decoratedBarcodeView = codeReaderBinding.decoratedBarcodeView;
            Intrinsics.checkExpressionValueIsNotNull(decoratedBarcodeView, "mBinding.decoratedBarcodeView");
            // Stored before resetView and startScanning, which both read barcodeView.
            this.barcodeView = decoratedBarcodeView;
            resetView();
            // If permission is missing, ensureCameraPermission has already started a request, and
            // scanning waits for onRequestPermissionsResult.
            if (ensureCameraPermission()) {
                startScanning();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause so the camera stops while the screen is hidden.
        pauseScanning();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Request code 1 must match the one used in ensureCameraPermission. grantResults can be
        // empty when the request is interrupted, hence the length check. On denial nothing starts.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanning();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        if (decoratedBarcodeView != null) {
            // Runs on every resume, including the first. When permission was already granted, the
            // first start resumes twice: once in startScanning and once here.
            decoratedBarcodeView.resume();
            trackScreen(ScreenName.CodeReader);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDecoratedBarcodeView");
        throw null;
    }

    /**
     * Static so the anonymous BarcodeCallback can reach the private pauseScanning.
     */
    public static final void pauseScanningOf(CodeReaderActivity codeReaderActivity) {
        codeReaderActivity.pauseScanning();
    }

    private final void resetView() {
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        if (decoratedBarcodeView != null) {
            decoratedBarcodeView.setStatusText("");
            CodeReaderBinding codeReaderBinding = this.binding;
            if (codeReaderBinding != null) {
                ImageButton imageButton = codeReaderBinding.btnFlashlight;
                Intrinsics.checkExpressionValueIsNotNull(imageButton, "mBinding.btnFlashlight");
                // Unselected means the torch is taken to be off, so the first toggle turns it on.
                imageButton.setSelected(false);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDecoratedBarcodeView");
        throw null;
    }

    private final boolean ensureCameraPermission() {
        boolean granted;
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            // With a rationale, the request is sent only from the dialog's OK button. Dismissing
            // the dialog another way sends no request, so scanning never starts.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                new AlertDialog.Builder(this).setTitle(getString(R.string.demand_camera_permisson_title)).setMessage(getString(R.string.demand_camera_permisson_content)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(CodeReaderActivity.this, new String[]{"android.permission.CAMERA"}, 1);
                    }
                }).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
            }
            // Both request branches return false. The answer comes back later through
            // onRequestPermissionsResult with request code 1.
            granted = false;
        }
        return granted;
    }

    private final void pauseScanning() {
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        if (decoratedBarcodeView != null) {
            decoratedBarcodeView.pause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDecoratedBarcodeView");
            throw null;
        }
    }
}
