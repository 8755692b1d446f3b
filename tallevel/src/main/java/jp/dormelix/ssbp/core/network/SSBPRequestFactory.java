package jp.dormelix.ssbp.core.network;

import com.android.volley.Request;

class SSBPRequestFactory {
  private String baseUrl;

  public SSBPRequestFactory() {

  }

  public SSBPRequestFactory(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  /**
   * Set Base url
   */
  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  /**
   * Build the Volley request for the given SSBP request using the current base url
   */
  public <T> Request<T> create(SSBPRequest<T> ssbpRequest, String appKey, String sKey, Call<T> call) {
    // The base url set here is applied after createGsonRequest, replacing any it set; Volley
    // success and error are routed to call.
    return ssbpRequest.createGsonRequest(appKey, sKey)
            .setBaseUrl(baseUrl)
            .setResponse(call::success)
            .setError(call::error)
            .build();
  }
}
