/*
 * Derives a stored procedure's return type from its single STORED_PROCEDURE_RESULT child. When
 * that child is present its type is returned, and when it is absent the Optional is empty.
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.amp.platformplugin.model.entities.base.procedure.BaseStoredProcedureResult;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Optional;

public interface StoredProcedureWithReturnType extends EntityWithReturnType {

  @Override
  default Optional<BaseDataType> getReturnType() {
    return this.getChildren()
        .<BaseStoredProcedureResult>getSingleEntityByCategory(EntityCategory.STORED_PROCEDURE_RESULT)
        .map(BaseStoredProcedureResult::getType);
  }
}
