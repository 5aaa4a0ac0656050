/*
 * Immutable set of default flags plus a total row count. Getters are generated for every field.
 */
package com.quabevel.pro.savedataset.api;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor_ = {@ConstructorProperties({
        "isPlatformDefault", "isConnectionDefault", "areOverridesDefault", "isRootEntityDefault", "rowsTotalCount"
})})
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
@Getter
public class TrackingMetricsRepresentation {

    @Nonnull
    private final Boolean isPlatformDefault;
    // Of the four flags, only isPlatformDefault is marked @Nonnull. This flag and the two below it
    // are declared @Nullable and may be absent.
    @Nullable
    private final Boolean isConnectionDefault;
    @Nullable
    private final Boolean areOverridesDefault;
    @Nullable
    private final Boolean isRootEntityDefault;
    // Boxed Integer, so the @Nonnull marker is the only thing telling callers a count is expected.
    @Nonnull
    private final Integer rowsTotalCount;
}
