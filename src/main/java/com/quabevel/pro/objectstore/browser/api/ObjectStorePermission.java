/*
 * Permissions on stored objects, parsed from JSON text.
 */
package com.quabevel.pro.objectstore.browser.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum ObjectStorePermission {
    OBJECT_DELETE;

    @JsonCreator
    public static ObjectStorePermission from(@Tainted @Nullable String v) {
        // Unlike the lenient parsing in ExistingFileAction, valueOf throws
        // IllegalArgumentException for unknown text, including null, which becomes empty.
        return ObjectStorePermission.valueOf((v == null ? "" : v).trim().toUpperCase(Locale.ENGLISH));
    }
}
