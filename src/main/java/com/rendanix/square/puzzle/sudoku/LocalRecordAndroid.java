/*
 * Sends each local-record description as an event name, without parameters, to both AppsFlyer and
 * Firebase Analytics, and skips the isInUs check that the Firebase wrapper applies.
 */
package com.rendanix.square.puzzle.sudoku;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.rendanix.square.puzzle.sudoku.ads.FirebaseHelper;
import com.rendanix.square.puzzle.sudoku.utils.LocalRecordHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class LocalRecordAndroid extends LocalRecordHelper {

    private Context context;

    public LocalRecordAndroid(Context context){
        this.context = context;
    }

    @Override
    protected void logEvent(String description) {
        AppsFlyerLib.getInstance().logEvent(context, description, new HashMap<>());
        // FirebaseAndroid.createInstance must have run first; if the instance is still null,
        // reading the field throws NullPointerException.
        FirebaseAnalytics firebaseAnalytics = ((FirebaseAndroid)FirebaseHelper.instance).firebaseAnalytics;
        firebaseAnalytics.logEvent(description, new Bundle());
    }

}
