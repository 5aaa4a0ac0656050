/*
 * Reads Snowflake users by running SHOW users through the context's provider and mapping each row
 * to a SnowflakeUserInfo. The mapping uses fixed column names: text columns are cast to String,
 * and both timestamps are read with SnowflakeValueReader. Any failure is logged and returned
 * inside a vavr Try rather than thrown.
 */
package platforms.snowflake.model.info.readers.security;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.model.info.SnowflakeUserInfo;
import platforms.snowflake.model.info.readers.SnowflakeValueReader;

/*
 * The class computes objects info queried from server side by using specific sql notation.
 */
public final class SnowflakeUserReader {

  private static final Logger log = LoggerFactory.getLogger(SnowflakeUserReader.class);
  public static final String QUERY_SHOW_USERS = "SHOW users;";
  private static final String USER_NAME_COLUMN_NAME = "name";
  private static final String USER_DESCRIPTION_COLUMN_NAME = "comment";
  private static final String USER_EMAIL_COLUMN_NAME = "email";
  private static final String USER_OWNER_COLUMN_NAME = "owner";
  private static final String USER_DEFAULT_WAREHOUSE_COLUMN_NAME = "default_warehouse";
  private static final String USER_DEFAULT_ROLE_COLUMN_NAME = "default_role";
  private static final String USER_CREATED_ON_COLUMN_NAME = "created_on";
  private static final String USER_DISABLED_COLUMN_NAME = "disabled";
  private static final String LOCKED_UNTIL_TIME = "locked_until_time";
  /**
   * Used for an exact, case-sensitive comparison, so only the text "true" marks a user as
   * disabled; null or any other value yields false.
   */
  private static final String TRUE = "true";

  private SnowflakeUserReader() {
  }

  /**
   * Each row is mapped with the context's quoter, and any failure from the query or from mapping
   * makes the whole Try fail.
   */
  public static Try<List<SnowflakeUserInfo>> readUsers(
      ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> context.getProvider().getSingleResultRows(QUERY_SHOW_USERS,
        context.getAbortedSource())
        .stream()
        .map(p -> SnowflakeUserReader.toSnowflakeUserInfo(p, context.getQuoter()))
        .toList()).onFailure(e -> log.error(e.getMessage(), e));
  }

  private static SnowflakeUserInfo toSnowflakeUserInfo(
      ProviderResultSet.ProviderResultRow providerResultRow, final SqlQuoter quoter) {
    // The name is cast directly, and a non-String value in this column would fail the mapping.
    String unquotedName = (String) providerResultRow.getByName(USER_NAME_COLUMN_NAME);
    return new SnowflakeUserInfo(
        quoter.quoteIdentifier(unquotedName),
        unquotedName,
        (String) providerResultRow.getByName(USER_DESCRIPTION_COLUMN_NAME),
        (String) providerResultRow.getByName(USER_EMAIL_COLUMN_NAME),
        (String) providerResultRow.getByName(USER_OWNER_COLUMN_NAME),
        (String) providerResultRow.getByName(USER_DEFAULT_ROLE_COLUMN_NAME),
        (String) providerResultRow.getByName(USER_DEFAULT_WAREHOUSE_COLUMN_NAME),
        SnowflakeValueReader.readSnowflakeTimestamp(providerResultRow,
            USER_CREATED_ON_COLUMN_NAME),
        TRUE.equals(providerResultRow.getByName(USER_DISABLED_COLUMN_NAME)),
        SnowflakeValueReader.readSnowflakeTimestamp(providerResultRow,
            LOCKED_UNTIL_TIME)
    );
  }

}
