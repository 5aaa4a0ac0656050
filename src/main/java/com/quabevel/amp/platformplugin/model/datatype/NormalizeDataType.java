/*
 * Maps a type name with a length and precision to a BaseDataType.
 */
package com.quabevel.amp.platformplugin.model.datatype;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

@FunctionalInterface
public interface NormalizeDataType {
    BaseDataType normalize(String typeName, Long length, Integer precision);
}
