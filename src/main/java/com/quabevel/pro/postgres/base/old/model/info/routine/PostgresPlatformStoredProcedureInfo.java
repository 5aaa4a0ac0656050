package com.quabevel.pro.postgres.base.old.model.info.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * A stored procedure as read from pg_proc; the return type is null when the procedure has none.
 */
@SuperBuilder
@Getter
public class PostgresPlatformStoredProcedureInfo extends PostgresPlatformRoutineInfo {
    private final BaseDataType returnType;
}
