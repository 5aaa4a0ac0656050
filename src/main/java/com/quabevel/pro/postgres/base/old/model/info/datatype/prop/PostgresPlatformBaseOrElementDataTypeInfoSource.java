/*
 * Gives callers one way to reach the type a data type is built on, in full and in simplified form,
 * plus the schema holding it, whatever the kind.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;

public interface PostgresPlatformBaseOrElementDataTypeInfoSource {

  PostgresPlatformDataTypeInfo getBaseOrElementInfo();

  PostgresPlatformSimpleDataTypeInfo getSimpleBaseOrElementInfo();

  DbObjectName getSchemaName();
}
