/*
 * Process-wide helpers: a time-based throttle for repeated actions, opening a mail app through a
 * mailto intent, and showing messages through one shared Toast.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import core.AppContext;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("StaticFieldLeak")
public final class AppUtils {
  public static final AppUtils instance = new AppUtils();

  /**
   * Shared by every isThrottledFor caller, so all throttled actions use one window.
   */
  public static long lastThrottleTime;
  public static long throttleInterval = 550L;

  public static Toast toast = Toast.makeText(AppContext.getContext(), "", Toast.LENGTH_SHORT);

  private AppUtils() {
  }

  public final boolean isThrottled() {
    return isThrottledFor(throttleInterval);
  }

  public final boolean isThrottledFor(long interval) {
    long now = System.currentTimeMillis();
    long diff = now - lastThrottleTime;
    // A call inside the interval is rejected and does not move the window: accepted at 1000 ms
    // with 550, a call at 1300 ms is throttled, while one at 1600 ms passes and becomes the new
    // start.
    if (0L < diff && diff < interval) return true;
    lastThrottleTime = now;
    return false;
  }

  public final boolean sendEmail(Context context, String email, String subject, String body) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(email, "email");
    Intrinsics.checkNotNullParameter(subject, "subject");
    Intent intent = new Intent("android.intent.action.SENDTO");
    intent.setData(Uri.parse("mailto:" + email + "?subject=" + subject + "&body=" + body));
    // Returns false, starting nothing, when no activity handles SENDTO.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(intent);
      return true;
    }
    return false;
  }

  public final void showToast(String msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    toast.setText(msg);
    toast.show();
  }
}
