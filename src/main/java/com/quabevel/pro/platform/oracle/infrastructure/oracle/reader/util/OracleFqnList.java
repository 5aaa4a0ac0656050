/*
 * Builds FqnList instances rooted at an Oracle schema, either for a whole schema or for a set of
 * objects inside one schema. The object factories take the schema from the objects' parent FQNs.
 * When more than one object is given, they check that the objects share one parent and that the
 * parent has a non-public schema category. A single object name component is stored only when
 * exactly one object is requested.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.infrastructure.reader.FqnList;

import java.util.List;

import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getInvalidParentInBatchReadingOperation;
import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getMoreThanOneParentObjectInBatchReadingOperation;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES;

/**
 * Specializes {@link FqnList} for objects inside an Oracle schema and provides a few convenient factories.
 * <p>
 * Usage:
 * <pre>
 * OracleFqnList.getOracleFqnListForSchema(schemaFqn);
 * </pre>
 * </p>
 */
public final class OracleFqnList extends FqnList {

    private OracleFqnList(DbObjectFqn schemaFqn) {
        super(schemaFqn);
    }

    private OracleFqnList(
            DbObjectFqn schemaFqn,
            FqnComponent objectComponent,
            List<DbObjectFqn> fqns) {
        super(schemaFqn, objectComponent, fqns);
    }

    /**
     * metadataRootFqn is set through super by both constructors, so for this class it is always
     * the schema FQN.
     */
    public DbObjectFqn getSchemaFqn() {
        return metadataRootFqn;
    }

    public static OracleFqnList getOracleFqnListForSchema(
            DbObjectFqn schemaFqn) {
        return new OracleFqnList(schemaFqn);
    }

    /**
     * The single-object path never reaches getSchemaFqn, so the operation text used in its error
     * messages is not needed and is passed as "".
     */
    public static OracleFqnList getOracleFqnListForObject(DbObjectFqn objectInSchemaFqn) {
        return getOracleFqnListForObjects(List.of(objectInSchemaFqn), "");
    }

    /**
     * With one FQN, its parent is used directly, with no category check, and the object's last
     * component is kept. With several FQNs, getSchemaFqn validates the parents and the component
     * is null, meaning the list covers several objects. An empty list also goes to getSchemaFqn,
     * which throws because its parent list is empty.
     */
    public static OracleFqnList getOracleFqnListForObjects(List<DbObjectFqn> objectInSchemaFqns, String operation) {
        DbObjectFqn schemaFqn = objectInSchemaFqns.size() == 1
                ? objectInSchemaFqns.get(0).getParentFqnOrThrow()
                : getSchemaFqn(objectInSchemaFqns, operation);

        return objectInSchemaFqns.stream()
                .findFirst()
                .map(fqn -> new OracleFqnList(
                        schemaFqn,
                        objectInSchemaFqns.size() > 1
                                ? null
                                : fqn.getLastComponentOrThrow(),
                        objectInSchemaFqns))
                .orElseThrow(() -> new QuabevelRuntimeException("DB Object FQN list is empty"));
    }

    /**
     * distinct relies on DbObjectFqn equality, so [S.A, S.B] collapses to one parent S, while
     * [S.A, R.B] leaves two and throws, with the operation named in the message.
     */
    private static DbObjectFqn getSchemaFqn(List<DbObjectFqn> fqns, String operation) {
        var parentFqns = fqns.stream()
                .map(DbObjectFqn::getParentFqnOrThrow)
                .distinct()
                .toList();

        if (parentFqns.size() > 1) {
            throw new QuabevelRuntimeException(getMoreThanOneParentObjectInBatchReadingOperation(operation, SCHEMAS));
        }

        var parentFqn = parentFqns.get(0);

        if (parentFqn.getCategoryOrThrow().isNot(ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)) {
            throw new QuabevelRuntimeException(getInvalidParentInBatchReadingOperation(
                    operation, parentFqn.getCategoryOrThrow(), ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES));
        }

        return parentFqn;
    }
}
