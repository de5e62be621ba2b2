/*
 * Click listener that dismisses its popup window. The null and isShowing checks make a click on an
 * absent or already closed popup do nothing.
 */
package app.menu;

import android.view.View;
import android.widget.PopupWindow;

public final class ClosePopupOnClick implements View.OnClickListener {
    public final PopupWindow popupWindow;

    public ClosePopupOnClick(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
