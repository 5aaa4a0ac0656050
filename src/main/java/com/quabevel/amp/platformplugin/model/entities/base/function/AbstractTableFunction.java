package com.quabevel.amp.platformplugin.model.entities.base.function;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * This class provides the behavior shared between different specific table functions, such as built in
 * and user defined.
 */
public abstract class AbstractTableFunction extends AbstractFunction {
    //  This lists the categories of entities which are accepted as children of base table functions.
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractFunction.CHILD_CATEGORIES,
            EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS);

    /**
     * Create a model table function.
     * @param header entity header.
     * @param specificName specific name (used by database to identify function overloads).
     * @param parent parent of this function (currently should be a table function library).
     */
    public AbstractTableFunction(
            final EntityWithIdHeader header,
            final String specificName,
            final ModelEntity parent) {
        // By default the children are limited to arguments and result columns.
        this(header, specificName, parent, CHILD_CATEGORIES);
    }

    /**
     * Create a model table function.
     * @param header entity header.
     * @param specificName specific name (used by database to identify function overloads).
     * @param parent parent of this function (currently should be a table function library).
     * @param childCategories categories of children (i.e. columns, etc.).
     */
    public AbstractTableFunction(
            final EntityWithIdHeader header,
            final String specificName,
            final ModelEntity parent,
            final List<EntityCategory> childCategories) {
        // Callers may widen the child categories. AbstractFunction checks them against the base
        // list.
        super(
                EntityCategory.TABLE_FUNCTIONS,
                header,
                specificName,
                parent,
                childCategories);
    }

    /**
     * Lets a subclass pick the category. It always uses the default table child categories.
     */
    protected AbstractTableFunction(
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
     * Always present, even with no result columns, in which case the type is "TABLE()". The first
     * true argument to getEntities is assumed to include every result column in its kept order.
     * For example, columns id INT and name TEXT give "TABLE(id INT, name TEXT)", with the types
     * shown as formatDataType renders them.
     */
    @Override
    public Optional<BaseDataType> getReturnType() {
        String returnColumns = getChildren()
                .getEntities(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS, true)
                .stream().map(BaseFunctionResultColumn.class::cast)
                .map(x -> String.format("%s %s", x.getName(), formatDataType(x.getDataType())))
                .collect(Collectors.joining(", "));
        return Optional.of(new BaseDataType(String.format("TABLE(%s)", returnColumns)));
    }
}
