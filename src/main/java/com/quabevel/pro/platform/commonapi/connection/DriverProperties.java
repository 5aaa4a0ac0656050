/*
 * Immutable holder of a driver id, class name and paths, from which
 * PlatformDriverManager.getExistingDriverByProperties resolves a Driver; Lombok generates the
 * getters and toString.
 */
package com.quabevel.pro.platform.commonapi.connection;

import java.beans.ConstructorProperties;
import java.util.Collection;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public final class DriverProperties {
    private final String id;
    private final String className;
    private final Collection<String> paths;

    /**
     * Names the arguments so bean-aware mappers can build instances through this constructor;
     * paths is stored as given.
     */
    @ConstructorProperties({"id", "className", "paths"})
    public DriverProperties(final String id,
                                 final String className,
                                 final Collection<String> paths) {
        this.id = id;
        this.className = className;
        this.paths = paths;
    }
}
