/*
 * Reads the Snowflake shares visible to the connection. Each read first fetches the current
 * organization and account name, then runs SHOW SHARES, or SHOW SHARES LIKE for a single share.
 * Each row becomes a SnowflakeShareInfo, whose category is outbound when the kind column equals
 * OUTBOUND and inbound otherwise. The count, the category filter and the single-share lookup all
 * use this mapping, and only readShareCount catches failures, logging them and returning a Try.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.share.SnowflakeShare;
import platforms.snowflake.model.entities.share.SnowflakeShareProperties;
import platforms.snowflake.model.info.SnowflakeShareInfo;
import platforms.snowflake.model.info.metadata.ShareCount;

@Slf4j
public final class SnowflakeShareReader {

  public static final String QUERY_SHOW_SHARES = "SHOW SHARES";
  /**
   * The %s receives the share's unquoted name after it has been escaped.
   */
  public static final String QUERY_SHOW_SHARE = "SHOW SHARES LIKE '%s'";

  /**
   * Returns one value, organization and account joined by a dot, which is copied into every
   * share's properties as currentAccount.
   */
  private static final String QUERY_CURRENT_ACCOUNT_NAME =
      "SELECT current_organization_name() || '.' || current_account_name() AS current_account_name";
  private static final String SHARE_KIND_OUTBOUND = "OUTBOUND";

  private SnowflakeShareReader() {
  }

  /**
   * A failure in either query or in the mapping gives a failed Try, and it is logged here.
   */
  public static Try<ShareCount> readShareCount(ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> readShareCountWithExceptions(context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  public static ShareCount readShareCountWithExceptions(ConnectedMetadataReaderContextWithQuoter context) {
    final List<SnowflakeShareInfo> shares = readSharesWithExceptions(context);
    // The same list is counted twice, outbound first and inbound second; every share gets exactly
    // one of these two categories, so the counts add up to the list size.
    return new ShareCount(
        shares.stream()
          .filter(sh -> sh.getCategory() == SnowflakeEntityCategories.OUTBOUND_SHARES).count(),
        shares.stream()
            .filter(sh -> sh.getCategory() == SnowflakeEntityCategories.INBOUND_SHARES).count()
    );
  }

  public static List<SnowflakeShareInfo> readShares(EntityCategory category,
                                                    ConnectedMetadataReaderContextWithQuoter context) {

    // Each call reads all shares and filters them in memory, comparing the category with ==.
    return readSharesWithExceptions(context)
        .stream()
        .filter(share -> share.getCategory() == category)
        .toList();
  }

  public static SnowflakeShareInfo readShare(SnowflakeShare share, ConnectedMetadataReaderContextWithQuoter context) {
    final String currentAccount = context.getProvider().getSingleValueOrThrow(QUERY_CURRENT_ACCOUNT_NAME, context.getAbortedSource());

    // Since LIKE is a pattern, rows are matched on the id built during mapping (owner account plus
    // name), and the first equal row is returned, or null if none matches.
    return context.getProvider().getSingleResultRows(QUERY_SHOW_SHARE.formatted(context.getEscapeValue().apply(share.getUnquotedName())), context.getAbortedSource())
        .stream()
        .map(r -> toSnowflakeShareInfo(r, currentAccount, context.getQuoter()))
        .filter(info -> info.getId().equals(share.getId()))
        .findFirst()
        .orElse(null);
  }

  private static List<SnowflakeShareInfo> readSharesWithExceptions(ConnectedMetadataReaderContextWithQuoter context) {
    final String currentAccount = context.getProvider().getSingleValueOrThrow(QUERY_CURRENT_ACCOUNT_NAME, context.getAbortedSource());

    return context.getProvider().getSingleResultRows(QUERY_SHOW_SHARES, context.getAbortedSource())
        .stream()
        .map(r -> toSnowflakeShareInfo(r, currentAccount, context.getQuoter()))
        .toList();
  }

  private static SnowflakeShareInfo toSnowflakeShareInfo(ProviderResultSet.ProviderResultRow row, String currentAccount, SqlQuoter quoter) {
    // The id joins owner account and share name with a dot, so owner account ORG.ACCT and name S1
    // give ORG.ACCT.S1; the name column is required (readDbObjectNameOrThrow), while a missing
    // database name becomes null.
    final String ownerAccount = row.getByName("owner_account");
    final DbObjectName dbObjectName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", quoter);
    return new SnowflakeShareInfo(
            SHARE_KIND_OUTBOUND.equals(row.getByName("kind")) ?
                SnowflakeEntityCategories.OUTBOUND_SHARES : SnowflakeEntityCategories.INBOUND_SHARES,
            new EntityWithIdHeader(
                ownerAccount + "." + dbObjectName.getName(),
                dbObjectName, row.getByName("comment")),
            SnowflakeShareProperties.builder()
                .databaseName(DbObjectNameUtil.readDbObjectName(row,"database_name", quoter).orElse(null))
                .owner(row.getByName("owner"))
                .to(row.getByName("to"))
                .ownerAccount(ownerAccount)
                .currentAccount(currentAccount)
             .build());
  }

}
