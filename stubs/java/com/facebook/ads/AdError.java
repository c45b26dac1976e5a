/* Stand-in for FB Audience Network's AdError (see AudienceNetworkAds). */
package com.facebook.ads;

public class AdError {
    String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
