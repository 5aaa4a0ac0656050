/*
 * Holds what a startup metadata read produces: the server identity, the databases, principals
 * grouped by type, the connected product and the identifier quoter, all assembled through a Lombok
 * builder. The database and principal collections are wrapped in Try, so a failed read travels as
 * a value and is not thrown.
 */
package platforms.hive.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;

import platforms.hive.model.info.security.HivePrincipalInfo;
import platforms.hive.model.info.security.PrincipalType;

@Getter
@Builder
public class HiveStartupMetadata {
    private BaseServerInfo server;
    @Builder.Default
    private Try<List<BaseDatabaseInfo>> databases = Try.success(List.of());
    /**
     * Defaults to an empty successful map, so a builder that never sets principals, as in indexing
     * mode, still yields a usable value.
     */
    @Builder.Default
    private Try<Map<PrincipalType, Set<HivePrincipalInfo>>> principalsByType = Try.success(Map.of());
    private ConnectedProduct connectedProduct;
    private SqlQuoter quoter;
}
