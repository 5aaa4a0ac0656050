/*
 * Base model for a PostgreSQL operator whose identity combines the operator name with its left and
 * right argument types. Its operator properties supply those types, and
 * PostgresPlatformOperatorBuilder and PostgresPlatformOperatorUtils replace them later. An
 * operator starts unloaded and is flagged loaded once its functions are set, and clearProperties
 * puts it back in the unloaded state. Its children are arguments and a scalar result, which the
 * builder creates.
 */
package com.quabevel.pro.postgres.base.old.model.entity.operator;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseOperator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IdInfo;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerPropsSource;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

public abstract class AbstractPostgresPlatformOperator<S extends PostgresPlatformServerPropsSource>
        extends BaseOperator implements IdInfo {
    /**
     * Handed to the base class as the allowed child kinds; the builder creates children only in
     * these two categories.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.ARGUMENTS, EntityCategory.SCALAR_FUNCTION_RESULT);

    @Getter
    @Setter
    private PostgresPlatformOperatorProperties operatorProperties;

    public AbstractPostgresPlatformOperator(EntityCategory category, EntityHeader header, PostgresPlatformOperatorProperties operatorProperties, ModelEntity parent) {
        // operatorProperties must be non-null, since its argument types are read here; e.g. "+" on
        // int4 and int4 gets an id distinct from "+" on text and text.
        super(category, new EntityWithIdHeader(PostgresPlatformOperatorUtils.generateOperatorId(header.getName(), operatorProperties), header),
                operatorProperties.getLeftArgumentType(), operatorProperties.getRightArgumentType(), parent, CHILD_CATEGORIES);
        this.operatorProperties = operatorProperties;
        // Starts unloaded; PostgresPlatformOperatorUtils.setOperatorFunctions is what sets the
        // flag to true.
        setLoaded(false);
    }

    @Override
    public PostgresPlatformDataType getLeftArgType() {
        // The cast holds for types that come from operator properties, whose getters return
        // PostgresPlatformDataType.
        return (PostgresPlatformDataType) super.getLeftArgType();
    }

    @Override
    public PostgresPlatformDataType getRightArgType() {
        return (PostgresPlatformDataType) super.getRightArgType();
    }

    public abstract S getServer();

    @Override
    public void clearProperties() {
        // Resets the loaded flag after the base clear, so the operator returns to the state it had
        // right after construction.
        super.clearProperties();
        setLoaded(false);
    }
}
