package com.quabevel.amp.platformplugin.model.entities.base.procedure;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURE_RESULT;

/**
 * The type Base stored procedure result.
 */
public class BaseStoredProcedureResult extends AbstractModelEntity {
    /**
     * The type is mutable so it can be replaced after construction through setType.
     */
    private BaseDataType type;

    /**
     * Instantiates a new Base stored procedure result.
     *
     * @param type   the type
     * @param name   the name
     * @param parent the parent
     */
    public BaseStoredProcedureResult(final BaseDataType type,
                                     final String name,
                                     final ModelEntity parent) {
        // The header is built from the name alone, and a null child-category list is passed, so
        // this result is created without declaring any child categories.
        super(STORED_PROCEDURE_RESULT, new EntityHeader(name), parent, null);
        this.type = type;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public BaseDataType getType() {
        return type;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(final BaseDataType type) {
        this.type = type;
    }
}
