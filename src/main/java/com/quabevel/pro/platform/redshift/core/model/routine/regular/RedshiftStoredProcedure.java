/*
 * Models a Redshift stored procedure with its fully qualified name, Redshift-specific properties
 * and argument list, and produces its create, rename and drop SQL. Names are verified against the
 * database, schema and STORED_PROCEDURES path in both the constructor and the static fqn helper.
 * Creation is delegated to RedshiftStoredProcedureDdlGenerator with this object and the
 * MetadataReader. Rename and drop pass the reader-resolved SQL path to the shared generators.
 * Unlike the function models, it carries no description or return type.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.regular;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.StoredProcedure;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.RedshiftStoredProcedureDdlGenerator;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class RedshiftStoredProcedure implements StoredProcedure, RedshiftRegularRoutine, Creatable, Renamable, Droppable {
    private final DbObjectFqn fqn;

    /**
     * Typed as RedshiftStoredProcedureProperties, which satisfies getProperties from
     * RedshiftRegularRoutine and adds the nonAtomic flag.
     */
    private final RedshiftStoredProcedureProperties properties;

    private final List<PostgresPlatformRoutineArgument> arguments;

    @Builder(setterPrefix = "with")
    public RedshiftStoredProcedure(DbObjectFqn fqn,
                                   RedshiftStoredProcedureProperties properties,
                                   List<PostgresPlatformRoutineArgument> arguments) {
        this.fqn = verifyProcedureFqn(fqn);
        this.properties = properties;
        // Unmodifiable copy of the caller's list; a null list or a null element throws
        // NullPointerException.
        this.arguments = List.copyOf(arguments);
    }

    /**
     * Appends a STORED_PROCEDURES component to the schema fqn, carrying the routine name and a
     * RoutineExtraObject of id, argumentsWithNames and signature, then verifies the result exactly
     * as the constructor does.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn,
                                  DbObjectName routineName,
                                  String id,
                                  String argumentsWithNames,
                                  String signature) {
        return verifyProcedureFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                EntityCategory.STORED_PROCEDURES,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // A new generator is created per call from this procedure and the reader.
        return new RedshiftStoredProcedureDdlGenerator(this, metadataReader).generate();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Uses the procedure-specific rename generator rather than the function one used by
        // RedshiftScalarFunction, on the path resolved through the reader.
        return DefaultRenameSqlGenerator.generateRenameProcedureSql(getSqlPath(metadataReader));
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // Passes PROCEDURE so the shared drop generator targets a procedure at the reader-resolved
        // SQL path.
        return DefaultDropSqlGenerator.generateDrop("PROCEDURE", getSqlPath(metadataReader));
    }

    private static DbObjectFqn verifyProcedureFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(
                List.of(EntityCategory.STORED_PROCEDURES),
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.STORED_PROCEDURES
        );
    }
}
