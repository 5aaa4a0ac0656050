package com.quabevel.pro.ms.base.model.info.metadatas;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSystemDataTypeInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.ms.base.model.info.MsPlatformDatabaseInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * What a first connect reads: the server, its databases and the system data types (the latter
 * stay an empty success when the read skipped them).
 */
@Getter
@SuperBuilder
public class MsPlatformStartupMetadata {
    private final BaseServerInfo server;
    @Builder.Default
    private final Try<List<MsPlatformDatabaseInfo>> databases = Try.success(List.of());
    private final ConnectedProduct connectedProduct;
    private final SqlQuoter quoter;
    @Builder.Default
    private final Try<List<BaseSystemDataTypeInfo>> systemDataTypes = Try.success(List.of());
}
