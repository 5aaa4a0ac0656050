/*
 * Creates a platform result provider bound to a given JDBC connection.
 */
package com.quabevel.amp.platformplugin.core.dataprovider;

import com.quabevel.pro.platform.commonapi.query.execution.PlatformResultProvider;

import java.sql.Connection;

public interface ResultProviderFactory {

  PlatformResultProvider create(Connection connection);
}
