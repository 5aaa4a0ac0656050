/*
 * Answers the get_roles command by reading the roles currently available to the session. It
 * returns them as a map from each role name to itself, sorted case-insensitively, with
 * case-sensitive order breaking ties.
 */
package platforms.snowflake.command.handler;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.function.Function;

import platforms.snowflake.model.info.readers.security.SnowflakeRoleReader;

public class SnowflakeGetRolesCommandHandler implements CommandHandler {
  @Override
  public Object execute(CommandExecutionContext context) {
    // The reader context gets its quoter from the platform instance, which creates it on demand
    // from the command's data provider.
    return
        readRoles(
            new ConnectedMetadataReaderContextWithQuoter(
                context.getPlatformInstance(),
                null,
                context.getPlatformInstance().getOrCreateSqlQuoter(context::getProvider),
                context.getProvider()));
  }

  /**
   * Optional.get throws NoSuchElementException when the reader yields no value. Guava's
   * toImmutableSortedMap throws IllegalArgumentException if two roles compare as equal.
   */
  private static Map<String, String> readRoles(ConnectedMetadataReaderContextWithQuoter context) {
    return SnowflakeRoleReader
        .readCurrentAvailableRoles(context)
        .map(
            roles ->
                roles.stream()
                    .collect(
                        ImmutableSortedMap.toImmutableSortedMap(
                            CommonStringUtils::compareCaseInsensitiveThenSensitive,
                            Function.identity(),
                            Function.identity()))).get();
  }
}
