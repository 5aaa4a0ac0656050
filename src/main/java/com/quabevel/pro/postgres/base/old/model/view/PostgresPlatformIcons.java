/*
 * Holds classpath paths of SVG icons and pairs each normal icon with its error variant in an
 * IconSet. The pairs cover DB-Tree nodes for base, composite, enum, range and pseudo data types,
 * enum values, domains and constraint triggers. Only the IconSets and the two constraint trigger
 * paths are public; the other paths stay private to this holder.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

/**
 * Final with a private constructor, so it only serves as a holder of constants.
 */
public final class PostgresPlatformIcons {

    private PostgresPlatformIcons() {
    }

    // Icons path
    private static final String ICON_DATA_TYPE_BASE = "/assets/postgres/common/old/postgres_data_type_base.svg";
    /**
     * Every node kind has a normal path and a matching path with the _error suffix.
     */
    private static final String ICON_DATA_TYPE_BASE_ERROR = "/assets/postgres/common/old/postgres_data_type_base_error.svg";
    private static final String ICON_DATA_TYPE_COMPOSITE = "/assets/postgres/common/old/postgres_data_type_composite.svg";
    private static final String ICON_DATA_TYPE_COMPOSITE_ERROR = "/assets/postgres/common/old/postgres_data_type_composite_error.svg";
    private static final String ICON_DATA_TYPE_ENUM = "/assets/postgres/common/old/postgres_data_type_enum.svg";
    private static final String ICON_DATA_TYPE_ENUM_ERROR = "/assets/postgres/common/old/postgres_data_type_enum_error.svg";
    private static final String ICON_DATA_TYPE_ENUM_VALUE = "/assets/postgres/common/old/postgres_data_type_enum_value.svg";
    private static final String ICON_DATA_TYPE_ENUM_VALUE_ERROR = "/assets/postgres/common/old/postgres_data_type_enum_value_error.svg";
    private static final String ICON_DATA_TYPE_RANGE = "/assets/postgres/common/old/postgres_data_type_range.svg";
    private static final String ICON_DATA_TYPE_RANGE_ERROR = "/assets/postgres/common/old/postgres_data_type_range_error.svg";
    private static final String ICON_DOMAIN = "/assets/postgres/common/old/postgres_domain.svg";
    private static final String ICON_DOMAIN_ERROR = "/assets/postgres/common/old/postgres_domain_error.svg";
    private static final String ICON_DATA_TYPE_PSEUDO = "/assets/postgres/common/old/postgres_data_type_pseudo.svg";
    private static final String ICON_DATA_TYPE_PSEUDO_ERROR = "/assets/postgres/common/old/postgres_data_type_pseudo_error.svg";
    /**
     * Unlike the other paths, the constraint trigger paths are public, so other code can use them
     * directly.
     */
    public static final String ICON_CONSTRAINT_TRIGGER = "/assets/postgres/common/old/postgres_trigger_constraint.svg";
    public static final String ICON_CONSTRAINT_TRIGGER_ERROR = "/assets/postgres/common/old/postgres_trigger_constraint_error.svg";

    // Icon for each entity in DB-Tree

    public static final IconSet ICON_SET_DATA_TYPE_BASE = new IconSet(ICON_DATA_TYPE_BASE, ICON_DATA_TYPE_BASE_ERROR);
    /**
     * Each IconSet takes the normal path first and the error path second, the same order as in the
     * base data type set above.
     */
    public static final IconSet ICON_SET_DATA_TYPE_COMPOSITE = new IconSet(ICON_DATA_TYPE_COMPOSITE, ICON_DATA_TYPE_COMPOSITE_ERROR);
    public static final IconSet ICON_SET_DATA_TYPE_ENUM = new IconSet(ICON_DATA_TYPE_ENUM, ICON_DATA_TYPE_ENUM_ERROR);
    public static final IconSet ICON_SET_DATA_TYPE_ENUM_VALUE = new IconSet(ICON_DATA_TYPE_ENUM_VALUE, ICON_DATA_TYPE_ENUM_VALUE_ERROR);
    public static final IconSet ICON_SET_DATA_TYPE_RANGE = new IconSet(ICON_DATA_TYPE_RANGE, ICON_DATA_TYPE_RANGE_ERROR);
    public static final IconSet ICON_SET_DOMAIN = new IconSet(ICON_DOMAIN, ICON_DOMAIN_ERROR);
    public static final IconSet ICON_SET_DATA_TYPE_PSEUDO = new IconSet(ICON_DATA_TYPE_PSEUDO, ICON_DATA_TYPE_PSEUDO_ERROR);
    public static final IconSet ICON_SET_CONSTRAINT_TRIGGER = new IconSet(ICON_CONSTRAINT_TRIGGER, ICON_CONSTRAINT_TRIGGER_ERROR);
}
