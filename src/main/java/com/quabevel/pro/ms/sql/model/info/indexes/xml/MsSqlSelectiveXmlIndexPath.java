package com.quabevel.pro.ms.sql.model.info.indexes.xml;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One promoted path of a selective XML index: typed as XQuery or as a SQL type (name, precision,
 * scale).
 */
@Getter
@AllArgsConstructor
public class MsSqlSelectiveXmlIndexPath {
    private final String name;
    private final String path;
    private final String pathType;
    private final String xqueryTypeDescription;
    private final Integer xqueryMaxLength;
    private final Boolean node;
    private final Boolean singleton;
    private final String systemTypeName;
    private final Long precision;
    private final Integer scale;

    public boolean isNode() {
        return Boolean.TRUE.equals(node);
    }

    public boolean isSingleton() {
        return Boolean.TRUE.equals(singleton);
    }
}
