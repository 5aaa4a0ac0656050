/*
 * Database link properties: the common Oracle object properties plus the link's host, built
 * through the Lombok super builder.
 */
package com.quabevel.pro.platform.oracle.core.model.databaselink;

import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;
import lombok.experimental.SuperBuilder;

@SuperBuilder
public class OracleDatabaseLinkProperties extends OracleObjectProperties {
    private final String host;

    public String getHost() {
        return host;
    }
}
