/*
 * Holds the initial separator string and the command for switching to a new separator. Both are
 * required and read-only.
 */
package com.quabevel.pro.savedataset.api;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;

/**
 * The order of the names here matches the constructor's argument order.
 */
@RequiredArgsConstructor(onConstructor_ = {@ConstructorProperties({
        "initialSeparator", "newSeparatorCommand"
})})
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
@Getter
public class TransmissionProtocolMetadataRepresentation {

    @Nonnull
    private final String initialSeparator;
    @Nonnull
    private final NewSeparatorCommandRepresentation newSeparatorCommand;
}
