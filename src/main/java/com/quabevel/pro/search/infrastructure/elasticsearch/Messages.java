/*
 * Builds the error text for a search field whose type cannot be queried, quoting the field name,
 * then its type.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch;

import com.quabevel.pro.search.api.index.DocumentFieldType;

public final class Messages {
    private Messages() {
    }

    public static String getUnsupportedFieldTypeMessage(final DocumentFieldType type, final String fieldName) {
        return "Document field \"%s\" type \"%s\" is not yet supported in the search.".formatted(fieldName, type);
    }
}
