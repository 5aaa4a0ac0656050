package com.quabevel.pro.lsp.core.documentservice;

import java.net.URI;

import javax.annotation.Nullable;

record DocumentUri(DocumentType type, @Nullable String id) {
    private static final String MONACO_SCHEME = "monaco";
    private static final String LINTER_SETTINGS_AUTHORITY = "linter_settings";

    static enum DocumentType {
        DEFAULT,
        LINTER_SETTINGS
    }

    static DocumentUri of(String uri) {
        var uriObj = URI.create(uri);
        // Switching on a null scheme or authority, as for a relative uri, throws
        // NullPointerException; malformed text already fails in URI.create.
        return switch (uriObj.getScheme()) {
            case MONACO_SCHEME -> switch (uriObj.getAuthority()) {
                case LINTER_SETTINGS_AUTHORITY -> new DocumentUri(DocumentType.LINTER_SETTINGS, null);
                default -> new DocumentUri(DocumentType.DEFAULT, uriObj.getAuthority());
            };
            default -> throw new IllegalArgumentException("Unexpected value: " + uriObj.getScheme());
        };
    }
}
