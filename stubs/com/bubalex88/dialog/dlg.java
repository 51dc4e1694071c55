// Stand-in for the bubalex88 dialog library: Show shows nothing (nothing in the app tells what it would show).
package com.bubalex88.dialog;

import android.app.Activity;

public class dlg {
    public static void Show(Activity activity) {
    }
}
