// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tjbaobao.framework.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

public final class Tools {
    /** Clicks closer together than this are refused by cantOnclik. */
    public static final long CLICK_INTERVAL = 500L;
    private static long lastClickTime = -CLICK_INTERVAL;

    private Tools() {
    }

    /** True while a click comes within CLICK_INTERVAL of the last accepted one. */
    public static synchronized boolean cantOnclik() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.context, text, Toast.LENGTH_SHORT).show();
    }

    /** Gives a view press feedback: it shrinks a little (isScale) or dims while pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnclickBackground(View view, boolean isScale) {
        view.setOnTouchListener((v, event) -> {
            boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
            boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
            if (down || up) {
                if (isScale) {
                    v.setScaleX(down ? 0.94f : 1f);
                    v.setScaleY(down ? 0.94f : 1f);
                } else {
                    v.setAlpha(down ? 0.7f : 1f);
                }
            }
            return false;
        });
    }

    public static int dpToPx(int dp) {
        return Math.round(dpToPx((float) dp));
    }

    public static float dpToPx(float dp) {
        return dp * BaseApplication.context.getResources().getDisplayMetrics().density;
    }

    public static InputStream getAssetsInputSteam(String name) {
        try {
            return BaseApplication.context.getAssets().open(name);
        } catch (IOException e) {
            LogUtil.exception(e);
            return null;
        }
    }

    /** Opens the mail app with the address, subject and text filled in. */
    public static void feedback(Context context, String email, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.exception(e);
        }
    }
}
