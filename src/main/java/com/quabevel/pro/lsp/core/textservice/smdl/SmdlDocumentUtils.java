package com.quabevel.pro.lsp.core.textservice.smdl;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Helpers for recognising SMDL documents by file name extension.
 */
public final class SmdlDocumentUtils {

    private static final String SMDL_EXTENSION = ".smdl";

    private SmdlDocumentUtils() {
    }

    /**
     * Recognises SMDL documents by asset {@code name}.
     * Matching is case-insensitive.
     *
     * @param assetName logical asset name, may be null
     *
     * @return {@code true} iff the lower-cased name ends with {@code .smdl}
     */
    public static boolean isSmdl(@Nullable String assetName) {
        // Lower-cases with a fixed English locale so the check does not depend on the default
        // locale; a null name is simply not SMDL.
        return assetName != null && assetName.toLowerCase(java.util.Locale.ENGLISH).endsWith(SMDL_EXTENSION);
    }

}
