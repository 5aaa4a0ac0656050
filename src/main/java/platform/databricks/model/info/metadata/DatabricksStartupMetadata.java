package platform.databricks.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * What is read when a Databricks connection starts: the server, its catalogs and the system
 * function count (not read while indexing).
 */
@Getter
@Builder
public class DatabricksStartupMetadata {
    private BaseServerInfo server;
    private Try<List<BaseDatabaseInfo>> catalogs;
    private ConnectedProduct connectedProduct;
    private SqlQuoter quoter;
    @Builder.Default
    private Try<Integer> systemFunctionCount = Try.success(0);
}
