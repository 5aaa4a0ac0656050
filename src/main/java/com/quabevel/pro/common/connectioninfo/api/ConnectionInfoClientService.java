/*
 * Client-side lookup of connections by name; the default finds nothing and returns an empty
 * Optional.
 */
package com.quabevel.pro.common.connectioninfo.api;

import java.util.Optional;

public interface ConnectionInfoClientService<T extends ConnectionInfoRepresentation> {

    default Optional<T> getByName(String name) {
        return Optional.empty();
    }

}
