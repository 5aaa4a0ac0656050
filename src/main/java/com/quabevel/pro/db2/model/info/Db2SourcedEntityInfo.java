package com.quabevel.pro.db2.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Value;

/**
 * The source text (definition) of a view or materialized query table, by entity name.
 */
@Value
public class Db2SourcedEntityInfo {
    DbObjectName dbObjectName;
    String source;
}
