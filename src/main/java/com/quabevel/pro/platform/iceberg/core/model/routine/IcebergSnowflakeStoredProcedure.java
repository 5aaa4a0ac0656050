/*
 * Models a stored procedure in a schema: a verified FQN whose last component carries a routine
 * extra object (id, named arguments and signature), an argument list, a return type, properties
 * and a description. It also implements HasScalarResult, and its return type is held as a single
 * BaseDataType. The built-in flag gates every capability, so canCreate, canRename and canDrop are
 * all false for a built-in procedure. Rename and drop SQL use the PROCEDURE keyword with the
 * schema-qualified path from IcebergSnowflakeRoutine.getSqlPath.
 */
package com.quabevel.pro.platform.iceberg.core.model.routine;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.HasScalarResult;
import com.quabevel.pro.platform.api.model.routine.StoredProcedure;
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

public class IcebergSnowflakeStoredProcedure implements IcebergSnowflakeRoutine,
        StoredProcedure,
        HasScalarResult,
        HasDescription {

    private final DbObjectFqn fqn;
    private final List<IcebergSnowflakeRoutineArgument> arguments;
    private final BaseDataType returnType;
    private final IcebergSnowflakeRoutineProperties routineProperties;
    private final String description;

    /**
     * Create a  Stored Procedure instance.
     *
     * @param fqn               - object primary key.
     * @param arguments         - list of arguments
     * @param returnType        - return type
     * @param routineProperties - routine properties
     * @param description       - routine description
     */
    public IcebergSnowflakeStoredProcedure(DbObjectFqn fqn,
                                           List<IcebergSnowflakeRoutineArgument> arguments,
                                           BaseDataType returnType,
                                           IcebergSnowflakeRoutineProperties routineProperties,
                                           String description) {

        // The FQN is verified first, using the same stored-procedure check as fqn(), so every
        // instance holds a database, schema, procedure path.
        this.fqn = verifyStoredProcedureFqn(fqn);
        // List.copyOf keeps an unmodifiable copy independent of the caller's list. It throws
        // NullPointerException if the list or any element is null.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.routineProperties = routineProperties;
        this.description = description;
    }

    /**
     * Create a stored procedure object's FQN object based on parent provided as FQN object.
     *
     * @param procedureName     - procedure name
     * @param id                - procedure id
     * @param schemaFqn         - schema FQN object
     * @param argumentsWithNames - full list of stored procedure argument with names
     * @param signature         - full list of stored procedure argument types combined to one string
     * @return created FQN
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn,
                                  DbObjectName procedureName,
                                  String id,
                                  String argumentsWithNames,
                                  String signature) {

        // Appends a STORED_PROCEDURES component carrying a RoutineExtraObject built from id,
        // argumentsWithNames and signature, then verifies it. For schema S in database D with id
        // p1, getSqlPath later yields S.p1 and getRoutineFullPath yields D.S.p1.
        return verifyStoredProcedureFqn(schemaFqn
                .append(new FqnComponentWithExtraObject(procedureName, EntityCategory.STORED_PROCEDURES,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }


    @Override
    public boolean canRename(MetadataReader metadataReader) {
        // A built-in procedure cannot be renamed; the flag is read from the routine properties,
        // which must be present.
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // The lambda ignores its argument and always yields the parent schema's name followed by a
        // dot and a space. APPEND_SEMICOLON is passed to the generator here, while generateDrop
        // passes no such option.
        return DefaultRenameSqlGenerator.generateRename("PROCEDURE", getSqlPath(metadataReader),
                v -> getFqn().getParentObjectNameOrThrow().getName() + ". ", AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        // Drop is refused for built-in procedures by the same flag used for rename and create.
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // Only the PROCEDURE keyword and the schema-qualified path are supplied, with no semicolon
        // option.
        return DefaultDropSqlGenerator.generateDrop("PROCEDURE", getSqlPath(metadataReader));
    }

    @Override
    public boolean canCreate(MetadataReader metadataReader) {
        // Create is likewise refused for built-ins.
        return !getRoutineProperties().isBuiltIn();
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String formatDataType(DataType dataType) {
        // Uses the shared default data type formatting, as the scalar function does.
        return DataTypeUtil.defaultFormatDataType(dataType);
    }

    /**
     * Public static so the same check is reusable elsewhere. STORED_PROCEDURES is given both as
     * the category list passed first and as the last step of the expected path, which differs from
     * the scalar function check only in that category.
     */
    public static DbObjectFqn verifyStoredProcedureFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(
                List.of(EntityCategory.STORED_PROCEDURES),
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.STORED_PROCEDURES);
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
