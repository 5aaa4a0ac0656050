/*
 * Models a table function placed under a database and schema, holding its arguments, return
 * columns, routine properties and description as fields that never change after construction. Both
 * the constructor and the static fqn factory pass the identifier through verifyTableFunctionFqn,
 * so an instance cannot hold an FQN of another shape. The routine properties decide whether
 * rename, drop and create are offered, and the rename and drop SQL builders take the object path
 * from getSqlPath.
 */
package com.quabevel.pro.platform.iceberg.core.model.routine;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.routine.TableFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;

import java.util.List;

@SuppressWarnings("R1L005")
public class IcebergSnowflakeTableFunction
        implements IcebergSnowflakeRoutine, TableFunction, HasDescription {
    private final DbObjectFqn fqn;
    private final List<IcebergSnowflakeRoutineArgument> arguments;
    private final List<ReturnColumn> returnColumns;
    private final IcebergSnowflakeRoutineProperties routineProperties;
    private final String description;

    public IcebergSnowflakeTableFunction(
            DbObjectFqn fqn,
            List<IcebergSnowflakeRoutineArgument> arguments,
            List<ReturnColumn> returnColumns,
            IcebergSnowflakeRoutineProperties routineProperties,
            String description) {
        this.fqn = verifyTableFunctionFqn(fqn);
        // List.copyOf takes an unmodifiable snapshot, so later changes to the caller's lists do
        // not reach this object; a null list or a null element throws NullPointerException.
        this.arguments = List.copyOf(arguments);
        this.returnColumns = List.copyOf(returnColumns);
        this.routineProperties = routineProperties;
        this.description = description;
    }

    /**
     * Appends one table-function component to the given schema FQN; the id, the argument text with
     * names and the signature travel with that component as a RoutineExtraObject, and the result
     * is verified before it is returned.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName functionName, String id, String argumentsWithNames, String signature) {
        return verifyTableFunctionFqn(schemaFqn.append(
                new FqnComponentWithExtraObject<>(
                        functionName,
                        EntityCategory.TABLE_FUNCTIONS,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        // Built-in routines are reported as neither renamable, droppable nor creatable; the same
        // isBuiltIn check guards all three operations.
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // The statement uses the FUNCTION keyword and getSqlPath for the current name; the lambda
        // ignores its argument and derives its text from the FQN's parent object name, which
        // throws if the FQN has no parent.
        return DefaultRenameSqlGenerator.generateRename(
                "FUNCTION",
                getSqlPath(metadataReader),
                l -> getFqn().getParentObjectNameOrThrow().getName() + ". ",
                AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("FUNCTION", getSqlPath(metadataReader));
    }

    @Override
    public boolean canCreate(MetadataReader metadataReader) {
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String formatDataType(DataType dataType) {
        return DataTypeUtil.defaultFormatDataType(dataType);
    }

    public static DbObjectFqn verifyTableFunctionFqn(DbObjectFqn fqn) {
        // The three trailing categories give the nesting this FQN must have, database then schema
        // then table function, which matches the schema FQN that the static fqn factory appends
        // to.
        return fqn.verifyWithId(
                List.of(EntityCategory.TABLE_FUNCTIONS),
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.TABLE_FUNCTIONS);
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public List<IcebergSnowflakeRoutineArgument> getArguments() {
        return arguments;
    }

    @Override
    public List<ReturnColumn> getReturnColumns() {
        return returnColumns;
    }

    public IcebergSnowflakeRoutineProperties getRoutineProperties() {
        return routineProperties;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
