/*
 * Insertion-ordered map holding translated TOML tables.
 */
package com.cynerix.treesitter.toml;

import java.io.Serial;
import java.util.LinkedHashMap;

public class TomlMap extends LinkedHashMap<String, Object> {
    @Serial
    public static final long serialVersionUID = 0L;

    /**
     * Unchecked cast: a wrong T surfaces as ClassCastException where the caller uses the result.
     */
    public <T> T gett(String key) {
        return (T) this.get(key);
    }
}
