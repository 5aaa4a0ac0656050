/*
 * Mutable holder of connection id, path and root directory with Lombok accessors and equality. Its
 * only constructor carries ConstructorProperties, so deserializers bind all three by name.
 */
package com.quabevel.pro.objectstore.browser.api;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"connectionId", "path", "rootDirectory"}))
@Data
public class ObjectStoreConfigRepresentation {
    @Nonnull
    private String connectionId;

    @Nonnull
    private String path;

    @Nonnull
    private String rootDirectory;
}
