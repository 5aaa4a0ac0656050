/*
 * Models a Redshift scalar function, user-defined or system, and produces its create, rename and
 * drop SQL. Both construction and the static fqn helper verify the name against
 * SCALAR_FUNCTION_CATEGORY_LIST under a database and schema path. generateCreate hands the whole
 * object to RedshiftFunctionDdlGenerator. Rename and drop instead feed the SQL path resolved
 * through the MetadataReader to shared generators. canRename and canDrop return true only when the
 * category is SCALAR_FUNCTIONS.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.regular;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.RedshiftFunctionDdlGenerator;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class RedshiftScalarFunction
        implements ScalarFunction, RedshiftRegularFunction, HasDescription, Creatable, Renamable, Droppable {
    private final DbObjectFqn fqn;
    private final String description;
    private PostgresPlatformFunctionProperties properties;
    private final List<PostgresPlatformRoutineArgument> arguments;
    private final BaseDataType returnType;

    @Builder(setterPrefix = "with")
    public RedshiftScalarFunction(DbObjectFqn fqn,
                                  String description,
                                  PostgresPlatformFunctionProperties properties,
                                  List<PostgresPlatformRoutineArgument> arguments,
                                  BaseDataType returnType) {
        this.fqn = verifyScalarFunctionFqn(fqn);
        this.description = description;
        this.properties = properties;
        // List.copyOf keeps an unmodifiable copy that is detached from the caller's list; a null
        // list or a null element throws NullPointerException.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
    }

    /**
     * isSystemSchema picks the category of the appended component: true gives
     * SYSTEM_SCALAR_FUNCTIONS and false gives SCALAR_FUNCTIONS. Only SCALAR_FUNCTIONS is accepted
     * by isNonSystemScalarFunction, which gates rename and drop.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn,
                                  boolean isSystemSchema,
                                  DbObjectName routineName,
                                  String id,
                                  String argumentsWithNames,
                                  String signature) {
        return verifyScalarFunctionFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                isSystemSchema
                                        ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS
                                        : EntityCategory.SCALAR_FUNCTIONS,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        return new RedshiftFunctionDdlGenerator(this, metadataReader).generate();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        return DefaultRenameSqlGenerator.generateRenameFunctionSql(getSqlPath(metadataReader));
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        return isNonSystemScalarFunction();
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("FUNCTION", getSqlPath(metadataReader));
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        return isNonSystemScalarFunction();
    }

    /**
     * Shared gate for canRename and canDrop, which ignore their reader argument. Only
     * SCALAR_FUNCTIONS from getCategory yields true; SYSTEM_SCALAR_FUNCTIONS or any other category
     * gives false.
     */
    private boolean isNonSystemScalarFunction() {
        return this.getCategory() == EntityCategory.SCALAR_FUNCTIONS;
    }

    /**
     * Uses the scalar category list both as the allowed leaf categories and as the last path
     * element after databases and schemas.
     */
    private static DbObjectFqn verifyScalarFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(
                EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST,
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST
        );
    }
}
