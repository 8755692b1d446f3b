package com.stripe.android;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the card payment SDK's HTTP client (billing is not rebuilt): it sends the SDK's calls, form-encoded,
 * to the payment service's API, whose address is a setting (the system property {@code stripe.api.base}), and hands
 * the answer's JSON, or its error message, to the main thread.
 */
final class StripeApi {
    interface Callback {
        void onSuccess(JsonObject body);

        void onError(int status, String message);
    }

    private StripeApi() {
    }

    static void request(final String method, final String path, final String key, final Map<String, ?> form,
                        final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                JsonObject body;
                try {
                    URL url = new URL(System.getProperty("stripe.api.base", "https://api.stripe.com") + path);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod(method);
                    // No Stripe-Version header is sent, unlike the payment SDK, so the service
                    // answers with the account's default API version.
                    connection.setRequestProperty("Authorization", "Bearer " + key);
                    if (form != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(encode(form).getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    deliver(callback, 0, null, String.valueOf(e.getMessage()));
                    return;
                }
                JsonElement error = body.get("error");
                deliver(callback, status, body, error != null && error.isJsonObject()
                        ? error.getAsJsonObject().get("message").getAsString() : "HTTP " + status);
            }
        }).start();
    }

    private static void deliver(final Callback callback, final int status, final JsonObject body, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status >= 200 && status < 400) callback.onSuccess(body);
                else callback.onError(status, message);
            }
        });
    }

    private static String encode(Map<String, ?> form) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> field : form.entrySet()) {
            if (field.getValue() == null) continue;
            if (text.length() > 0) text.append('&');
            text.append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }
}
