/*
 * A mutable bean naming one storage; the annotated constructor lets JSON deserialization set the
 * name directly.
 */
package com.quabevel.pro.externalfs.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A storage (bucket or container) by name.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"name"})))
public class StorageRepresentation {
    private String name;
}
