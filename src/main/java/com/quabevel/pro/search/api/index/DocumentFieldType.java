/*
 * Index field types, each carrying the schema name that @JsonValue writes to JSON. fromValue reads
 * a type back by matching that name without regard to case, so "TEXT" and "text" both give TEXT.
 * An unknown name, or null, throws IllegalArgumentException.
 */
package com.quabevel.pro.search.api.index;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.beans.ConstructorProperties;
import java.util.stream.Stream;

public enum DocumentFieldType {
    BLOB("binary"),
    BOOL("boolean"),
    KEYWORD("keyword"),
    TEXT("text"),
    LONG("long"),
    DATE("date"),
    OBJECT("object");

    @JsonValue
    private final String schemaType;

    @JsonCreator
    public static DocumentFieldType fromValue(final String schemaTypeValue) {
        return Stream.of(DocumentFieldType.values())
                .filter(e -> e.getSchemaType().equalsIgnoreCase(schemaTypeValue))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Couldn't resolve enum value by: " + schemaTypeValue));
    }

    public String getSchemaType() {
        return this.schemaType;
    }

    @ConstructorProperties(value = { "schemaType" })
    DocumentFieldType(final String schemaType) {
        this.schemaType = schemaType;
    }
}
