/*
 * Builds FqnList instances scoped to one Redshift schema, either for a whole schema or for objects
 * that all sit in one schema. For objects, the factories derive the schema FQN from the objects'
 * parents. They pass it, with a single-object component or null, and the object list to the
 * inherited constructors. getSchemaFqn returns the inherited metadataRootFqn as that schema.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.infrastructure.reader.FqnList;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;

import java.util.List;

public final class RedshiftFqnList extends FqnList {
    private RedshiftFqnList(DbObjectFqn schemaFqn) {
        super(schemaFqn);
    }

    private RedshiftFqnList(DbObjectFqn schemaFqn, FqnComponent objectComponent, List<DbObjectFqn> fqns) {
        super(schemaFqn, objectComponent, fqns);
    }

    public DbObjectFqn getSchemaFqn() {
        return metadataRootFqn;
    }

    public static RedshiftFqnList getRedshiftFqnListForSchema(DbObjectFqn schemaFqn) {
        return new RedshiftFqnList(schemaFqn);
    }

    /**
     * The empty operation name only appears in getSchemaFqn's error messages, which a one-element
     * list never reaches.
     */
    public static RedshiftFqnList getRedshiftFqnListForObject(DbObjectFqn objectInSchemaFqn) {
        return getRedshiftFqnListForObjects(List.of(objectInSchemaFqn), "");
    }

    public static RedshiftFqnList getRedshiftFqnListForObjects(List<DbObjectFqn> objectInSchemaFqns,
                                                               String operation) {
        // With one FQN, the parent is taken as the schema without a category check. With several,
        // getSchemaFqn checks that they share one parent and that it is a schema.
        DbObjectFqn schemaFqn = (objectInSchemaFqns.size() == 1)
            ? objectInSchemaFqns.get(0).getParentFqnOrThrow()
            : getSchemaFqn(objectInSchemaFqns, operation);
        // The object component is the last component of the FQN when one object is given, and null
        // for a batch; for example, two tables in one schema produce a list holding that schema,
        // no single component and both FQNs.
        return objectInSchemaFqns.stream().findFirst()
            .map(fqn -> new RedshiftFqnList(schemaFqn,
                objectInSchemaFqns.size() > 1
                    ? null
                    : fqn.getLastComponentOrThrow(),
                objectInSchemaFqns))
            .orElseThrow(() -> new QuabevelRuntimeException("DB Object FQN list is empty"));
    }

    /**
     * distinct relies on DbObjectFqn equality, so objects under the same schema collapse to one
     * parent. Parents from two schemas raise the more-than-one-parent message. A single parent of
     * a non-schema category raises the invalid-parent message with its actual category.
     */
    private static DbObjectFqn getSchemaFqn(List<DbObjectFqn> fqns, String operation) {
        List<DbObjectFqn> parentFqns = fqns.stream()
            .map(DbObjectFqn::getParentFqnOrThrow).distinct().toList();
        if (parentFqns.size() > 1) {
            throw new QuabevelRuntimeException(Messages.getMoreThanOneParentObjectInBatchReadingOperation(operation,
                RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY));
        }
        DbObjectFqn parentFqn = parentFqns.get(0);
        if (!parentFqn.isObject(RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY)) {
            throw new QuabevelRuntimeException(Messages.getInvalidParentInBatchReadingOperation(operation,
                parentFqn.getCategoryOrThrow(),
                RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY));
        }

        return parentFqn;
    }
}
