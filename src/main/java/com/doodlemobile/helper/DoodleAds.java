/*
 * Static facade over three per-format ad managers, built once by init with a host that supplies
 * configs and receives callbacks. The constructor records the OS level and a hashed device id, and
 * initializes the Google and Facebook SDKs through reflection so the app still runs without them.
 * It then calls dispose on optional network managers and creates an interstitial, banner or video
 * manager only for formats whose config array is non-null. Static show and visibility calls reach
 * the single instance and post work to a handler, so manager calls run on the thread that built
 * it. Every public entry catches exceptions, so a call before init or after destroy prints a stack
 * trace and returns false or does nothing.
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DoodleAds {
    
    public static enum Strategy {
        FirstFirst, // 按第一家优先级顺序加载
        RoundRobin, // 轮询
    };

    public static Strategy strategy = Strategy.FirstFirst;

    public static String TAG = "DoodleAds";
    public static boolean logEnabled = true;
    public static boolean timingEnabled = false;

    public static boolean flagJ = false;
    public static boolean flagK = false;
    public static boolean bannerAutoShow = true;
    public static boolean videoAdsEnabled = true;
    /**
     * When true, InterstitialManager waits initDelayMs before creating its ad objects, instead of
     * creating them inside its constructor.
     */
    public static boolean useDelayedInit = true;
    public static boolean flagO = true;
    public static long createDelay = 200L;
    public static long initDelayMs = 300L;
    public static long delayR = 200L;
    /**
     * Holds 9 until the constructor reads Build.VERSION.SDK_INT; Facebook initialization and the
     * Facebook interstitial classes require 14 or more.
     */
    public static int sdkVersion = 9;
    /**
     * Upper-case 32-character MD5 hex of the device ANDROID_ID, filled once by loadAndroidId; it
     * stays null if that lookup throws.
     */
    public static String androidId = null;

    /**
     * new Handler() binds to the Looper of the thread running the constructor, so posted work runs
     * there; building on a thread without a Looper throws out of init.
     */
    private MainHandler handler = new MainHandler();

    /**
     * Maps message codes to interstitial actions: 2 shows the next ad, 3 shows or waits arg1
     * milliseconds for a load, and 4 shows for the place string in obj; other codes are ignored.
     */
    private class MainHandler extends Handler {
        @Override 
        public void handleMessage(Message message) {
            try {
                switch(message.what) {
                    case 2:
                        interstitial.showNext();
                        break;
                    case 3:
                        long delay = message.arg1;
                        interstitial.showOrDefer(delay);
                        break;
                    case 4:
                        String place = (String)message.obj;
                        interstitial.showWithPlace(place);
                        break;
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * With no instance or no interstitial manager, the NullPointerException is caught inside the
     * try and the result is false.
     */
    public static boolean isInterstitialReady() {
        try {
            return instance.interstitial.isAnyReady();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return false;
    }
    /**
     * Posts the change so banner.setVisible runs on the handler's thread; a missing banner manager
     * throws inside the runnable and is only printed.
     */
    private  void setBannerVisibilityOnUi(final boolean visible) {
        try {
            handler.post(new Runnable() {
                public void run() {
                    try {
                        banner.setVisible(visible);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static boolean isVideoReady() {
        return isVideoReadyForPlace(null);
    }

    /**
     * isVideoReady passes a null place here; any exception, such as no instance or no video
     * manager, yields false.
     */
    public static boolean isVideoReadyForPlace(String place) {
        try {
            return instance.video.isReady(place);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return false;
    }

    /**
     * Both loggers write nothing when logEnabled is false and format the text as a space, the
     * title, two spaces, then the message.
     */
    public static void logError(String tag, String title, String message) {
        if(logEnabled) {
            Log.e(tag, " " + title + "  " + message);
        }
    }

    public static void logDebug(String tag, String title, String message) {
        if(logEnabled) {
            Log.d(tag, " " + title + "  " + message);
        }
    }

    /**
     * Hashes the default-charset bytes of s and renders each of the 16 digest bytes as two
     * lowercase hex digits, giving 32 characters. It returns an empty string only when MD5 is
     * unavailable; a null s throws NullPointerException to the caller.
     */
    public static String md5(final String s) {
      try {
        // Create MD5 Hash
        MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();
        
        // Create Hex String
        StringBuffer hexString = new StringBuffer();
        for (byte aMessageDigest : messageDigest) {
            // The 0xFF mask stops sign extension: byte -1 would otherwise print as ffffffff
            // instead of ff, and byte 0x0A becomes "a" before padding to "0a".
            String h = Integer.toHexString(0xFF & aMessageDigest);
            while (h.length() < 2)
                h = "0" + h;
            hexString.append(h);
        }
        return hexString.toString();
    } catch (NoSuchAlgorithmException e) {
        return "";
      }
    }

    private BannerManager banner;

    private InterstitialManager interstitial;

    private VideoAdsManager video;

    /**
     * Single live object: set by the constructor and again by init, and cleared to null by
     * destroy.
     */
    private static DoodleAds instance;

    private long startTime = 0L;

    private DoodleAds(final Activity activity, AdHost host) {
        // Set before anything else runs, so instance already points at this object for the rest of
        // construction.
        instance = this;
        if (timingEnabled) {
            startTime = System.currentTimeMillis();
        }
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        }catch(Exception e) {
            e.printStackTrace();
        }
        loadAndroidId(activity);
        try {
            // Reflection lets the app run without the Google ads library. Any failure here, not
            // only a missing class, is logged under the same class-not-found message.
            Class<?> class1 = Class.forName("com.google.android.gms.ads.MobileAds");
            Method method = class1.getMethod("initialize", Context.class);
            if (timingEnabled) {
                System.out.println("time1:" + (System.currentTimeMillis() - startTime));
            }
            method.invoke(null, activity);
        } catch (Exception exc) {
            logError(DoodleAds.TAG, " MobileAds.initialize failed! ", "MobileAds class not found");
        }
        
        // Uses the same API 14 threshold that InterstitialManager applies before creating Facebook
        // interstitials.
        if (sdkVersion >= 14) {
            try {
                Class<?> class2 = Class.forName("com.facebook.ads.AudienceNetworkAds");
                Method method = class2.getMethod("initialize", Context.class);
                    if (timingEnabled) {
                        System.out.println("time1:" + (System.currentTimeMillis() - startTime));
                    }
                    method.invoke(null, activity);
            } catch (Exception exc) {
                logError(DoodleAds.TAG, " AudienceNetworkAds.initialize failed! ", "AudienceNetworkAds class not found");
            }
        }
        // Calls each optional network manager's static dispose before new managers are built; an
        // absent class only produces a log line.
        callStaticMethod("com.doodlemobile.helper.VungleAdsManager", "dispose");
        callStaticMethod("com.doodlemobile.helper.UnityAdsManager", "dispose");
        callStaticMethod("com.doodlemobile.helper.IronSourceAdsManager", "dispose");
        if (timingEnabled) {
            System.out.println("time2:" + (System.currentTimeMillis() - startTime) + " " + System.currentTimeMillis());
        }
        // A null config array skips that format and leaves its manager null; an empty array still
        // builds the manager, which then has zero slots.
        AdUnit[] interstitialUnits = host.getInterstitialConfigs();
        if (interstitialUnits != null) {
            interstitial = new InterstitialManager(host);
            if (timingEnabled) {
                System.out.println("time interstitial:" + (System.currentTimeMillis() - startTime));
            }
        }

        AdConfig[] bannerConfigs = host.getBannerConfigs();
        if (bannerConfigs != null) {
            banner = new BannerManager(host);
            if (timingEnabled) {
                System.out.println("time banner:" + (System.currentTimeMillis() - startTime));
            }
        }

        AdUnit[] videoConfigs = host.getVideoConfigs();
        if (videoConfigs != null) {
            video = new VideoAdsManager(host);
            if (timingEnabled) {
                System.out.println("time video:" + (System.currentTimeMillis() - startTime));
            }
        }
        
    }

    /**
     * Each call builds a new instance and replaces the previous one; managers of the previous
     * instance are released only through destroy.
     */
    public static void init(Activity activity, AdHost host) {
        instance = new DoodleAds(activity, host);
    }

    /**
     * With a null instance only the three dispose calls run. Otherwise each existing manager is
     * torn down before the instance is dropped.
     */
    public static void destroy() {
        callStaticMethod("com.doodlemobile.helper.VungleAdsManager", "dispose");
        callStaticMethod("com.doodlemobile.helper.UnityAdsManager", "dispose");
        callStaticMethod("com.doodlemobile.helper.IronSourceAdsManager", "dispose");
        try {
            if (instance != null) {
                if (instance.interstitial != null) {
                    instance.interstitial.destroyAds();
                }
                if (instance.banner != null) {
                    instance.banner.destroy();
                }
                if (instance.video != null) {
                    instance.video.destroy();
                }
                instance.video = null;
                instance.interstitial = null;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        instance = null;
    }

    /**
     * Pauses IronSource through reflection and then the video manager; without a video manager the
     * NullPointerException is caught and printed.
     */
    public static void onPause() {
        callStaticMethod("com.doodlemobile.helper.IronSourceAdsManager", "onPause");
        try {
            instance.video.pause();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void onResume() {
        callStaticMethod("com.doodlemobile.helper.IronSourceAdsManager", "onResume");
        try {
            instance.video.resume();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Uses the named class's public no-argument constructor; any failure returns null, which
     * loadAds treats as an empty slot.
     */
    public static Object createInstance(String cls) {
        try {
            Class<?> class1 = Class.forName(cls);
            return class1.newInstance();
        } catch (Exception exc) {
            logError(DoodleAds.TAG, cls, "ClassNotFound");
        }
        
        return null;
    }

    /**
     * Invokes a public static no-argument method by name. Every failure, including an exception
     * thrown by the method itself, is logged as ClassNotFound and swallowed.
     */
    public static void callStaticMethod(String className, String method) {
        try {
            Class<?> class1 = Class.forName(className);
            Method method2 = class1.getMethod(method);
            method2.invoke(null);
        } catch (Exception exc) {
            logError(DoodleAds.TAG, className + "  "+ method +"  failed! ", "ClassNotFound");
        }
    }

    /**
     * Runs its lookup at most once per successful result; a failed lookup leaves androidId null,
     * so a later call tries again.
     */
    public static void loadAndroidId(Activity activity) {

        if(androidId != null) {
            return;
        }

        try 
        {
           androidId = md5(Settings.Secure.getString(activity.getContentResolver(), 
           Settings.Secure.ANDROID_ID)).toUpperCase();
        } catch(Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void setBannerVisibility(boolean visible) {
        try {
            instance.setBannerVisibilityOnUi(visible);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void showInterstitial() {
        try {
            instance.showInterstitialOnUi();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void showVideo() {
        showVideoForPlace(null);
    }

    public static void showVideoForPlace(String place) {
        logDebug(DoodleAds.TAG, "DoodleAds", " showVideoAds is called");
        try {
            instance.showVideoOnUi(place);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Posting lets callers on any thread request a show, while showNext itself runs on the
     * handler's thread.
     */
    private void showInterstitialOnUi() {
        try {
            handler.post(new Runnable() {
                public void run() {
                    try {
                        interstitial.showNext();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The place string, possibly null, is captured for the runnable and handed to the video
     * manager unchanged.
     */
    public void showVideoOnUi(final String str) {
        try {
            handler.post(new Runnable() {
                public void run() {
                    try {
                        video.show(str);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }


    /**
     * Only writes an error log line through logError; nothing is displayed on screen.
     */
    public static void logToast(final String str)
    {
        try {
            logError(DoodleAds.TAG, "toast error: ", str);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
   
}
