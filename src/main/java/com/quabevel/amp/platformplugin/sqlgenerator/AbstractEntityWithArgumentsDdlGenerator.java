/*
 * Builds CREATE DDL for an entity that takes arguments, such as a routine. generate writes a
 * header and then a body: the subclass's create keyword and entity type, the entity's SQL path, a
 * parenthesised argument list, a newline, and the subclass's body. With two arguments the output
 * is "<create> <type> path\n(\n    a INT,\n    b TEXT\n)\n<body>". Names and types can be
 * overridden through getArgumentName, getArgumentType and formatPrecision.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.beans.ConstructorProperties;
import java.util.List;

public abstract class AbstractEntityWithArgumentsDdlGenerator<T extends EntityWithArguments> {

    private final T entity;

    public String generate() {
        final StringBuilder sb = new StringBuilder();

        appendHeader(sb);
        appendBody(sb);

        return sb.toString();
    }

    protected abstract String getCreateOrReplace();

    protected abstract String getEntityType();

    protected abstract String getBody();

    protected final T getEntity() {
        return entity;
    }

    protected String getEntityName() {
        return entity.getSqlPath();
    }

    protected String getArgumentName(final Argument argument) {
        final String name = argument.getName();

        // Names beginning with $ are suppressed, so an argument named $1 of type INT is written as
        // "    INT".
        if (name != null && name.startsWith("$")) {
            return null;
        }

        return name;
    }

    protected String getArgumentType(final Argument argument) {
        return DataTypeUtils.defaultFormatDataType(argument.getDataType(), this::formatPrecision);
    }

    protected String formatDataType(final BaseDataType type) {
        return DataTypeUtils.defaultFormatDataType(type, this::formatPrecision);
    }

    /**
     * Passed to DataTypeUtils as the precision formatter and renders the precision with toString.
     */
    protected String formatPrecision(final DataType dataType) {
        return dataType.getPrecision().toString();
    }

    protected void appendArgumentDefinitions(final StringBuilder sb) {
        final List<Argument> arguments = entity.getArgumentList();

        // A comma and a newline go between definitions, never after the last one.
        for (int i = 0; i < arguments.size(); i++) {
            if (i > 0) {
                sb.append(',').append('\n');
            }
            final Argument arg = arguments.get(i);
            appendArgumentDefinition(sb, arg);
        }
    }

    private void appendHeader(final StringBuilder sb) {
        appendCreateStatement(sb);
        sb.append(getEntityName());
        appendArguments(sb);
    }

    /**
     * The newline before the parenthesis appears only when there are arguments, so an entity
     * without arguments ends its header with "path()".
     */
    private void appendArguments(final StringBuilder sb) {
        if (entity.hasArguments()) {
            sb.append('\n');
        }

        sb.append('(');

        if (entity.hasArguments()) {
            sb.append('\n');

            appendArgumentDefinitions(sb);

            sb.append('\n');
        }

        sb.append(')');
    }

    private void appendBody(final StringBuilder sb) {
        sb.append('\n').append(getBody());
    }

    private void appendCreateStatement(final StringBuilder sb) {
        sb
                .append(getCreateOrReplace())
                .append(' ')
                .append(getEntityType()).append(' ');
    }

    private void appendArgumentDefinition(final StringBuilder sb, final Argument argument) {
        sb.append("    ");

        final String name = getArgumentName(argument);
        // A null or blank name leaves only the type.
        if (!CommonStringUtils.isBlank(name)) {
            sb.append(name).append(' ');
        }

        sb.append(getArgumentType(argument));
    }

    @ConstructorProperties("entity")
    protected AbstractEntityWithArgumentsDdlGenerator(final T entity) {
        this.entity = entity;
    }
}
