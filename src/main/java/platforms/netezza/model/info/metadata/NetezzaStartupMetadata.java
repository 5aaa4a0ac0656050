package platforms.netezza.model.info.metadata;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import platforms.netezza.model.info.NetezzaDatabaseInfo;
import platforms.netezza.model.info.NetezzaServerInfo;

/**
 * What a first connect reads. Security metadata and the connected product are not read when
 * indexing, and stay null then.
 */
@Getter
@Builder
public class NetezzaStartupMetadata {
    private final NetezzaServerInfo server;
    @Builder.Default
    private final Try<List<NetezzaDatabaseInfo>> databases = Try.success(List.of());
    private final SqlQuoter quoter;
    private final NetezzaSecurityMetadata securityMetadata;
    private final ConnectedProduct connectedProduct;
}
