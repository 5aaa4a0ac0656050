/*
 * Models a connection whose root entity is a database and whose next level down is a schema,
 * keeping the schema in step with the shared connection parameters and any override map.
 * Construction runs in a fixed order. First a static pre-pass may blank the schema when the
 * database is overridden, then the database-level super constructor runs, then in INITIAL mode a
 * default schema is filled in, and last an explicit schema override is applied. The `schema` field
 * is reread from the parameters at the end, and `applyOverride` keeps the field and the parameters
 * in step afterwards.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;

public abstract class AbstractConnectionWithDatabaseAndSchemaInfo
    extends AbstractConnectionWithDatabaseInfo
{
    /**
     * Cached copy of the schema parameter; updated only in the constructor and by
     * applySchemaOverride, so it can lag behind parameters changed by other means.
     */
    private String schema;
    /**
     * Assigned only after the super constructor returns, so any overridden method here that reads
     * it would see null if the super constructor called it.
     */
    private final RootEntityCategory schemaEntityCategory;

    protected AbstractConnectionWithDatabaseAndSchemaInfo(Platform platform,
                                                          ConnectionParameters connectionParameters,
                                                          Map<String, Object> overrides,
                                                          boolean isDatabaseRequired,
                                                          RootEntityCategory rootEntityCategory,
                                                          RootEntityCategory schemaEntityCategory,
                                                          UnaryOperator<String> normalizeDatabaseNameToCompare,
                                                          ConnectionInfoConstructorMode mode)
    {
        // The override map is filtered before the super constructor sees it, because Java allows
        // no statements before super(); the same, possibly mutated, map is reused below.
        super(platform,
              connectionParameters,
              resetSchemaIfDatabaseIsOverridden(connectionParameters,
                                                overrides,
                                                rootEntityCategory,
                                                schemaEntityCategory,
                                                normalizeDatabaseNameToCompare),
              isDatabaseRequired,
              rootEntityCategory,
              mode);

        this.schemaEntityCategory = schemaEntityCategory;

        // COPY mode skips the default, so a copy keeps whatever schema the source parameters
        // carry, including none.
        if (mode == ConnectionInfoConstructorMode.INITIAL) {
            enforceDefaultSchemaInConstructor();
        }

        // Runs after the default is enforced, so an explicit schema override replaces the default;
        // the key is removed from the map once applied.
        applySchemaOverride(overrides);
        // Reads the final parameter value rather than trusting the field, covering the case where
        // no override was applied.
        schema = this.connectionParameters
            .getStringValue(schemaEntityCategory.getOverrideName(),
                            schemaEntityCategory.getEntityCategory().getName())
            .orElse(null);
    }

    @Override
    public Optional<RootEntityCategory> getNextToRootEntityCategory()
    {
        return Optional.of(schemaEntityCategory);
    }

    @Override
    public String getOverrideDisplayName(String overrideKey)
    {
        if (schemaEntityCategory.getOverrideName().equals(overrideKey)) {
            return schemaEntityCategory.getEntityCategory().getName();
        }
        return super.getOverrideDisplayName(overrideKey);
    }

    /**
     * Mutates the caller's map: when the connection already has a schema, the overrides change the
     * database and name no schema, it adds a null schema entry. Example with an identity
     * normalizer: connection database "sales" and schema "s1", overrides {database: "hr"} gives
     * {database: "hr", schema: null}. Overriding to "sales" again leaves the map unchanged. The
     * null entry later flows through applySchemaOverride into putOrRemoveIfEmptyValue.
     */
    private static Map<String, Object> resetSchemaIfDatabaseIsOverridden(
        ConnectionParameters connectionParameters,
        Map<String, Object> overrides,
        RootEntityCategory rootEntityCategory,
        RootEntityCategory schemaEntityCategory,
        UnaryOperator<String> normalizeDatabaseNameToCompare)
    {
        if (overrides == null || overrides.isEmpty()) {
            return overrides;
        }

        String connectionSchema = (String) connectionParameters.getParameters().get(schemaEntityCategory.getOverrideName());
        if (CommonStringUtils.isNullOrEmpty(connectionSchema)) {
            return overrides;
        }

        String overriddenDatabase = (String) overrides.get(rootEntityCategory.getOverrideName());
        if (CommonStringUtils.isNullOrEmpty(overriddenDatabase)) {
            return overrides;
        }

        // An explicit schema override, even a null one, always takes precedence over this reset.
        if (overrides.containsKey(schemaEntityCategory.getOverrideName())) {
            return overrides;
        }

        String connectionDatabase = (String) connectionParameters.getParameters().get(rootEntityCategory.getOverrideName());
        // Both names go through the platform's normalizer so that names judged equal by it do not
        // reset the schema.
        if (!Objects.equals(normalizeDatabaseNameToCompare.apply(connectionDatabase),
                            normalizeDatabaseNameToCompare.apply(overriddenDatabase))) {
            overrides.put(schemaEntityCategory.getOverrideName(), null);
        }

        return overrides;
    }

    /**
     * Schema keys are consumed here; every other key goes to the database-level handling.
     */
    @Override
    public void applyOverride(String name, Object value)
    {
        if (applySchemaOverride(name, value)) {
            return;
        }

        super.applyOverride(name, value);
    }

    public abstract Optional<String> getDefaultSchema();

    /**
     * Adds the schema as a quoted and unquoted name pair to the database-level map; returns an
     * unmodifiable copy, and nothing is added when the schema parameter is absent.
     */
    @Override
    public Map<EntityCategory, DbObjectName> getNamesByCategory(SqlQuoter quoter)
    {
        HashMap<EntityCategory, DbObjectName> result = new HashMap<>(super.getNamesByCategory(quoter));

        getConnectionParameters().getStringValue(schemaEntityCategory.getOverrideName(),
                                                 schemaEntityCategory.getEntityCategory().getName())
                                 .ifPresent(name -> {
                                     String quotedName = quoter.quoteIdentifierIfNotQuoted(name);
                                     String unquotedName = quoter.unquoteIdentifierIfQuoted(name);
                                     result.put(schemaEntityCategory.getEntityCategory(),
                                                new DbObjectName(quotedName, unquotedName));
                                 });

        return Map.copyOf(result);
    }

    /**
     * Writes the normalized default only when no schema is set; it does not touch the `schema`
     * field, which the constructor sets afterwards.
     */
    protected void enforceDefaultSchemaInConstructor()
    {
        if (getSchemaName().isEmpty()) {
            getNormalizedDefaultSchemaName().ifPresent(defaultRootName -> connectionParameters.setStringValueOrRemoveIfEmpty(
                schemaEntityCategory.getOverrideName(), defaultRootName));
        }
    }

    protected Optional<String> getSchemaName()
    {
        return connectionParameters.getStringValue(schemaEntityCategory.getOverrideName(),
                                                   schemaEntityCategory.getEntityCategory().getName());
    }

    private void applySchemaOverride(Map<String, Object> overrides)
    {
        if (overrides != null && overrides.containsKey(schemaEntityCategory.getOverrideName())) {
            applySchemaOverride(schemaEntityCategory.getOverrideName(),
                                overrides.get(schemaEntityCategory.getOverrideName()));
            overrides.remove(schemaEntityCategory.getOverrideName());
        }
    }

    /**
     * Returns true when the name is the schema key, so callers know the override was handled; the
     * value is normalized and cast to String before being stored in both places.
     */
    private boolean applySchemaOverride(String name, Object value)
    {
        if (name.equals(schemaEntityCategory.getOverrideName())) {
            String normalizedValue = (String) ValueUtils.normalizeValue(value);
            connectionParameters.putOrRemoveIfEmptyValue(schemaEntityCategory.getOverrideName(), normalizedValue);
            schema = normalizedValue;
            return true;
        }

        return false;
    }

    private Optional<String> getNormalizedDefaultSchemaName()
    {
        return getDefaultSchema().map(ValueUtils::normalizeValue);
    }

    public String getSchema()
    {
        return schema;
    }

    public RootEntityCategory getSchemaEntityCategory()
    {
        return schemaEntityCategory;
    }
}
