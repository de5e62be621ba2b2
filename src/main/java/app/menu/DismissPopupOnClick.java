/*
 * Closes the given popup when clicked. A null popup, or one that is no longer showing, is left
 * untouched, so repeated clicks do nothing.
 */
package app.menu;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupOnClick implements View.OnClickListener {
    public final PopupWindow popupWindow;

    public DismissPopupOnClick(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
