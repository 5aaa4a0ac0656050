/*
 * Lists the names of all rows in pg_group, each as a GreenplumUserGroupInfo holding the quoted and
 * the raw name, with failures logged and returned as a failed Try.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import com.quabevel.pro.greenplum.model.info.security.GreenplumUserGroupInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@UtilityClass
public class GreenplumGroupReader {

  public static final String QUERY_GROUPS = "SELECT groname FROM pg_group;";
  private static final String USER_GROUP_NAME_COLUMN_NAME = "groname";

  public static Try<List<GreenplumUserGroupInfo>> readGroups(ConnectedMetadataReaderContextWithQuoter context) {
    // The query and the mapping both run inside Try.of, so an exception from either is logged and
    // returned as a failure rather than thrown.
    return Try.of(() -> context.getProvider()
            .getSingleResultRows(QUERY_GROUPS, context.getAbortedSource()).stream()
            .map(r -> toGreenplumUserGroupInfo(r, context.getQuoter()))
            .toList())
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  private static GreenplumUserGroupInfo toGreenplumUserGroupInfo(ProviderResultRow row, SqlQuoter quoter) {
    // The name is cast to String as read, and quoting happens here so callers get both forms.
    String unquotedName = (String) row.getByName(USER_GROUP_NAME_COLUMN_NAME);
    return new GreenplumUserGroupInfo(
      quoter.quoteIdentifier(unquotedName), unquotedName
    );
  }
}
