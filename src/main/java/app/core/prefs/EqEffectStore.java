package app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.model.EQEffect;
import com.music.model.LibraryTabs;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

import app.core.util.AppUiUtils;

/**
 * The app's general settings store over the package-named preferences file (the name is
 * historical): EQ/amp/balance switches, scan limits, language, the library tabs ("MyTabs", a JSON
 * list) and the current EQ preset ("recentEQ", a JSON EQEffect).
 */
public class EqEffectStore {
    public static final String[] LANGUAGE_CODES = {"en", "es", "fr", "ru", "ko", "ja", "zh", "ar", "tr", "pt", "de"};
    public static final int[] LANGUAGE_NAMES = {R.string.lang_english, R.string.lang_spanish, R.string.lang_french,
            R.string.lang_russian, R.string.lang_korean, R.string.lang_japanese, R.string.lang_chinese,
            R.string.lang_arabic, R.string.lang_turkish, R.string.lang_portuguese, R.string.lang_german};

    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public EqEffectStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * The stored current preset. Before any preset was chosen this is a flat "custom" effect.
     */
    public EQEffect getCurrentEffect() {
        String json = preferences.getString("recentEQ", null);
        if (json != null) {
            return new Gson().fromJson(json, EQEffect.class);
        }
        return new EQEffect(context.getString(R.string.custom), "custom", new int[5]);
    }

    public void saveEffect(EQEffect effect) {
        editor.putString("recentEQ", new Gson().toJson(effect));
        editor.commit();
    }

    /**
     * The library tabs in the order the user saved, or the default tabs when none are saved (a save
     * without a move stores an empty list).
     */
    public ArrayList<LibraryTabs> getMyTabs() {
        String json = preferences.getString("MyTabs", null);
        if (json != null) {
            ArrayList<LibraryTabs> saved = new Gson().fromJson(json, new TypeToken<ArrayList<LibraryTabs>>() {
            }.getType());
            if (!saved.isEmpty()) return saved;
        }
        return AppUiUtils.getTabs(context);
    }

    /**
     * Names of the playlists in the device's media library.
     */
    public ArrayList<String> getPlaylistNames() {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists.NAME}, null, null, MediaStore.Audio.Playlists.NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        }
        return names;
    }

    /**
     * Display name of a language code as offered by LanguageDialog; English when none is saved.
     */
    public String getLanguageName(String code) {
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equalsIgnoreCase(code.trim())) {
                return context.getString(LANGUAGE_NAMES[i]);
            }
        }
        return context.getString(R.string.lang_english);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
