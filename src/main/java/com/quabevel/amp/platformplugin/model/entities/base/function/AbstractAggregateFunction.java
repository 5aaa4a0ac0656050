package com.quabevel.amp.platformplugin.model.entities.base.function;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Optional;

/**
 * This class provides the behavior shared between different specific aggregate functions, such as built in
 * and user defined.
 */
public abstract class AbstractAggregateFunction extends AbstractFunction {
    //  This lists the categories of entities which are accepted as children of base aggregate functions.
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractFunction.CHILD_CATEGORIES,
            EntityCategory.SCALAR_FUNCTION_RESULT);

    /**
     * Create a model aggregate function.
     * @param header entity header.
     * @param specificName specific name (used by database to identify function overloads).
     * @param parent parent of this function (currently should be an aggregate function library).
     */
    public AbstractAggregateFunction(
            final EntityWithIdHeader header,
            final String specificName,
            final ModelEntity parent) {
        // The category is fixed to AGGREGATE_FUNCTIONS. Children are limited to arguments and a
        // single scalar result.
        super(
                EntityCategory.AGGREGATE_FUNCTIONS,
                header,
                specificName,
                parent,
                CHILD_CATEGORIES);
    }

    /**
     * Lets a subclass choose its own category while keeping the aggregate child categories.
     */
    protected AbstractAggregateFunction(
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
     * Returns empty when no SCALAR_FUNCTION_RESULT child exists. Only one such child is looked up,
     * so a function has a single return type.
     */
    @Override
    public Optional<BaseDataType> getReturnType() {
        return getChildren()
                .<BaseScalarFunctionResult>getSingleEntityByCategory(EntityCategory.SCALAR_FUNCTION_RESULT)
                .map(BaseScalarFunctionResult::getType);
    }
}
