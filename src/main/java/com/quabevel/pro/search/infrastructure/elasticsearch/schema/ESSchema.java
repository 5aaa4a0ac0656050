/*
 * Holds an Elasticsearch index definition: settings and mappings, which go into JSON, plus the
 * collection name and a path-to-type map, which are JSON-ignored. ESSchemaBuilder fills it in
 * place. It takes the map and the mappings through these getters, and sets the name through the
 * package-private setter.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema;

import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.Mappings;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting.Settings;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.Map;

/**
 * Elasticsearch index scheme
 */
public class ESSchema {

    /**
     * ESSchemaBuilder keys this map by dotted field path, such as address.street_name, and only
     * non-object fields are entered.
     */
    @JsonIgnore
    private final Map<String, DocumentFieldType> fieldTypes = new HashMap<>();

    @JsonIgnore
    private String collectionName;

    private Settings settings;
    private Mappings mappings;

    /**
     * {@code settings} object
     */
    public Settings getSettings() {
        // Created on first access so that callers can chain into it without a null check.
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    /**
     * {@code mappings} object
     */
    public Mappings getMappings() {
        if (mappings == null) {
            mappings = new Mappings();
        }
        return mappings;
    }

    /**
     * Collection/index name (from {@code DocumentCollection} annotation)
     */
    public String getCollectionName() {
        return collectionName;
    }

    /**
     * Document field types
     */
    public Map<String, DocumentFieldType> getFieldTypes() {
        // Returns the live map, so callers add entries directly to the schema.
        return fieldTypes;
    }

    /**
     * Package-private, so only code in this package, such as ESSchemaBuilder, can set the name.
     */
    @JsonIgnore
    void setCollectionName(final String collectionName) {
        this.collectionName = collectionName;
    }

}
