// Stand-in for the ads service (com.google.android.gms.ads): an ad request (carries nothing here).
package com.google.android.gms.ads;

public class AdRequest {
    /** Code of the error every load reports in this stand-in. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
