/*
 * Finds the scanner screen's views. On each rebind it gives the menu to the toolbar and points the
 * flashlight button at the current callbacks. The barcode view is public, so the screen runs the
 * camera itself; the setters only store a value and ask for a rebind.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageButton;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.callback.CodeReaderCallbacks;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_code_reader: the camera's scanner view and the flashlight button. */
public class CodeReaderBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final ImageButton btnFlashlight;
    public final DecoratedBarcodeView decoratedBarcodeView;
    private MenuStruct mMenu;
    private CodeReaderCallbacks mCallbacks;

    public CodeReaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        btnFlashlight = root.findViewById(R.id.btn_flashlight);
        decoratedBarcodeView = root.findViewById(R.id.decorated_barcode_view);
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public void setCallbacks(CodeReaderCallbacks callbacks) {
        mCallbacks = callbacks;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // Kept as a snapshot for the listener. With no callbacks the button gets no listener, so
        // taps do nothing until setCallbacks has run and a pass has followed.
        final CodeReaderCallbacks callbacks = mCallbacks;
        btnFlashlight.setOnClickListener(callbacks == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.toggleFlashlight();
            }
        });
    }
}
