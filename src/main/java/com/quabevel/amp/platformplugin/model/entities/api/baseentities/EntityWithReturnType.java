/*
 * Marks a model entity that can report a return data type, which may be absent.
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Optional;

public interface EntityWithReturnType extends ModelEntity {


  Optional<BaseDataType> getReturnType();
}
