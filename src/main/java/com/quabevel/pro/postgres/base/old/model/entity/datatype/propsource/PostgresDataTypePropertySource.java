/*
 * Derives a data type's kind and SQL prefix from one properties object: implementers supply
 * getBaseProps, and getProps, getKind and getSqlPrefix build on it, so overriding getProps changes
 * what the other two report.
 */
package com.quabevel.pro.postgres.base.old.model.entity.datatype.propsource;

import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDataTypeProps;

public interface PostgresDataTypePropertySource extends SqlPathSource {
    String getUnquotedName();

    String getDescription();

    PostgresPlatformDataTypeProps getBaseProps();

    default PostgresPlatformDataTypeProps getProps() {
        return getBaseProps();
    }

    default PostgresDataTypeKind getKind() {
        return getProps().getKind();
    }

    @Override
    default String getSqlPrefix() {
        return getProps().getSchema();
    }
}
