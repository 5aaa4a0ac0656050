package com.quabevel.pro.yellowbrick.model.info.metadata;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickDatabaseInfo;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickServerInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * What is read when a Yellowbrick connection starts: the server, its databases and, outside
 * indexing, the system type and operator counts.
 */
@Getter
@Builder
public class YellowbrickStartupMetadata {
    private final YellowbrickServerInfo server;
    private final Try<List<YellowbrickDatabaseInfo>> databases;
    private final SqlQuoter quoter;
    private final Try<Integer> systemDataTypeCount;
    private final Try<Integer> systemOperatorCount;
    private final ConnectedProduct connectedProduct;
}
