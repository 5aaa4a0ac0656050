/*
 * Holds what a Snowflake connection reports at startup (server info, warehouse count, databases,
 * share counts, security metadata, connected product, quoter) as an immutable Lombok-built object.
 */
package platforms.snowflake.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

import platforms.snowflake.model.info.SnowflakeDatabaseInfo;

@Getter
@Builder
public class SnowflakeStartupMetadata {
  private BaseServerInfo server;
  /**
   * When the builder never sets these three Try fields, they start as a success holding zero, an
   * empty list or a zero ShareCount instead of null; the other fields stay null if unset.
   */
  @Builder.Default
  private Try<Integer> warehouseCount = Try.success(0);
  @Builder.Default
  private Try<List<SnowflakeDatabaseInfo>> databases = Try.success(List.of());
  @Builder.Default
  private Try<ShareCount> shareCount = Try.success(new ShareCount(0,0));
  private SnowflakeSecurityMetadata securityMetadata;
  private ConnectedProduct connectedProduct;
  private SqlQuoter quoter;

}
