package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.greenplum.model.info.GreenplumDatabaseInfo;
import com.quabevel.pro.greenplum.model.info.GreenplumServerInfo;
import com.quabevel.pro.greenplum.model.info.security.GreenplumUserGroupInfo;
import com.quabevel.pro.greenplum.model.info.security.GreenplumUserInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * What is read when a Greenplum connection starts: the server, its databases and, outside indexing,
 * users, groups and the system type and operator counts.
 */
@Getter
@Builder
public class GreenplumStartupMetadata {
    private final GreenplumServerInfo server;
    private final Try<List<GreenplumDatabaseInfo>> databases;
    private final SqlQuoter quoter;
    @Builder.Default
    private final Try<List<GreenplumUserInfo>> users = Try.success(List.of());
    @Builder.Default
    private final Try<List<GreenplumUserGroupInfo>> groups = Try.success(List.of());
    private final Try<Integer> systemDataTypeCount;
    private final Try<Integer> systemOperatorCount;
    private final ConnectedProduct connectedProduct;
}
