/*
 * Holds the resolved settings of a publication that writes into a database table or view, and maps
 * them to the runtime object for that target. The schema and the three column lists may be null,
 * and platformConfig is null when no platform-specific block was resolved.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.SqlIdentifierQuoter;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeTable;
import com.quabevel.script.core.lang.runtime.RuntimeView;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

public record PublicationDbObjectConfig(
        PublicationType type,
        String name,
        @Nullable String schema,
        IncrementalType incrementalType,
        @Nullable List<String> uniqueKey,
        @Nullable List<String> updateOnChangesIn,
        @Nullable List<String> excludeColumns,
        @Nullable PublicationDbObjectPlatformConfig platformConfig) implements PublicationConfig {

    public static final String PUBLICATION_NAME_KEY = ":name";
    public static final String PUBLICATION_SCHEMA_KEY = ":schema";
    public static final String PUBLICATION_UNIQUE_KEY_KEY = ":unique_key";
    public static final String PUBLICATION_UPDATE_ON_CHANGES_IN_KEY = ":update_on_changes_in";
    public static final String PUBLICATION_EXCLUDE_COLUMNS_KEY = ":exclude_columns";

    /**
     * Shorter form that fills the unique-key, update-on-changes and exclude-columns lists with
     * empty lists rather than nulls, and sets no platform config.
     */
    public PublicationDbObjectConfig(
            PublicationType type,
            String name,
            @Nullable String schema,
            IncrementalType incrementalType) {
        this(type, name, schema, incrementalType, List.of(), List.of(), List.of(), null);
    }

    /**
     * Quotes schema and name with the given quoter, which quotes only where it deems it necessary,
     * and wraps them in a RuntimeTable or RuntimeView according to type. Any other type, such as
     * CSV or PARQUET, throws IllegalStateException.
     */
    @Override
    public Optional<RuntimeObject> target(SqlIdentifierQuoter quoter) {
        if (type() == PublicationType.TABLE) {
            return Optional.of(new RuntimeTable(quoter.quoteIfNeeded(schema()), quoter.quoteIfNeeded(name())));
        } else if (type() == PublicationType.VIEW) {
            return Optional.of(new RuntimeView(quoter.quoteIfNeeded(schema()), quoter.quoteIfNeeded(name())));
        } else {
            throw new IllegalStateException();
        }
    }
}
