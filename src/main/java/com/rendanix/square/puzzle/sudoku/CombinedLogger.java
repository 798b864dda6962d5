/*
 * Sends each retention event name to both AppsFlyer and Firebase under the same name, with no
 * parameters.
 */
package com.rendanix.square.puzzle.sudoku;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.rendanix.square.puzzle.sudoku.ads.AdDelegate;
import com.rendanix.square.puzzle.sudoku.common.RetentionTracker;

import java.util.HashMap;

public class CombinedLogger extends RetentionTracker {
    private Context context;
    public CombinedLogger(Context context) {
        this.context = context;
    }

    @Override
    protected void trackEvent(String day) {
        // The Firebase side reads the shared AdDelegate.instance, so FirebaseTracker.init must
        // have run first, and any other handler type there fails the cast.
        AppsFlyerLib.getInstance().logEvent(context,day, new HashMap<String, Object>());
        ((FirebaseTracker) AdDelegate.instance).analytics.logEvent(day,new Bundle());
    }
}
