/*
 * Groups a parent object, its FQN, the selected component names and their source FQNs, as passed
 * in lists to cacheComponentsBeforeGeneratingScript.
 */
package com.quabevel.pro.platform.api.infrastructure.reader;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

public record ObjectWithSelectedComponents(
    DbObjectFqn parentFqn,
    DbObject parent,
    List<DbObjectName> selectedComponents,
    List<DbObjectFqn> sourceFqns
) {
}
