/*
 * Describes a routine argument with its modes, data type, default value and id information.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.model.IdInfo;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;

import java.util.Set;

public interface Argument extends ModelEntity, IdInfo {
    Set<ArgumentMode> getArgumentModes();

    BaseDataType getDataType();

    String getDefaultValue();

    /**
     * The text comes entirely from FormatUtil.nonInModesToString applied to this argument's mode
     * set.
     */
    default String getModeString() {
        return FormatUtil.nonInModesToString(getArgumentModes());
    }
}
