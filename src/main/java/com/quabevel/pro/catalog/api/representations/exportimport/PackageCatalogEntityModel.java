/*
 * Mutable Lombok model of one exported catalog entity, with chained setters.
 */
package com.quabevel.pro.catalog.api.representations.exportimport;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(of = "id")
public class PackageCatalogEntityModel {
    private String fqn;
    private String id;
    private String folderId;
    private String name;
    private String entityType;
    private String entityVersion;
    /**
     * Type-specific fields. The deserializer moves legacy top-level fields into this map.
     */
    private Map<String, Object> data;
}
