/*
 * Native entry points that each return a tree-sitter language handle as a long, for
 * TSParser.setLanguage; the static block loads the library first.
 */
package com.cynerix.treesitter.jni;

public final class TSLanguages {
    static {
        NativeLibLoader.loadTreeSitter();
    }

    private TSLanguages() {
    }

    public static native long bigquery();

    public static native long redshift();

    public static native long postgres();

    public static native long snowflake();

    public static native long csl();

    public static native long toml();

    public static native long hcl();

}
