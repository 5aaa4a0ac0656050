/*
 * Schema-rooted connection contract adding a default schema.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import java.util.Optional;

public interface ProviderConnectionWithSchemaInfo
    extends ProviderConnectionInfo, SchemaSource
{
    Optional<String> getDefaultSchema();
}
