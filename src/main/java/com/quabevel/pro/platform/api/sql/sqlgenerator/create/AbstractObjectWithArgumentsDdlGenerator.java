/*
 * Builds the CREATE statement for an object with arguments. The header holds CREATE (or
 * getCreate's override), the entity type, the path and the argument list. A newline, the subclass
 * body and optional comments follow. Each argument is written indented as an optional name, an
 * optional mode and the formatted data type, with a comma and newline between arguments.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.routine.HasArguments;
import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;

@AllArgsConstructor(access = AccessLevel.PROTECTED)
public abstract class AbstractObjectWithArgumentsDdlGenerator<T extends HasArguments> {

    protected final T objectWithArguments;
    protected final MetadataReader metadataReader;

    public String generate() {
        var sb = new StringBuilder();
        appendHeader(sb);
        sb.append("\n");
        appendBody(sb);
        appendComments(sb);
        return sb.toString();
    }

    protected String getCreate() {
        return "CREATE";
    }

    protected abstract String getEntityType();

    protected abstract String getRoutinePathWithoutSignature();
    protected abstract void appendBody(StringBuilder sb);

    /**
     * Blank names and names starting with $ are left out and false is returned, so the caller adds
     * no separating space.
     */
    protected boolean appendArgumentName(RoutineArgument argument, StringBuilder sb) {
        var name = argument.getObjectName().getName();
        if (!CommonStringUtils.isBlank(name) && !name.startsWith("$")) {
            sb.append(name);
            return true;
        }
        return false;
    }

    protected void appendArgumentType(RoutineArgument argument, StringBuilder sb) {
        var modeString = argument.getModeString();
        if (!CommonStringUtils.isBlank(modeString)) {
            sb.append(modeString).append(" ");
        }

        sb.append(formatDataType(argument.getDataType()));
    }

    /**
     * Formatting goes through DataTypeUtils with formatPrecision as the precision callback, which
     * subclasses can override.
     */
    protected String formatDataType(DataType type) {
        return DataTypeUtils.defaultFormatDataType(type, this::formatPrecision);
    }

    protected String formatPrecision(DataType dataType) {
        // The precision must be non-null whenever this runs, because toString is called on it.
        return dataType.getPrecision().toString();
    }

    protected void appendArgumentDefinitions(StringBuilder sb) {
        var arguments = objectWithArguments.getArguments();
        for (var i = 0; i < arguments.size(); i++) {
            if (i > 0) {
                sb.append(',').append("\n");
            }

            var arg = arguments.get(i);

            appendArgumentDefinition(sb, arg);
        }
    }
    
    private void appendHeader(StringBuilder sb) {
        appendCreateStatement(sb);
        sb
            .append(' ').append(getRoutinePathWithoutSignature());
        appendArguments(sb);
    }

    /**
     * With arguments, the list opens on a new line and each argument gets its own line: path, then
     * (, the definitions, and ) on separate lines. Without arguments, () follows directly after
     * the path.
     */
    private void appendArguments(StringBuilder sb) {
        if (objectWithArguments.hasArguments()) {
            sb.append("\n");
        }
        sb.append('(');
        if (objectWithArguments.hasArguments()) {
            sb.append("\n");
            appendArgumentDefinitions(sb);
            sb.append("\n");
        }
        sb.append(')');
    }

    private void appendCreateStatement(StringBuilder sb) {
        sb
            .append(getCreate())
            .append(' ').append(getEntityType());
    }

    private void appendArgumentDefinition(StringBuilder sb, RoutineArgument argument) {
        sb.append("    ");
        if (appendArgumentName(argument, sb)) {
            sb.append(' ');
        }
        appendArgumentType(argument, sb);
    }

    protected void appendComments(StringBuilder sb) {
    }
}
