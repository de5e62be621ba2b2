package app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.music.musicplayer.App;
import com.musicbooster.equalizerapp.R;

/**
 * Process-wide player settings (channel balance, song sort order, sleep-timer end action) over the
 * same package-named preferences file as EqEffectStore.
 */
public class BalanceSettings {
    /**
     * Index into SortOrderBottomSheet.sortKeys; 1 is date added, the default sort.
     */
    public static final int DEFAULT_SORT_INDEX = 1;

    public static BalanceSettings instance;

    public final Context context;
    public final SharedPreferences preferences;

    public BalanceSettings(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized BalanceSettings getInstance() {
        if (instance == null) {
            instance = new BalanceSettings(App.getInstance());
        }
        return instance;
    }

    /**
     * Left/right balance, 0.0 (left) to 1.0 (right), centred by default.
     */
    public float getBalance() {
        return preferences.getFloat("balance_value", 0.5f);
    }

    /**
     * Sort of the song lists, an index into SortOrderBottomSheet.sortKeys.
     */
    public int getSortIndex() {
        return preferences.getInt("song_sort_order", DEFAULT_SORT_INDEX);
    }

    public void setSortIndex(int sortIndex) {
        preferences.edit().putInt("song_sort_order", sortIndex).apply();
    }

    /**
     * The sort the library scan loads songs with: the song lists' sort.
     */
    public int getSortOrderIndex() {
        return getSortIndex();
    }

    /**
     * What the sleep timer does when it runs out; R.string.exit_player ends the app.
     */
    public String getEndAction() {
        return preferences.getString("sleep_timer_end_action", context.getString(R.string.exit_player));
    }
}
