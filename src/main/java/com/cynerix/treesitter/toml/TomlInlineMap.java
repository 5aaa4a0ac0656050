/*
 * Marks maps built from inline tables so the translator refuses to extend them.
 */
package com.cynerix.treesitter.toml;

import java.io.Serial;

public class TomlInlineMap extends TomlMap {
    @Serial
    public static final long serialVersionUID = 0L;
}
