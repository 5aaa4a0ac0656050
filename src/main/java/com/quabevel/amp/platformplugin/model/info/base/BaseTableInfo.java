package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.pro.platform.commonapi.model.TableType;

import lombok.Getter;

/**
 * Table info: a header and the kind of table it is.
 */
@Getter
public class BaseTableInfo extends BaseEntityInfo {
    private final TableType type;

    public BaseTableInfo(final EntityHeader header, final TableType type) {
        super(header);
        this.type = type;
    }
}
