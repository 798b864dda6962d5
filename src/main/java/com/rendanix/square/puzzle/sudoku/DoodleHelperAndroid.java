/*
 * Implements the DoodleHelper hooks on Android by delegating to three places. The AndroidLauncher
 * activity passed to the constructor supplies files, battery state, rating, screen timeout and the
 * DdnaHelper. The static DoodleAds API handles banner, interstitial and video ads, and Android
 * intents open links and the store page. The init methods install the AppsFlyer and Firebase
 * singletons and start Flurry, using the launcher as Context. Toast and rate post their work with
 * runOnUiThread, so they also work when called from a non-UI thread.
 */
package com.rendanix.square.puzzle.sudoku;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.ads.DdnaHelper;
import com.rendanix.square.puzzle.sudoku.ads.DoodleHelper;
import com.doodlemobile.helper.DoodleAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class DoodleHelperAndroid extends DoodleHelper {
    private AndroidLauncher launcher;

    public DoodleHelperAndroid(AndroidLauncher launcher){
        this.launcher = launcher;
    }

    private void openStorePage() {
        try {
            Intent rate = new Intent(Intent.ACTION_VIEW);
            rate.setData(Uri.parse("market://details?id=" + launcher.getPackageName()));
            launcher.startActivityForResult(rate, 304174129);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void Toast(final String str) {
        // Toast.makeText needs a thread with a Looper, so the call is posted to the activity's UI
        // thread.
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(launcher, str, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Boolean checkPhone() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) launcher.getSystemService(launcher.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Converts bytes to MiB by dividing by 1024 * 1024; 200 MiB free passes the 80 MiB check
        // below, while 60 MiB fails it.
        long availableMegs = mi.availMem / 1048576L;

        // is the screen large enough
        boolean largeScreen = Gdx.graphics.getWidth() > 400 && Gdx.graphics.getHeight() > 240 && Gdx.graphics.getWidth() * Gdx.graphics.getHeight() > 240 * 1800;
        // is this device capable of running gdx?
        boolean capableDevice = true;
        // On Android, Gdx.app.getVersion() is the API level, so devices below level 9 fail; other
        // backends skip this check.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android))
            capableDevice &= Gdx.app.getVersion() >= 9;
        capableDevice &= Gdx.gl20 != null;
        capableDevice &= availableMegs >= 80;

        // Every check must hold: a 720x1280 screen (area 921600) with enough memory and a GLES 2.0
        // context returns true, while 480x800 fails because 384000 is under 240 * 1800 = 432000.
        return (largeScreen && capableDevice) ? true : false;
    }

    @Override
    public File createFileVariable(String localPath) {
        // Unlike getFile, this only builds the path under the app's files directory and creates
        // nothing on disk.
        return new File(launcher.getFilesDir(), localPath);
    }

    @Override
    public void exitHint() {
        launcher.exitHint();

    }

    @Override
    public boolean getBatteryCharging() {
        return launcher.batteryCharging;
    }

    @Override
    public float getBatteryLevel() {
        return launcher.batteryLevel;
    }

    @Override
    public DdnaHelper getDdnaHelper() {
        return launcher.ddnaHelper;
    }

    @Override
    public File getFile(String path) {
        // Creates an empty file when none exists; if creation fails, the error is printed and the
        // File is still returned, possibly naming a file that does not exist.
        File fl = new File(launcher.getFilesDir(), path);
        try {
            if (!fl.exists()) {
                fl.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fl;
    }

    @Override
    public void gotoFaceBook(String Name, String link) {
        System.out.println("link:" + link);
        try {
            // try the Facebook app first, fall back to the plain link
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://facewebmodal/f?href=" + link));
            launcher.startActivity(intent);
        } catch (Exception e) {
            try {
                Uri url;
                Intent intent;
                url = Uri.parse(link);
                intent = new Intent(Intent.ACTION_VIEW, url);
                launcher.startActivity(intent);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

    }

    @Override
    public void gotoFaceBookOriginal(String link) {
        System.out.println("link:" + link);
        try {
            Intent intent;
            Uri url;
            url = Uri.parse(link);
            intent = new Intent(Intent.ACTION_VIEW, url);
            launcher.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean hasAdsReady() {
        return DoodleAds.hasInterstitialAdsReady();
    }

    @Override
    public void inAppRate() {
        launcher.inAppRate();
    }

    @Override
    public void initAppsFlyerHelper() {
        // Repeated calls keep the first AppsFlyerAndroid instance.
        AppsFlyerAndroid.createInstance(launcher);
    }

    @Override
    public void initFireBaseHelper() {
        FirebaseAndroid.createInstance(FirebaseAnalytics.getInstance(launcher));
    }

    @Override
    public void initFlurry() {
        MyApplication.initFlurry(launcher);
    }

    @Override
    public boolean isVideoAdsReady() {
        return DoodleAds.isVideoAdsReady();
    }

    @Override
    public void rate() {
        try {
            // This try only covers posting the Runnable; openStorePage handles failures that
            // happen inside it.
            launcher.runOnUiThread(new Runnable() {
                public void run() {
                    openStorePage();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setScreenTimeout() {
        launcher.getScreenTimeout();

    }

    @Override
    public void showBanner(boolean x) {
        DoodleAds.showBanner(x);
    }

    @Override
    public void showInterstitial() {
        DoodleAds.showInterstitial();
    }

    @Override
    public void showVideoAds() {
        DoodleAds.showVideoAds();
    }
}
