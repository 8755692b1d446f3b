/*
 * Builds a GET request for the member's encrypted id, authorized by the access token given to the
 * builder. The caller queues the returned request. The client keeps a copy of the token and domain
 * from build(), so a new token needs a new client.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult;

/** Client of the id-information endpoint, authorized by the given access token. */
public final class IdInformationClient {
    private final String accessToken;
    private final String domain;

    private IdInformationClient(Builder builder) {
        accessToken = builder.accessToken;
        domain = builder.domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String accessToken;
        private String domain;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public IdInformationClient build() {
            return new IdInformationClient(this);
        }
    }

    public Request<?> getEncryptedEasyId(Response.Listener<GetEncryptedEasyIdResult> listener,
                                         Response.ErrorListener errorListener) {
        // No method is set, so the request stays a GET from BaseRequest's default and carries no
        // form body.
        BaseRequest<GetEncryptedEasyIdResult> request = new BaseRequest<GetEncryptedEasyIdResult>(listener, errorListener) {
            @Override
            protected GetEncryptedEasyIdResult parseResponse(String body) {
                // Gson maps easy_id onto the result; a reply without it gives a result whose id is
                // null.
                return new Gson().fromJson(body, GetEncryptedEasyIdResult.class);
            }
        };
        request.setDomain(domain);
        request.setUrlPath("/engine/api/IdInformation/GetEncryptedEasyId/20140601");
        // The token is read when the request is built; a client built without one sends the text
        // "OAuth2 null".
        request.setHeader("Authorization", "OAuth2 " + accessToken);
        // Returned unqueued and typed only as Request<?>, so the caller adds it to its own queue.
        return request;
    }
}
