/*
 * Typed entity for one column in a table function's result, placed in the
 * TABLE_FUNCTION_RESULT_COLUMNS category with no supported child categories. Its fully qualified
 * name extends the parent's.
 */
package com.quabevel.amp.platformplugin.model.entities.base.column;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseFunctionResultColumn extends AbstractTypedEntity {
    public BaseFunctionResultColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable,
                                    String defaultValue, ModelEntity parent) {
        super(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS, header, position, dataType, isNullable, defaultValue,
                parent, null);
    }

    @Override
    public String getFqn() {
        // Joins the parent's FQN and this name with a dot: parent "s.f" and name "c" give "s.f.c".
        // Needs a parent, since getParent is dereferenced.
        return String.format("%s.%s", getParent().getFqn(), getName());
    }
}
