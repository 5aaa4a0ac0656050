package com.quabevel.amp.platformplugin.model.entities.base.function;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Optional;

/**
 * This class provides the behavior common across all scalar functions, such as built in, system, and user defined.
 */
public abstract class AbstractScalarFunction extends AbstractFunction {
    //  This lists the categories of entities which are accepted as children of base scalar functions.
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractFunction.CHILD_CATEGORIES,
            EntityCategory.SCALAR_FUNCTION_RESULT);

    /**
     * Create a model scalar function.
     * @param header entity header.
     * @param specificName specific name (used by database to identify function overloads).
     * @param parent parent of this function (currently should be a scalar function library).
     */
    public AbstractScalarFunction(final EntityWithIdHeader header, final String specificName, final ModelEntity parent) {
        // The category is always SCALAR_FUNCTIONS. Subclasses that need another category use the
        // protected constructor.
        this(EntityCategory.SCALAR_FUNCTIONS, header, specificName, parent);
    }

    protected AbstractScalarFunction(
            final EntityCategory category,
            final EntityWithIdHeader header,
            final String specificName,
            final ModelEntity parent) {
        super(
                category,
                header,
                specificName,
                parent,
                CHILD_CATEGORIES);
    }

    /**
     * Empty when the function has no SCALAR_FUNCTION_RESULT child.
     */
    @Override
    public Optional<BaseDataType> getReturnType() {
        return getChildren()
                .<BaseScalarFunctionResult>getSingleEntityByCategory(EntityCategory.SCALAR_FUNCTION_RESULT)
                .map(BaseScalarFunctionResult::getType);
    }
}
