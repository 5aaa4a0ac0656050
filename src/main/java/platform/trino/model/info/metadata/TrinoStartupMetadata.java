package platform.trino.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * What is read when a Trino connection starts: the server, its catalogs and the function counts.
 */
@Getter
@Builder
public class TrinoStartupMetadata {
    private BaseServerInfo server;
    private Try<List<BaseDatabaseInfo>> catalogs;
    private Try<Integer> scalarFunctionCount;
    private Try<Integer> aggregateFunctionCount;
    private ConnectedProduct connectedProduct;
    private SqlQuoter quoter;
}
