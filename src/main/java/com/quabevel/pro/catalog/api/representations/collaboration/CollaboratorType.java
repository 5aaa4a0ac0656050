/*
 * Kinds of collaborator, plus a fixed sort rank for each.
 */
package com.quabevel.pro.catalog.api.representations.collaboration;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public enum CollaboratorType {
    ALL,
    USER,
    GROUP;

    /**
     * The ranks are spaced apart: ALL sorts first (0), then GROUP (10), then USER (20). The map is
     * read-only.
     */
    public static final Map<CollaboratorType, Integer> ORDER = Collections.unmodifiableMap(
            new EnumMap<>(Map.of(ALL, 0, GROUP, 10, USER,
                    20)));
}
