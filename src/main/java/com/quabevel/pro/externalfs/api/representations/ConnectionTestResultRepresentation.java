/*
 * An immutable connection test result, built through the two factory methods or by name from JSON.
 */
package com.quabevel.pro.externalfs.api.representations;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Outcome of a connection test; reason is set only on failure.
 */
@Getter
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"success", "reason"})))
public class ConnectionTestResultRepresentation {
    private final boolean success;
    @Nullable
    private final String reason;

    // A passing test has no reason.
    public static ConnectionTestResultRepresentation success() {
        return new ConnectionTestResultRepresentation(true, null);
    }

    // The reason is stored as given, null included, so callers should pass a message explaining
    // the failure.
    public static ConnectionTestResultRepresentation failure(final String reason) {
        return new ConnectionTestResultRepresentation(false, reason);
    }
}
