/*
 * Lists the linked servers defined on a SQL Server instance. It opens a cached-connection data
 * provider, gets the instance's identifier quoter, and runs one query on `sys.servers`. It maps
 * each row to an `MsSqlLinkedServerInfo`. When a server has a provider string, that string is
 * parsed into key/value connection parameters. A parse failure is logged and stored as a failed
 * `Try`, and the other servers are still read.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.sql.model.info.MsSqlLinkedServerInfo;
import com.quabevel.pro.ms.sql.model.info.readers.parser.MsSqlProviderStringParser;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MsSqlLinkedServersMetadataReader {

  private static final Logger log = LoggerFactory.getLogger(MsSqlLinkedServersMetadataReader.class);

  /**
   * Static-only holder; there are no instances.
   */
  private MsSqlLinkedServersMetadataReader() {}

  private static final String QUERY = """
      select cast(server_id as varchar) as id,
             name,
             product,
             provider,
             data_source,
             location,
             provider_string,
             catalog
      from sys.servers d
      where d.is_linked = 1;""";

  public static List<MsSqlLinkedServerInfo> readLinkedServers(LegacyPlatformInstance platformInstance)
      throws SQLException {
    // Try-with-resources closes the provider on return. `toList()` is eager, so every row is
    // mapped before the close.
    try (DataProvider provider =
        platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
      SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

      return provider.getSingleResultRows(QUERY, null).stream()
          .map(toLinkedServer(quoter))
          .toList();
    }
  }

  /**
   * One parser instance is shared by every call.
   */
  private static final MsSqlProviderStringParser PROVIDER_STRING_PARSER = new MsSqlProviderStringParser();

  private static Function<ProviderResultSet.ProviderResultRow, MsSqlLinkedServerInfo> toLinkedServer(SqlQuoter quoter) {
    return row -> {
      // Holds one of three states: null when the row has no provider string, a failed `Try` when
      // parsing threw, or a successful `Try` with the parsed pairs.
      Try<List<KeyValue>> connectionParameters = null;

      String providerString = row.getByName("provider_string");

      if (providerString != null) {
        connectionParameters = Try.of(() -> PROVIDER_STRING_PARSER.parse(providerString))
            .onFailure(e -> log.error(e.getMessage(), e));
      }

      // The name is stored quoted first and raw second.
      return new MsSqlLinkedServerInfo(new EntityWithIdHeader(row.getByName("id"),
          new DbObjectName(
              quoter.quoteIdentifier(row.getByName("name")),
              row.getByName("name"))),
          row.getByName("product"),
          row.getByName("provider"),
          row.getByName("data_source"),
          row.getByName("location"),
          row.getByName("catalog"),
          connectionParameters);
    };
  }
}
