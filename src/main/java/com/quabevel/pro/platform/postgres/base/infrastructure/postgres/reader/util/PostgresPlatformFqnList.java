package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.infrastructure.reader.FqnList;

import java.util.List;

/**
 * Encapsulates fqn list of the same schema.
 */
public final class PostgresPlatformFqnList extends FqnList {

    private PostgresPlatformFqnList(final DbObjectFqn schemaFqn) {
        super(schemaFqn);
    }

    private PostgresPlatformFqnList(
        final DbObjectFqn schemaFqn, final FqnComponent objectComponent, final List<DbObjectFqn> fqns) {
        super(schemaFqn, objectComponent, fqns);
    }

    public DbObjectFqn getSchemaFqn() {
        // The schema is stored as the metadata root of the base list.
        return metadataRootFqn;
    }

    /**
     * Creates an empty fqn list for a schema.
     *
     * @param schemaFqn - schema fqn for a list of object fqns
     * @return new fqn list
     */
    public static PostgresPlatformFqnList getFqnListForSchema(final DbObjectFqn schemaFqn) {
        return new PostgresPlatformFqnList(schemaFqn);
    }

    /**
     * Creates fqn list containing a single object.
     *
     * @param objectInSchemaFqn - object fqn in schema
     * @return new fqn list containing a single object
     */
    public static PostgresPlatformFqnList getFqnListForObject(final DbObjectFqn objectInSchemaFqn) {
        // The empty operation string only feeds the batch error messages, which a one-element list
        // never reaches.
        return getFqnListForObjects(List.of(objectInSchemaFqn), "");
    }

    /**
     * Creates fqn list from a batch of objects from the same schema.
     *
     * @param objectInSchemaFqns - object fqns in the same schema
     * @param operation - operation for exception reporting if objects are not in the same schema
     * @return new fqn list containing the given objects
     */
    public static PostgresPlatformFqnList getFqnListForObjects(
        final List<DbObjectFqn> objectInSchemaFqns, final String operation) {
        // A single object skips the schema-category check in getSchemaFqn, so its parent may be
        // any category; larger batches must share one parent of category SCHEMAS.
        var schemaFqn = objectInSchemaFqns.size() == 1
            ? objectInSchemaFqns.get(0).getParentFqnOrThrow()
            : getSchemaFqn(objectInSchemaFqns, operation);
        // An empty list fails here with "DB Object FQN list is empty", but only after getSchemaFqn
        // has already thrown on its own for an empty batch.
        return objectInSchemaFqns.stream()
            .findFirst()
            .map(fqn ->
                new PostgresPlatformFqnList(
                    schemaFqn, objectInSchemaFqns.size() > 1 ? null : fqn.getLastComponentOrThrow(), objectInSchemaFqns
                )
            )
            .orElseThrow(() -> new QuabevelRuntimeException("DB Object FQN list is empty"));
    }

    private static DbObjectFqn getSchemaFqn(final List<DbObjectFqn> fqns, final String operation) {
        var parentFqns = fqns.stream()
            .map(DbObjectFqn::getParentFqnOrThrow)
            .distinct()
            .toList();
        // Duplicates collapse through distinct(), so many objects under one schema give exactly
        // one parent here.
        if (parentFqns.size() > 1) {
            throw new QuabevelRuntimeException(Messages.getMoreThanOneParentObjectInBatchReadingOperation(
                operation, EntityCategory.SCHEMAS));
        }
        // An empty input reaches this point with no parents, and get(0) throws
        // IndexOutOfBoundsException.
        var parentFqn = parentFqns.get(0);
        if (parentFqn.getCategoryOrThrow() != EntityCategory.SCHEMAS) {
            throw new QuabevelRuntimeException(Messages.getInvalidParentInBatchReadingOperation(
                operation, parentFqn.getCategoryOrThrow(), EntityCategory.SCHEMAS
            ));
        }
        return parentFqn;
    }
}
