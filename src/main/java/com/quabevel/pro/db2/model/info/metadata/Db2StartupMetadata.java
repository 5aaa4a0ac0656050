/*
 * Carries the startup view of a Db2 connection: server info, the schema list wrapped in a Try, the
 * connected product and the SQL quoter, set once through the builder.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Builder
public class Db2StartupMetadata {
    @Getter
    private final BaseServerInfo server;
    /**
     * When the builder sets no schemas, this is a successful empty list rather than null.
     */
    @Getter
    @Builder.Default
    private final Try<List<BaseSchemaInfo>> schemas = defaultSchemas();
    @Getter
    private final ConnectedProduct connectedProduct;
    @Getter
    private final SqlQuoter quoter;

    private static Try<List<BaseSchemaInfo>> defaultSchemas() {
        return Try.success(List.of());
    }
}
