/*
 * Models a scalar function in a schema: a verified FQN whose last component carries a routine
 * extra object (id, named arguments and signature), an argument list, a return type, properties
 * and a description. The built-in flag in the properties gates every capability, so canCreate,
 * canRename and canDrop are all false for a built-in function. Rename and drop SQL use the
 * FUNCTION keyword with the schema-qualified path from IcebergSnowflakeRoutine.getSqlPath. Data
 * types are formatted with the shared default formatter.
 */
package com.quabevel.pro.platform.iceberg.core.model.routine;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;

import java.util.List;

public class IcebergSnowflakeScalarFunction implements IcebergSnowflakeRoutine,
        ScalarFunction,
        HasDescription {

    private final DbObjectFqn fqn;
    private final List<IcebergSnowflakeRoutineArgument> arguments;
    private final BaseDataType returnType;
    private final IcebergSnowflakeRoutineProperties routineProperties;
    private final String description;

    /**
     * Create a  Scalar Function instance.
     *
     * @param fqn               - object primary key.
     * @param arguments         - list of arguments
     * @param returnType        - return type
     * @param routineProperties - routine properties
     * @param description       - routine description
     */
    public IcebergSnowflakeScalarFunction(DbObjectFqn fqn,
                                          List<IcebergSnowflakeRoutineArgument> arguments,
                                          BaseDataType returnType,
                                          IcebergSnowflakeRoutineProperties routineProperties,
                                          String description) {

        // The FQN is verified before any other field is set, the same check fqn() applies.
        this.fqn = verifyScalarFunctionFqn(fqn);
        // List.copyOf stores an unmodifiable copy, so later changes to the caller's list do not
        // reach this object. It throws NullPointerException if the list or any element is null.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.routineProperties = routineProperties;
        this.description = description;
    }

    /**
     * Create a function object's FQN object based on parent provided as FQN object.
     *
     * @param functionName - function name
     * @param id           - function id
     * @param schemaFqn    - schema FQN object
     * @return created FQN
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn,
                                  DbObjectName functionName,
                                  String id,
                                  String argumentsWithNames,
                                  String signature) {

        // Appends a component that carries a RoutineExtraObject holding id, argumentsWithNames and
        // signature, then verifies the result. The id stored here is what getSqlPath later joins
        // after the schema name.
        return verifyScalarFunctionFqn(schemaFqn
                .append(new FqnComponentWithExtraObject(functionName, EntityCategory.SCALAR_FUNCTIONS,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        // A built-in function cannot be renamed; the flag comes from the routine properties, so
        // those must be present when this is called.
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // The lambda ignores its argument and always yields the parent schema's name followed by a
        // dot and a space. APPEND_SEMICOLON is passed to the generator here, while generateDrop
        // passes no such option.
        return DefaultRenameSqlGenerator.generateRename("FUNCTION", getSqlPath(metadataReader),
                v -> getFqn().getParentObjectNameOrThrow().getName() + ". ", AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        // Drop is refused for built-in functions by the same flag that gates rename and create.
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // For schema S and id f1 the path passed with the FUNCTION keyword is S.f1.
        return DefaultDropSqlGenerator.generateDrop("FUNCTION", getSqlPath(metadataReader));
    }

    @Override
    public boolean canCreate(MetadataReader metadataReader) {
        // Create is refused for built-ins in the same way as rename and drop.
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String formatDataType(DataType dataType) {
        // Delegates to the shared default formatter, so this class adds no type formatting of its
        // own.
        return DataTypeUtil.defaultFormatDataType(dataType);
    }


    /**
     * Public so other code can run the same check. SCALAR_FUNCTIONS is given both as the category
     * list passed first and as the last step of the expected database, schema, scalar function
     * path.
     */
    public static DbObjectFqn verifyScalarFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(
                List.of(EntityCategory.SCALAR_FUNCTIONS),
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.SCALAR_FUNCTIONS);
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
    public BaseDataType getReturnType() {
        return returnType;
    }

    public IcebergSnowflakeRoutineProperties getRoutineProperties() {
        return routineProperties;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
