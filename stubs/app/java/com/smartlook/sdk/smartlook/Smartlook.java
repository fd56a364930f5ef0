package com.smartlook.sdk.smartlook;

import android.util.Log;

/**
 * Stand-in for the Smartlook session recorder, which no registry here serves. It records nothing
 * and sends nothing: it only logs that recording was asked for.
 */
public final class Smartlook {
    private Smartlook() {
    }

    public static void setupAndStartRecording(String apiKey) {
        Log.i("Smartlook", "recording requested");
    }
}
