/*
 * Lists the publication target kinds, each with the lowercase name that fromName matches on.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public enum PublicationType {
    TABLE("table"), VIEW("view"), CSV("csv"), PARQUET("parquet");

    private final String name;

    PublicationType(String name) {
        this.name = name;
    }

    /**
     * Matches exactly and case-sensitively, so "table" yields TABLE but "TABLE" yields empty. Null
     * also yields empty.
     */
    public static Optional<PublicationType> fromName(String name) {
        return Stream.of(values()).filter(t -> Objects.equals(name, t.name)).findFirst();
    }

    /**
     * Only CSV and PARQUET count as file outputs.
     */
    public boolean isFile() {
        return this == CSV || this == PARQUET;
    }

    public String getName() {
        return name;
    }
}
