/*
 * Holds what is known about the database a connection reached. That is either the product and
 * driver names and versions read from JDBC metadata, or a short error text when that read failed.
 * The two static factories choose which case is filled. addToMap then copies the fields that pass
 * the CommonStringUtils.isBlank check into a properties map under fixed snake_case keys. Getters,
 * setters and a no-argument constructor also let the object be built empty and filled field by
 * field.
 */
package com.quabevel.pro.common.connectedproduct;

import com.quabevel.pro.common.utils.CommonStringUtils;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.Optional;

public class ConnectedProduct {

    /**
     * Upper bound on the number of characters kept from an exception message in productError.
     */
    private static final int MAX_PRODUCT_ERROR_MESSAGE_LENGHT_TO_STORE = 50;

    private String databaseProductName;
    private String databaseProductVersion;
    private String driverName;
    private String driverVersion;
    private String productError;

    public ConnectedProduct(final String databaseProductName,
                            final String databaseProductVersion,
                            final String driverName,
                            final String driverVersion) {
        this.databaseProductName = databaseProductName;
        this.databaseProductVersion = databaseProductVersion;
        this.driverName = driverName;
        this.driverVersion = driverVersion;
        this.productError = null;
    }

    /**
     * Error case: all metadata fields stay null and only productError is set.
     */
    private ConnectedProduct(final String error) {
        this.databaseProductName = null;
        this.databaseProductVersion = null;
        this.driverName = null;
        this.driverVersion = null;
        this.productError = error;
    }

    /**
     * Any of the four metadata getters may throw SQLException, which propagates, and then no
     * object is created.
     */
    public static ConnectedProduct of(final DatabaseMetaData metadata) throws SQLException {
        return new ConnectedProduct(metadata.getDatabaseProductName(), metadata.getDatabaseProductVersion(),
            metadata.getDriverName(), metadata.getDriverVersion());
    }

    public static ConnectedProduct of(final Exception exception) {
        // Keeps the first 50 characters of the message: an 80-character message is cut to 50,
        // while a 20-character one is kept whole. When the message is null, the exception's simple
        // class name is stored instead.
        return new ConnectedProduct(Optional.ofNullable(exception.getMessage())
            .map(m -> m.substring(0, Math.min(MAX_PRODUCT_ERROR_MESSAGE_LENGHT_TO_STORE, m.length())))
            .orElseGet(() -> exception.getClass().getSimpleName()));
    }

    /**
     * Puts an entry only for fields whose value CommonStringUtils.isBlank rejects. The map is
     * changed in place, and entries under other keys are left as they are.
     */
    public void addToMap(final Map<String, Object> properties) {
        if (!CommonStringUtils.isBlank(databaseProductName)) properties.put("database_product_name", databaseProductName);
        if (!CommonStringUtils.isBlank(databaseProductVersion))
            properties.put("database_product_version", databaseProductVersion);
        if (!CommonStringUtils.isBlank(driverName)) properties.put("database_driver_name", driverName);
        if (!CommonStringUtils.isBlank(driverVersion)) properties.put("database_driver_version", driverVersion);
        if (!CommonStringUtils.isBlank(productError)) properties.put("product_error", productError);
    }

    public ConnectedProduct() {
    }

    public String getDatabaseProductName() {
        return this.databaseProductName;
    }

    public String getDatabaseProductVersion() {
        return this.databaseProductVersion;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public String getDriverVersion() {
        return this.driverVersion;
    }

    public String getProductError() {
        return this.productError;
    }

    public void setDatabaseProductName(final String databaseProductName) {
        this.databaseProductName = databaseProductName;
    }

    public void setDatabaseProductVersion(final String databaseProductVersion) {
        this.databaseProductVersion = databaseProductVersion;
    }

    public void setDriverName(final String driverName) {
        this.driverName = driverName;
    }

    public void setDriverVersion(final String driverVersion) {
        this.driverVersion = driverVersion;
    }

    public void setProductError(final String productError) {
        this.productError = productError;
    }
}
