/*
 * Models a Redshift table function, whose result is a list of return columns instead of a single
 * type. It produces only create SQL, through the same RedshiftFunctionDdlGenerator used for scalar
 * functions. The constructor and the static fqn helper both check its name against the
 * SYSTEM_TABLE_FUNCTIONS category under a database and schema, even though the helper is named
 * verifyScalarFunctionFqn. It implements Creatable but neither the rename nor the drop interface.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.regular;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.routine.TableFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.RedshiftFunctionDdlGenerator;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class RedshiftTableFunction implements TableFunction, HasDescription, RedshiftRegularFunction, Creatable {
    private final DbObjectFqn fqn;
    private final String description;
    private PostgresPlatformFunctionProperties properties;
    private final List<PostgresPlatformRoutineArgument> arguments;
    private final List<ReturnColumn> returnColumns;

    @Builder(setterPrefix = "with")
    public RedshiftTableFunction(DbObjectFqn fqn,
                                 String description,
                                 PostgresPlatformFunctionProperties properties,
                                 List<PostgresPlatformRoutineArgument> arguments,
                                 List<ReturnColumn> returnColumns) {
        this.fqn = verifyScalarFunctionFqn(fqn);
        this.description = description;
        this.properties = properties;
        // List.copyOf gives an unmodifiable copy and rejects a null list or element; returnColumns
        // on the next line is instead kept as the caller's own list.
        this.arguments = List.copyOf(arguments);
        this.returnColumns = returnColumns;
    }

    /**
     * Unlike RedshiftScalarFunction.fqn, there is no system-schema switch: the appended component
     * always gets SYSTEM_TABLE_FUNCTIONS along with the RoutineExtraObject of id,
     * argumentsWithNames and signature.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn,
                                  DbObjectName routineName,
                                  String id,
                                  String argumentsWithNames,
                                  String signature) {
        return verifyScalarFunctionFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                EntityCategory.SYSTEM_TABLE_FUNCTIONS,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }


    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // The same generator class as for scalar functions; its constructor accepts this table
        // function as well.
        return new RedshiftFunctionDdlGenerator(this, metadataReader).generate();
    }

    /**
     * Allows only SYSTEM_TABLE_FUNCTIONS as the leaf category and expects database, schema, then
     * that category as the path.
     */
    private static DbObjectFqn verifyScalarFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(
                List.of(EntityCategory.SYSTEM_TABLE_FUNCTIONS),
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                List.of(EntityCategory.SYSTEM_TABLE_FUNCTIONS)
        );
    }
}
