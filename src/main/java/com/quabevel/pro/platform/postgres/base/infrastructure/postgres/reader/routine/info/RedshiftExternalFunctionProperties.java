/*
 * Extends the function properties with external-function settings, two strings and three nullable
 * Long limits. @SuperBuilder lets one builder set both the inherited fields and these.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info;

import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class RedshiftExternalFunctionProperties extends PostgresPlatformFunctionProperties {
    private final String lambda;
    private final String iamRole;
    private final Long retryTimeoutMilliSec;
    private final Long maxBatchRows;
    private final Long maxBatchSizeKb;
}
