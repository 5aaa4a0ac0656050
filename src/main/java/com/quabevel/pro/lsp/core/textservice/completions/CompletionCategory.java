package com.quabevel.pro.lsp.core.textservice.completions;

/**
 * Completion item categories ordered to define completion item priority sorting.
 */
public enum CompletionCategory {
    /**
     * Database objects - usually used as completion after "." trigger.
     */
    DB_OBJECT,

    /**
     * Catalog objects.
     */
    CATALOG_OBJECT,

    /**
     * SQL keywords.
     */
    KEYWORD,

    /**
     * SQL functions.
     */
    FUNCTION,

    /**
     * Words from the current document.
     */
    WORD;

    /**
     * Zero-padded ordinal, so WORD gives "04" and text sorting follows declaration order.
     * Reordering the constants changes ranking.
     */
    public String getSortText() {
        return String.format("%02d", ordinal());
    }
}
