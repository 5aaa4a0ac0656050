/*
 * Holds an index definition text and its tablespace name in final fields; Lombok generates the
 * getters, and the constructor annotation maps bean property names to constructor arguments.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.constraint;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public final class PostgresPlatformConstraintIndexInfo {

    private final String source;
    private final DbObjectName tableSpace;

    @ConstructorProperties({"source", "tableSpace"})
    public PostgresPlatformConstraintIndexInfo(final String source, final DbObjectName tableSpace) {
        this.source = source;
        this.tableSpace = tableSpace;
    }
}
