/*
 * Receives a loaded banner's View with a string id; BannerManager keeps one in its listener field.
 */
package com.doodlemobile.helper;

import android.view.View;

public interface BannerListener {
    void onBannerLoaded(String id, View banner);
}
