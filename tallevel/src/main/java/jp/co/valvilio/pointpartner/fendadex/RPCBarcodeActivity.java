package jp.co.valvilio.pointpartner.fendadex;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import app.auth.async.TokenTasks;

/**
 * The member barcode screen: the barcode card, the point balance and the banners. It first makes
 * sure the member's token can be had; a member who is not logged in goes through the login flow,
 * and the screen closes if that ends without a login.
 */
public class RPCBarcodeActivity extends AppCompatActivity
        implements BarcodeFragment.BarcodeFragmentHost, PointsFragment.PointsFragmentListener {

    private FrameLayout snackbarContainer;

    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onTokenResult(this, true));

    /** After the token check, or after the login flow when closeIfLoggedOut is set. */
    static void onTokenResult(RPCBarcodeActivity activity) {
        onTokenResult(activity, false);
    }

    private static void onTokenResult(RPCBarcodeActivity activity, boolean closeIfLoggedOut) {
        if (activity.isFinishing()) {
            return;
        }
        if (RPCManager.isLoggedIn()) {
            activity.showCard();
        } else if (closeIfLoggedOut) {
            activity.finish();
        } else {
            activity.launchLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_barcode);
        Toolbar toolbar = findViewById(R.id.rpcsdk_barcode_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        snackbarContainer = findViewById(R.id.rpcsdk_snackbar_container);
        if (savedInstanceState == null) {
            TokenTasks.fetchAccessToken(new BarcodeActivityCallback(this));
        }
    }

    private void showCard() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.rpcsdk_barcode_container) == null) {
            fm.beginTransaction()
                    .add(R.id.rpcsdk_barcode_container, new BarcodeFragment())
                    .add(R.id.rpcsdk_points_container, new PointsFragment())
                    .add(R.id.rpcsdk_banner_container, new BannerFragment())
                    .commit();
        }
    }

    public void launchLogin() {
        loginLauncher.launch(RPCManager.INSTANCE.newLoginIntent(this));
    }

    /** After a manual barcode refresh the balance is fetched again too. */
    @Override
    public void refresh() {
        PointsFragment points = (PointsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.rpcsdk_points_container);
        if (points != null) {
            points.onConnectivityChanged(true);
        }
    }

    /** The token was refused: the member is offered to log in again. */
    @Override
    public void onAuthFailure() {
        snackbarContainer.setVisibility(View.VISIBLE);
        Snackbar snackbar = Snackbar.make(snackbarContainer, R.string.rpcsdk_snackbar_login_message,
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.rpcsdk_snackbar_login_action, new SnackbarActionListener(this, snackbar));
        snackbar.addCallback(new SnackbarDismissCallback(snackbarContainer));
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
