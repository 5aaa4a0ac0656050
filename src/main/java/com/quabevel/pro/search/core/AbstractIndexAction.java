/*
 * Base for queued index actions, holding the provider id they target and an optional user id.
 */
package com.quabevel.pro.search.core;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public abstract class AbstractIndexAction {
    @Nonnull
    private final String providerId;

    @Nullable
    private final String userId;
}
