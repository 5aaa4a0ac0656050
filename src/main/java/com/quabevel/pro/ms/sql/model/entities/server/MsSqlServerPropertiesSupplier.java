/*
 * Lets a model entity expose its server's option set.
 */
package com.quabevel.pro.ms.sql.model.entities.server;

public interface MsSqlServerPropertiesSupplier {
    MsSqlServerProperties getServerProperties();
}
