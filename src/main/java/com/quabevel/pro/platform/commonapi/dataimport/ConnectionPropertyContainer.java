/*
 * Holds two read-only parameter sets for a connection, one of overrides and one of extra
 * properties, with getters and a constructor whose argument names are declared for
 * deserialization.
 */
package com.quabevel.pro.platform.commonapi.dataimport;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@SuppressWarnings("checkstyle:FinalClass")
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"overrides", "extraProperties"})))
public class ConnectionPropertyContainer {
    @Nonnull
    private final BaseReadOnlyParameters overrides;
    @Nonnull
    private final BaseReadOnlyParameters extraProperties;
}
