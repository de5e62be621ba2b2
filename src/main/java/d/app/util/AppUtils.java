package d.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.HapticFeedbackConstants;

/**
 * Small device helpers.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The haptic tick of a long press, given through the activity's window.
     */
    public static void handleLongPress(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }
}
