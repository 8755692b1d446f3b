/*
 * Holds a process-wide singleton with the colour pairs and vendor name used by coupon views. Each
 * SSBPColorCouponView holds a dark and a light colour int, with defaults set at construction. Its
 * setters parse colour strings and ignore null or empty input. The vendor name falls back to a
 * string resource until one is set.
 */
package jp.dormelix.ssbp.lite;

import android.content.Context;
import android.graphics.Color;

import jp.dormelix.ssbp.sdk.R;

public class SSBPCouponViewManager {
    public static final String TAG = SSBPCouponViewManager.class.getSimpleName() + " - ";
    /**
     * volatile lets the double-checked locking in getInstance(Context) publish a fully built
     * instance.
     */
    private static volatile SSBPCouponViewManager instance = null;
    private  Context mContext ;
    private String vendorCompanyName;

    public Context getContext() {
        return mContext;
    }


    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static SSBPCouponViewManager getInstance() { return instance; }

    /**
     * The context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static SSBPCouponViewManager getInstance(Context context){
        if(instance == null){
            synchronized (SSBPCouponViewManager.class){
                if(instance == null){
                    instance = new SSBPCouponViewManager(context);
                }
            }
        }
        return instance;
    }

    private SSBPCouponViewManager(Context context){
        this.mContext = context;
    }

    public SSBPColorCouponView backgroundColor= new SSBPColorCouponView(Color.parseColor("#000000"), Color.parseColor("#fefefe"));
    public SSBPColorCouponView textColor= new SSBPColorCouponView(Color.parseColor("#fefefe"), Color.parseColor("#000000"));
    public SSBPColorCouponView primaryButtonColor= new SSBPColorCouponView(Color.parseColor("#516c87"), Color.parseColor("#334455"));
    public SSBPColorCouponView primaryButtonTextColor= new SSBPColorCouponView(Color.parseColor("#000000"), Color.parseColor("#FEFEFE"));
    public SSBPColorCouponView primaryButtonDisableColor= new SSBPColorCouponView(Color.parseColor("#EBE9E9"), Color.parseColor("#858F99"));
    public SSBPColorCouponView primaryButtonDisableTextColor= new SSBPColorCouponView(Color.parseColor("#000000"), Color.parseColor("#FEFEFE"));
    public SSBPColorCouponView secondaryButtonColor= new SSBPColorCouponView(Color.parseColor("#000000"), Color.parseColor("#FFFFFF"));
    public SSBPColorCouponView secondaryButtonTextColor= new SSBPColorCouponView(Color.parseColor("#FFFFFF"), Color.parseColor("#000000"));
    public SSBPColorCouponView termOfUseBGColor= new SSBPColorCouponView(Color.parseColor("#424242"), Color.parseColor("#EBECEE"));

    /**
     * A null or empty name is replaced by the default resource string and cached. Setting null or
     * empty later brings the default back on the next call.
     */
    public String getVendorCompanyName(Context context) {
        if(vendorCompanyName == null || vendorCompanyName.isEmpty()){
            vendorCompanyName = context.getResources().getString(R.string.sdk_coupon_company_name_default);
        }
        return vendorCompanyName;
    }

    public void setVendorCompanyName(String vendorCompanyName) {
        this.vendorCompanyName = vendorCompanyName;
    }

    /**
     * This is an inner, non-static class, so each instance is tied to the manager that created it.
     */
    public class SSBPColorCouponView{
        private int dark, light;

        public int getDark() {
            return dark;
        }

        /**
         * Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of colour names, and throws
         * IllegalArgumentException for any other text.
         */
        public void setDark(String dark) {
            if(dark != null && !dark.isEmpty())
                this.dark = Color.parseColor(dark);
        }

        public int getLight() {
            return light;
        }

        public void setLight(String light) {
            if(light == null || light.isEmpty())
                return;
            this.light = Color.parseColor(light);
        }

        public SSBPColorCouponView(int dark, int light){
            this.dark = dark;
            this.light = light;
        }

        /**
         * Each side is updated on its own, and a null or empty string keeps the current value. For
         * example, setColor(null, "#FFFFFF") changes only light.
         */
        public void setColor(String dark, String light){
            if(dark != null && !dark.isEmpty())
                this.dark = Color.parseColor(dark);
            if(light != null && !light.isEmpty())
                this.light = Color.parseColor(light);
        }
    }


}
