package app.auth;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

// ログイン方法ごとに異なる部分を担当するクラス
public abstract class TokenProvider<T> {

    // get accesstoken for specific endpoint by code
    public abstract AccessToken fetchTokenByCode(RequestQueue queue, String code) throws AuthFailureError, VolleyError;

    // get easy-id for the given access token
    public abstract String fetchEasyId(RequestQueue queue, String token) throws RuntimeException;

    public abstract String getDescription();

    public abstract TokenResult deserialize(String value);

    public abstract String serialize(T value);

    /**
     * 現在のトークン情報から新しいトークンを取得する
     */
    public AccessToken refreshToken(RequestQueue queue, T result) throws AuthFailureError, VolleyError,
            UnsupportedOperationException {
        // Default for providers without refresh support: it always throws, so callers must be
        // ready for UnsupportedOperationException unless a subclass overrides this.
        throw new UnsupportedOperationException(getClass() + ".refreshToken() not supported");
    }

    /**
     * 現在のトークンIDから新しいトークンを取得する
     */
    public AccessToken refreshTokenByString(RequestQueue queue, String id)
            throws AuthFailureError, VolleyError, UnsupportedOperationException {
        // Same default as refreshToken, except the caller passes the id directly instead of a
        // stored result.
        throw new UnsupportedOperationException(getClass() + ".refreshTokenForTokenResult() not supported");
    }

    /**
     * トークンキャンセルAPIを呼び出す
     */
    public void cancelToken(RequestQueue queue, String id, T result) throws VolleyError, UnsupportedOperationException {
        // Revocation is unavailable unless overridden; this always throws.
        throw new UnsupportedOperationException(getClass() + ".cancelToken() not supported");
    }
}
