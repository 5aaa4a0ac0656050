/*
 * Reads Snowflake roles through the context's provider, wrapping each read in a vavr Try that logs
 * a failure and returns it instead of throwing it. readRoles runs SHOW roles and maps each row to
 * a BaseRoleInfo holding the quoted name, raw name, comment, owner and default flag.
 * readCurrentAvailableRoles runs CURRENT_AVAILABLE_ROLES(), whose single value is JSON array text
 * that Jackson parses into role names.
 */
package platforms.snowflake.model.info.readers.security;

import com.quabevel.amp.platformplugin.model.info.base.BaseRoleInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.model.info.readers.SnowflakeValueReader;

/*
 * The class computes objects info queried from server side by using specific sql notation.
 */
public final class SnowflakeRoleReader {

  private static final Logger log = LoggerFactory.getLogger(SnowflakeRoleReader.class);
  public static final String QUERY_SHOW_ROLES = "SHOW roles;";
  public static final String QUERY_CURRENT_AVAILABLE_ROLES =
      "SELECT CURRENT_AVAILABLE_ROLES();";
  public static final String ROLE_NAME_COLUMN_NAME = "name";
  public static final String ROLE_DESCRIPTION_COLUMN_NAME = "comment";
  public static final String OWNER_COLUMN_NAME = "owner";
  public static final String IS_DEFAULT_COLUMN_NAME = "is_default";
  /**
   * A single shared mapper is used, and it is only read from after construction.
   */
  private static final ObjectMapper objectMapper = new ObjectMapper();

  private SnowflakeRoleReader() {
  }

  /**
   * Failures from the query or from mapping any row end up in the returned Try, and they are
   * logged along the way.
   */
  public static Try<List<BaseRoleInfo>> readRoles(
      ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> context.getProvider().getSingleResultRows(QUERY_SHOW_ROLES,
        context.getAbortedSource())
        .stream()
        .map(r -> SnowflakeRoleReader.toRoleInfo(r, context.getQuoter()))
        .toList()).onFailure(e -> log.error(e.getMessage(), e));
  }

  public static Try<List<String>> readCurrentAvailableRoles(
      ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> {
      // Any exception from this call, including one for an unexpected row count, becomes a failed
      // Try.
      var row = context.getProvider().getSingleRowOrThrow(
          QUERY_CURRENT_AVAILABLE_ROLES, context.getAbortedSource());
      // The first column is turned into text and trimmed, so a value such as ["A","B"] surrounded
      // by whitespace parses into the list [A, B].
      final var valueAsJsonArray = row.getByIndex(0).toString().strip();
      return (List<String>) objectMapper.readValue(
          valueAsJsonArray,
          new TypeReference<List<String>>() {
          }
      );
    }).onFailure(e -> log.error(e.getMessage(), e));
  }

  private static BaseRoleInfo toRoleInfo(final ProviderResultSet.ProviderResultRow providerResultRow,
      final SqlQuoter quoter) {
    // The raw name is kept alongside its quoted form, so both identifier and display uses are
    // served.
    String unquotedName = (String) providerResultRow.getByName(ROLE_NAME_COLUMN_NAME);
    return new BaseRoleInfo(
        new EntityHeader(
            quoter.quoteIdentifier(unquotedName),
            unquotedName,
            (String) providerResultRow.getByName(ROLE_DESCRIPTION_COLUMN_NAME)
        ),
        (String) providerResultRow.getByName(OWNER_COLUMN_NAME),
        SnowflakeValueReader.isTrue((String) providerResultRow.getByName(IS_DEFAULT_COLUMN_NAME))
    );
  }

}
