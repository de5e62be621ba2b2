package com.music.model.lyrics;

/**
 * Plain-text lyrics. Subclasses that know timestamps parse the text into lines.
 */
public abstract class Lyrics {
    public String text;
    protected boolean valid;

    /**
     * Plain text is valid when it is not blank. check is for subclasses that parse lazily.
     */
    public void parse(boolean check) {
        valid = text != null && !text.trim().isEmpty();
    }

    public String getText() {
        return text;
    }

    public boolean isSynchronized() {
        return false;
    }

    public boolean isValid() {
        parse(true);
        return valid;
    }
}
