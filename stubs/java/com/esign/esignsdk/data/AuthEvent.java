// Stands in for the e-sign SDK's AuthEvent (identity-signing service, can't be had): a small
// replacement written from the app's calls.
package com.esign.esignsdk.data;

/**
 * The end of a sign flow: the JSON the flow answered, e.g. {"res":"success"}.
 */
public class AuthEvent {

    private final String result;

    public AuthEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
