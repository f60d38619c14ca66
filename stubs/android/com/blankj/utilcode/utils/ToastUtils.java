// Stand-in for the unserved utilcode 1.3.x library (com.blankj): short toasts posted to the main thread.
package com.blankj.utilcode.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    private ToastUtils() {
    }

    /** Safe from any thread: the toast is shown on the main thread; a later text replaces an earlier one. */
    public static void showShortToastSafe(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // null shows as an empty toast, as on a device
                toast = Toast.makeText(Utils.getContext(), text == null ? "" : text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
