package platform.athena.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * What is read when an Athena connection starts: the server, its catalogs and the product the
 * driver reports.
 */
@Getter
@Builder
public class AthenaStartupMetadata {
    private BaseServerInfo server;
    private Try<List<BaseDatabaseInfo>> catalogs;
    private ConnectedProduct connectedProduct;
}
