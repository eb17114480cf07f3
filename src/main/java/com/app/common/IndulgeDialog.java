/*
 * Shows a full-screen dialog that the user cannot cancel by touching outside it or pressing back,
 * and tells the caller when it is closed. Companion.show builds and displays it in one call. The
 * constructor inflates the layout, turns off both kinds of cancel, and wires the close button to
 * onCloseClicked. That handler dismisses the dialog and then calls Callback.onExit.
 */
package com.app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Keep;

public final class IndulgeDialog extends Dialog {
    /**
     * Receives onExit after the close button dismisses the dialog.
     */
    public final Callback callback;

    public static final Companion Companion = new Companion();

    public IndulgeDialog(Context context, Callback callback) {
        super(context, R.style.WithAnimSheetDialog);
        this.callback = callback;
        IndulgeDialog dialog = this;
        // With both cancel paths off, the close button is the exit path that reports to the
        // callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_indulge_anim, null));
        WindowManager.LayoutParams lp = null;
        Window curWindow = dialog.getWindow();
        // lp stays null when the dialog has no window, so the size change below is skipped.
        lp = curWindow != null ? curWindow.getAttributes() : lp;
        // Stretch the dialog to fill the whole screen.
        if (lp != null) {
            // -1 is WindowManager.LayoutParams.MATCH_PARENT for both dimensions.
            lp.width = -1;
            lp.height = -1;
        }
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        ((TextView) dialog.findViewById(R.id.mBtnClose)).setOnClickListener(view -> onCloseClicked(dialog, view));
    }

    public static final void onCloseClicked(IndulgeDialog this$0, View it) {
        // Dismiss runs before onExit, so the callback sees the dialog already closed.
        this$0.dismiss();
        this$0.callback.onExit();
    }

    @Keep
    public interface Callback {
        void onExit();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(Context context, Callback callback) {
            new IndulgeDialog(context, callback).show();
        }
    }
}
