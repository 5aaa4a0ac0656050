/*
 * Pairs an actual label with its list of model entries. Lombok adds getters, a builder, and equals
 * and hashCode over both fields.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelRow {

    private String actualLabel;
    private List<BigQueryModelEntry> entries;

    @ConstructorProperties({"actualLabel", "entries"})
    BigQueryModelRow(final String actualLabel, final List<BigQueryModelEntry> entries) {
        // The list reference is stored as passed, not copied.
        this.actualLabel = actualLabel;
        this.entries = entries;
    }

}
