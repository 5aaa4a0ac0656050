/*
 * Jackson-bound description of one import target table: its name, the action to take when the
 * table already exists, the field schema and an optional map of advanced settings. Unknown JSON
 * properties are ignored. The public constructor rejects null for the three required values. A
 * missing advanced map is read back as an empty map.
 */
package com.quabevel.pro.platform.commonapi.dataimport.representation;

import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImportTableConfigRepresentation {
    /**
     * Lets input name the table property "fqn" as well as "table".
     */
    @JsonAlias("fqn")
    @Nonnull
    public final ImportTableRepresentation table;

    @Nonnull
    public final ExistingTableAction existingTableAction;

    @Nonnull
    public final List<PlatformFieldRepresentation> schema;

    @Nullable
    private final Map<String, Object> advancedTableConfiguration;

    /**
     * Returns an empty immutable map when the stored map is null, otherwise the stored map itself.
     */
    public Map<String, Object> getAdvancedTableConfiguration() {
        return Objects.requireNonNullElseGet(advancedTableConfiguration, Map::of);
    }

    /**
     * Builds a config for another table name that reuses the same action, schema list and advanced
     * map references; nothing is copied.
     */
    public ImportTableConfigRepresentation copy(String tableName) {
        return new ImportTableConfigRepresentation(new ImportTableRepresentation(tableName), existingTableAction, schema, advancedTableConfiguration);
    }

    /**
     * Names the constructor parameters so bean tools can map properties to them by name.
     */
    @ConstructorProperties({
            "table",
            "existingTableAction",
            "schema",
            "advancedTableConfiguration"
    })
    public ImportTableConfigRepresentation(@JsonAlias("fqn") @Nonnull final ImportTableRepresentation table,
                                           @Nonnull final ExistingTableAction existingTableAction,
                                           @Nonnull final List<PlatformFieldRepresentation> schema,
                                           @Nullable final Map<String, Object> advancedTableConfiguration) {
        if (table == null) {
            throw new NullPointerException("table is marked non-null but is null");
        }
        if (existingTableAction == null) {
            throw new NullPointerException("existingTableAction is marked non-null but is null");
        }
        if (schema == null) {
            throw new NullPointerException("schema is marked non-null but is null");
        }
        this.table = table;
        this.existingTableAction = existingTableAction;
        this.schema = schema;
        this.advancedTableConfiguration = advancedTableConfiguration;
    }

    /**
     * No-argument constructor that leaves every field null, including those marked non-null.
     */
    private ImportTableConfigRepresentation() {
        this.table = null;
        this.existingTableAction = null;
        this.schema = null;
        this.advancedTableConfiguration = null;
    }
}
