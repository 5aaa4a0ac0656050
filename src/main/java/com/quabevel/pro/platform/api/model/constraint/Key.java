/*
 * Base for constraints: a database object that lists its column names and whether its name was
 * generated.
 */
package com.quabevel.pro.platform.api.model.constraint;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

public interface Key extends DbObject {

    Boolean getIsNameGenerated();

    List<DbObjectName> getColumns();


}
