/*
 * Represents an operator that takes its return type from a single SCALAR_FUNCTION_RESULT child and
 * records its left and right operand types. Construction first checks that the supported child
 * categories include that result category. Ordering extends the base comparison with the operand
 * types, so overloads that tie on category, name and id still get a stable order.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Optional;

public class BaseOperator extends AbstractModelEntityWithId
        implements EntityWithReturnType {

    /**
     * Serves both as the default supported list and as the required list checked in the full
     * constructor.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.SCALAR_FUNCTION_RESULT);

    private final BaseDataType leftArgType;
    private final BaseDataType rightArgType;

    public BaseOperator(EntityWithIdHeader header,
                        BaseDataType leftArgType,
                        BaseDataType rightArgType,
                        ModelEntity parent) {
        this(EntityCategory.OPERATORS, header, leftArgType, rightArgType, parent, CHILD_CATEGORIES);
    }

    public BaseOperator(EntityCategory category,
                        EntityWithIdHeader header,
                        BaseDataType leftArgType,
                        BaseDataType rightArgType,
                        ModelEntity parent,
                        List<EntityCategory> supportedChildCategories) {
        // The check runs while the super arguments are evaluated, so an unsupported configuration
        // throws before the entity is linked to any parent; it also reads the header name, so the
        // header must be non-null.
        super(category, header, parent,
                verifySupportedCategories(supportedChildCategories,
                CHILD_CATEGORIES,
                header.getName(),
                category));
        this.leftArgType = leftArgType;
        this.rightArgType = rightArgType;
    }

    @Override
    public Optional<BaseDataType> getReturnType() {
        // Empty when there is no result child. Otherwise the child is cast to
        // BaseScalarFunctionResult and its type is returned.
        return getChildren().getSingleEntityByCategory(EntityCategory.SCALAR_FUNCTION_RESULT)
                            .map(r -> ((BaseScalarFunctionResult) r).getType());
    }

    /**
     * Uses the operand types only when the base comparison ties and the other entity is also a
     * BaseOperator. Example: two operators named + with operand types (int, int) and (int, text)
     * tie on the left type, so the right types decide.
     */
    @Override
    public int compareTo(ModelEntity e) {
        int result = super.compareTo(e);
        if (result == 0 && e instanceof BaseOperator that) {
            result = DataTypeUtils.compareTypes(this.leftArgType, that.leftArgType);
            if (result == 0) {
                result = DataTypeUtils.compareTypes(this.rightArgType, that.rightArgType);
            }
        }

        return result;
    }

    public BaseDataType getLeftArgType() {
        return leftArgType;
    }

    public BaseDataType getRightArgType() {
        return rightArgType;
    }
}
