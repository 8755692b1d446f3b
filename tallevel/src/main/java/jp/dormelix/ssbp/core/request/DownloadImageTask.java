/*
 * Downloads an image from a URL on a background thread, retrying on failure, and shows the result
 * in the given ImageView.
 */
package jp.dormelix.ssbp.core.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import jp.dormelix.ssbp.core.logger.LogUtil;

public class DownloadImageTask extends AsyncTask<String, Void, android.graphics.Bitmap> {
    private final ImageView bmImage;
    private int mMaxRetry = 3;

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    @Override
    public android.graphics.Bitmap doInBackground(String... params) {
        String urlDisplay = params[0];
        android.graphics.Bitmap bmp = null;
        // A failure leaves bmp null and the count drops from 3 to 2, then to 1, so at most three
        // attempts run. A stream BitmapFactory cannot decode also yields null and counts as a
        // failure. After three failures, onPostExecute receives null.
        do {
            try (InputStream in = new URL(urlDisplay).openStream()) {
                bmp = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LogUtil.e("Error= %s", e.getMessage());
                e.printStackTrace();
            }
        } while(bmp == null && --mMaxRetry > 0);
        return bmp;
    }

    @Override
    public void onPostExecute(android.graphics.Bitmap result) {
        bmImage.setImageBitmap(result);
    }
}
