/*
 * Stores equalizer effects in a SQLite table. onCreate builds the table and seeds one row per
 * entry of the three parallel PRESET arrays, and getEqEffects reads every row back into EQEffect
 * objects and replaces the shared effectNames list. getInstance hands out one shared helper built
 * on the application context. Any change of schema version drops the table and reseeds it, which
 * discards stored user effects.
 */
package app.player.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.model.EQEffect;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The equalizer effects: table "equalizer" (eq_id, name, string_id, b1..b5 in millibels). It is
 * created with the custom effect first, then the platform Equalizer's ten presets in the
 * platform's order, so row n (n > 0) is platform preset n - 1. User effects are appended.
 */
public class EqualizerDatabase extends SQLiteOpenHelper {
    /**
     * The three PRESET arrays are parallel: index i in each gives one seeded row's string id, name
     * resource and five band levels. All three need the same length, because onCreate loops to
     * PRESET_STRING_IDS.length and indexes the other two with the same i.
     */
    public static final String[] PRESET_STRING_IDS = {"custom", "eq_normal", "eq_classical", "eq_dance", "eq_flat",
            "eq_folk", "eq_heavy_metal", "eq_hip_hop", "eq_jazz", "eq_pop", "eq_rock"};
    public static final int[] PRESET_NAMES = {R.string.custom, R.string.eq_normal, R.string.eq_classical,
            R.string.eq_dance, R.string.eq_flat, R.string.eq_folk, R.string.eq_heavy_metal, R.string.eq_hip_hop,
            R.string.eq_jazz, R.string.eq_pop, R.string.eq_rock};
    /**
     * Each inner array holds five levels in millibels for b1 to b5; for example index 3, the dance
     * preset, seeds b1=600, b2=0, b3=200, b4=400, b5=100.
     */
    public static final int[][] PRESET_BANDS = {{0, 0, 0, 0, 0}, {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    /**
     * Names of all stored effects, as of the last getEqEffects(); used to reject duplicate names.
     */
    public static List<String> effectNames = new ArrayList<>();
    public static EqualizerDatabase instance;

    public final Context context;

    public EqualizerDatabase(Context context) {
        super(context, "equalizer.db", null, 1);
        this.context = context;
    }

    public static synchronized EqualizerDatabase getInstance(Context context) {
        if (instance == null) {
            // Because the application context is used, the shared instance holds no activity's
            // context.
            instance = new EqualizerDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE equalizer (eq_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, string_id TEXT,"
                + " b1 INTEGER, b2 INTEGER, b3 INTEGER, b4 INTEGER, b5 INTEGER)");
        for (int i = 0; i < PRESET_STRING_IDS.length; i++) {
            ContentValues values = new ContentValues();
            // The name is resolved in the device's language when the table is created and stored
            // as plain text, so it does not follow later locale changes.
            values.put("name", context.getString(PRESET_NAMES[i]));
            values.put("string_id", PRESET_STRING_IDS[i]);
            for (int b = 0; b < 5; b++) {
                values.put("b" + (b + 1), PRESET_BANDS[i][b]);
            }
            db.insert("equalizer", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS equalizer");
        onCreate(db);
    }

    /**
     * All effects in table order, and refills effectNames.
     */
    public ArrayList<EQEffect> getEqEffects() {
        ArrayList<EQEffect> effects = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("equalizer",
                new String[]{"eq_id", "name", "string_id", "b1", "b2", "b3", "b4", "b5"},
                null, null, null, null, "eq_id");
        while (cursor.moveToNext()) {
            int[] bands = new int[5];
            for (int b = 0; b < 5; b++) {
                // Columns 3 to 7 of the projection are b1 to b5, so band b is read from index 3 +
                // b.
                bands[b] = cursor.getInt(3 + b);
            }
            EQEffect effect = new EQEffect(cursor.getString(1), cursor.getString(2), bands);
            effect.setId(cursor.getInt(0));
            effects.add(effect);
            names.add(effect.getEqName());
        }
        cursor.close();
        effectNames = names;
        return effects;
    }
}
