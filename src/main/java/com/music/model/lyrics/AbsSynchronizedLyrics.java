/*
 * Stores timed lyric lines keyed by millisecond timestamp in a SparseArray, which keeps its keys
 * in ascending order. getText and isValid both run the subclass parse before reading valid, and
 * getLine maps a playback position to the line showing at that moment.
 */
package com.music.model.lyrics;

import android.util.SparseArray;

public abstract class AbsSynchronizedLyrics extends Lyrics {
    public static final int TIME_OFFSET_MS = 500;
    public final SparseArray<String> lines = new SparseArray<>();
    public int offset = 0;

    @Override
    public String getText() {
        parse(false);
        if (valid) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) {
                builder.append(lines.valueAt(i));
                builder.append("\r\n");
            }
            // Each line ends in CRLF, so runs of three or more breaks collapse to a single blank
            // line.
            return builder.toString().trim().replaceAll("(\r?\n){3,}", "\r\n\r\n");
        } else {
            return super.getText();
        }
    }

    @Override
    public boolean isSynchronized() {
        return true;
    }

    @Override
    public boolean isValid() {
        parse(true);
        return valid;
    }

    // Returns the last line whose timestamp is not after the shifted position.
    public String getLine(int pos) {
        pos += offset + TIME_OFFSET_MS;
        int idx = 0;
        int last = lines.keyAt(idx);
        // Example: with keys 0, 1000 and 5000, offset 0 and pos 3700, the shifted 4200 stops the
        // loop at 5000 and returns the 1000 line.
        while (idx < lines.size()) {
            int cur = lines.keyAt(idx);
            if (pos < cur) {
                break;
            }
            idx++;
            last = cur;
        }
        return lines.get(last);
    }
}
