/*
 * Supplies a ViewExistsSqlGenerator for a context name, a map from entity category to object name,
 * and a quoter. There is no default, so each implementation decides how the generator is built.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;

public interface ViewExistsSqlGeneratorProvider {
  ViewExistsSqlGenerator getViewExistsGenerator(
      DbObjectName contextName, Map<EntityCategory, DbObjectName> entityNames, SqlQuoter quoter);
}
