/*
 * Implements the ad library's banner callback interface, so the activity's banner view is shown or
 * hidden as the library reports. Only two callbacks act: the one given an AdView shows the banner,
 * and the one given a String hides it. Every other callback does nothing.
 */
package com.telrono.ecg;

import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.b;

import org.json.JSONObject;

/**
 * 广告监听
 */
class BannerAdListener implements b {

    BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void g() {
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void a() {
    }

    @Override
    public void a(JSONObject info) {
    }

    @Override
    public void a(AdView adView) {
        // The banner view is kept INVISIBLE rather than GONE when hidden, so it holds its layout
        // space while waiting for an ad.
        activity.bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String reason) {
        activity.bannerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void b(JSONObject info) {
    }
}
