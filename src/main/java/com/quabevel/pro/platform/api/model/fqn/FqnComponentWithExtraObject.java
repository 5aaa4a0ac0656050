/*
 * A path component that carries one more value needed to tell apart objects with the same name;
 * the value is required at construction and takes part in equality and the text form.
 */
package com.quabevel.pro.platform.api.model.fqn;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.Messages;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Component object that is required for the object to be uniquely identifiable (e.g. function id)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FqnComponentWithExtraObject<T> extends FqnComponent {

    private final T extraObject;

    public FqnComponentWithExtraObject(DbObjectName objectName, EntityCategory category, T extraObject) {
        super(objectName, category);
        // Values that CommonStringUtils.isBlank reports as blank are refused with
        // QuabevelRuntimeException before the field is set.
        if (CommonStringUtils.isBlank(extraObject)) {
            throw new QuabevelRuntimeException(Messages.getIdShouldBeProvidedMessage(category));
        } else {
            this.extraObject = extraObject;
        }
    }

    @Override
    public String toString() {
        // E.g. name f, category C and extra value 7 render as "f (C, 7)".
        return "%s (%s, %s)".formatted(super.getName(), getCategory(), extraObject);
    }
}
