/*
 * Pairs a language's display name with its code. Because it is Serializable, the whole object can
 * be written through Java serialization, for example into a Bundle.
 */
package com.music.model;

import java.io.Serializable;

public class AppLanguages implements Serializable {
    public String langName;
    public String code;

    public AppLanguages(String langName, String code) {
        this.langName = langName;
        this.code = code;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
