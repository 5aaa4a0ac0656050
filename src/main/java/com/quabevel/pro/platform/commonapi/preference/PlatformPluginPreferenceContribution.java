/*
 * Defines the seven user-scoped preference settings for the database explorer and hands them out
 * through contribute. Every schema shares one prefix and one group, and the third constructor
 * argument runs from 1 to 7 in the same order as the list returned by contribute. Six settings are
 * booleans; the integer idle-time setting is tied by a field condition to the connection-caching
 * flag and has a lower limit of zero.
 */
package com.quabevel.pro.platform.commonapi.preference;

import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.conditions.FieldCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.IntegerPreferenceSchema;
import com.quabevel.pro.preference.core.service.value.validation.IntegerValueLimitValidator;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class PlatformPluginPreferenceContribution implements PreferenceContribution {

    /**
     * Every schema below passes PREFIX and GROUP, so changing either affects all seven settings.
     */
    public static final String PREFIX = "database-explorer";
    public static final String GROUP = "Database Explorer";

    /**
     * Defaults to true and passes null in the condition slot, unlike CACHED_CONNECTION_IDLE_TIME.
     */
    public static final BooleanPreferenceSchema READ_DATABASE_SIZES = new BooleanPreferenceSchema(
            PREFIX, "obtain-database-sizes", 1,
            "Obtain database size", GROUP, null, true,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Show database size in explorer. Works only for Redshift", null, PreferenceScope.USER, null
    );

    /**
     * The only setting here that defaults to false.
     */
    public static final BooleanPreferenceSchema READ_ENTITY_SIZES = new BooleanPreferenceSchema(
            PREFIX, "obtain-entity-sizes", 2,
            "Obtain entity size", GROUP, null, false,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Show entity size in explorer. Works only for schemas and tables in Redshift.", null, PreferenceScope.USER, null
    );

    public static final BooleanPreferenceSchema HIDE_UNNECESSARY_NODES = new BooleanPreferenceSchema(
            PREFIX, "hide-unnecessary-nodes", 3,
            "Hide unnecessary nodes", GROUP, null, true,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Reduce amount of clicks when browsing databases in some cases. E.g. show Redshift schemas right under database node etc.", null, PreferenceScope.USER, null
    );

    public static final BooleanPreferenceSchema HIDE_EMPTY_CATEGORIES = new BooleanPreferenceSchema(
            PREFIX, "hide-empty-categories", 4,
            "Hide empty categories", GROUP, null, true,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Don't show empty categories", null, PreferenceScope.USER, null
    );

    public static final BooleanPreferenceSchema BACKGROUND_DB_OBJECTS_LOADING = new BooleanPreferenceSchema(
            PREFIX, "background-db-object-loading", 5,
            "Background database objects loading", GROUP, null, true,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Load database objects in the background when the tree is expanded in Database Explorer or connection is used in a tab. When this option is disabled, Autocomplete and Discovery will work only for database objects explicitly expanded in Database Explorer.", null, PreferenceScope.USER, null
    );

    /**
     * Its id is the condition that CACHED_CONNECTION_IDLE_TIME depends on.
     */
    public static final BooleanPreferenceSchema OPTIMIZE_DB_OBJECTS_LOADING = new BooleanPreferenceSchema(
            PREFIX, "optimize-db-object-loading", 6,
            "Optimize database objects loading", GROUP, null, true,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Cache database connections", null, PreferenceScope.USER, null
    );

    /**
     * Must stay declared after OPTIMIZE_DB_OBJECTS_LOADING, because static fields initialize in
     * order and calling getId on a field that is still null would throw. Defaults to 60, and the
     * validator limits the value to the range 0 to Integer.MAX_VALUE, so negative values are
     * rejected.
     */
    public static final IntegerPreferenceSchema CACHED_CONNECTION_IDLE_TIME = new IntegerPreferenceSchema(
            PREFIX, "cached-connection-idle-time", 7,
            "Cached connection idle time (sec)", GROUP, null, 60,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Cache connections for decreasing time of getting db objects. This property shows time in seconds before cache connection released. A value of 0 means that cached connections are never closed.",
            new FieldCondition(OPTIMIZE_DB_OBJECTS_LOADING.getId()), PreferenceScope.USER, null, new IntegerValueLimitValidator(0, Integer.MAX_VALUE)
    );

    @Override
    public Collection<BasePreferenceSchema> contribute() {
        // List.of returns an unmodifiable list, and any new schema field has to be added here as
        // well to be contributed.
        return List.of(
                READ_DATABASE_SIZES,
                READ_ENTITY_SIZES,
                HIDE_UNNECESSARY_NODES,
                HIDE_EMPTY_CATEGORIES,
                BACKGROUND_DB_OBJECTS_LOADING,
                OPTIMIZE_DB_OBJECTS_LOADING,
                CACHED_CONNECTION_IDLE_TIME
        );
    }
}
