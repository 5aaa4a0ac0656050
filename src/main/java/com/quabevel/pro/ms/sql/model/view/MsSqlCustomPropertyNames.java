/*
 * Display labels for SQL Server property rows shown as tree characteristics, used by
 * MsSqlViewBuilder when listing linked-server details.
 */
package com.quabevel.pro.ms.sql.model.view;

public final class MsSqlCustomPropertyNames {
    public static final String UI_CATALOG = "Catalog";
    public static final String UI_DATA_SOURCE = "Data Source";
    public static final String UI_LOCATION = "Location";
    public static final String UI_PRODUCT = "Product";
    public static final String UI_PROVIDER = "Provider";
    public static final String UI_CONNECTION_PROPERTIES = "Connection Properties";
    /**
     * Same text as the label written literally in AbstractMsSqlViewBuilder for referenced-by keys.
     */
    public static final String UI_REFERENCED_BY_SCHEMA = "Referenced by schema";

    private MsSqlCustomPropertyNames() {}
}
