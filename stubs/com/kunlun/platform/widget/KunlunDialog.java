/* Stand-in for the Kunlun SDK's dialog: a plain AlertDialog with the setters the game calls. */
package com.kunlun.platform.widget;

import android.app.AlertDialog;
import android.content.Context;

public class KunlunDialog extends AlertDialog {
    private OnClickListener keepOpen;

    public KunlunDialog(Context context) {
        super(context);
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    /** With dismiss false the button runs its listener and leaves the dialog open. */
    public void setNegativeButton(String text, boolean dismiss, OnClickListener listener) {
        setNegativeButton(text, listener);
        keepOpen = dismiss ? null : listener;
    }

    @Override
    public void show() {
        super.show();
        if (keepOpen != null)
            getButton(BUTTON_NEGATIVE).setOnClickListener(v -> keepOpen.onClick(this, BUTTON_NEGATIVE));
    }
}
