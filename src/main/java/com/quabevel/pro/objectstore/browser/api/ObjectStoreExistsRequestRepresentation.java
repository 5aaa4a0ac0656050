/*
 * Request pairing an object store configuration with a filename. Both a no-args and a named
 * all-args constructor are generated for binding.
 */
package com.quabevel.pro.objectstore.browser.api;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"objectStoreConfig", "filename"}))
public class ObjectStoreExistsRequestRepresentation {
    private ObjectStoreConfigRepresentation objectStoreConfig;

    private String filename;
}
