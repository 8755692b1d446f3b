package jp.dormelix.ssbp.core.model;

import java.io.Serializable;

/**
 * An ad tag: HTML to be shown in a web view.
 */
public class SSBPAdTag implements Serializable {
    private String body;

    public String getBody() {
        return body;
    }
}
