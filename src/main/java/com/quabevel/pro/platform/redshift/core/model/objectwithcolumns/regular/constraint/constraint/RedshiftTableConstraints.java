/*
 * Groups the constraints cached for one table, namely at most one primary key plus lists of
 * foreign keys, referenced-by entries and unique keys, and looks one up by path. getConstraint
 * branches on the category of the last path component: a primary-key lookup returns the single key
 * or throws if there is none, the list categories scan their list for an equal path, and any other
 * category throws.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import lombok.Getter;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Optional;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.redshift.core.model.Messages.getConstraintIsNotFoundInTableConstraintCacheMessage;
import static com.quabevel.pro.platform.redshift.core.model.Messages.getConstraintIsNotSupportedByTableConstraintCacheMessage;

@Getter
public class RedshiftTableConstraints {
    /**
     * Shared instance for a table with no constraints: a primary-key lookup on it throws, and
     * lookups in the other supported categories return an empty Optional.
     */
    public static final RedshiftTableConstraints EMPTY_TABLE_CONSTRAINTS = new RedshiftTableConstraints(null, List.of(), List.of(), List.of());

    private final RedshiftPrimaryKey primaryKey;
    private final List<RedshiftForeignKey> foreignKeys;
    private final List<RedshiftReferencedBy> referencedBys;
    private final List<RedshiftUniqueKey> uniqueKeys;

    /**
     * Names the constructor parameters so bean-aware tools can map properties to them by name.
     */
    @ConstructorProperties({"primaryKey", "foreignKeys", "referencedBys", "uniqueKeys"})
    public RedshiftTableConstraints(final RedshiftPrimaryKey primaryKey, final List<RedshiftForeignKey> foreignKeys,
            final List<RedshiftReferencedBy> referencedBys, final List<RedshiftUniqueKey> uniqueKeys) {
        this.primaryKey = primaryKey;
        this.foreignKeys = foreignKeys;
        this.referencedBys = referencedBys;
        this.uniqueKeys = uniqueKeys;
    }

    public Optional<DbObject> getConstraint(DbObjectFqn constraintFqn) {
        if (constraintFqn.getCategoryOrThrow() == PRIMARY_KEYS) {
            // A missing primary key is reported as an error, not as an empty Optional, unlike a
            // missing list entry.
            if (primaryKey == null) {
                throw new QuabevelRuntimeException(getConstraintIsNotFoundInTableConstraintCacheMessage(constraintFqn));
            }
            return Optional.of(primaryKey);
        }
        if (constraintFqn.getCategoryOrThrow() == UNIQUE_KEYS) {
            return findConstraintInList(constraintFqn, uniqueKeys);
        }
        if (constraintFqn.getCategoryOrThrow() == FOREIGN_KEYS) {
            return findConstraintInList(constraintFqn, foreignKeys);
        }
        if (constraintFqn.getCategoryOrThrow() == REFERENCED_BY) {
            return findConstraintInList(constraintFqn, referencedBys);
        }
        // Any category other than the four handled above is rejected with an exception.
        throw new QuabevelRuntimeException(getConstraintIsNotSupportedByTableConstraintCacheMessage(constraintFqn));
    }

    /**
     * Scans the list in order and returns the first constraint whose path equals the requested
     * one, so with duplicate paths the earlier entry wins. The cast only widens the element type
     * to DbObject for the Optional. A null list would fail here, which is why
     * EMPTY_TABLE_CONSTRAINTS uses empty lists.
     */
    private static <T extends DbObject> Optional<DbObject> findConstraintInList(DbObjectFqn constraintFqn, List<T> constraints) {
        return constraints.stream()
                .filter(o -> o.getFqn().equals(constraintFqn))
                .map(DbObject.class::cast)
                .findFirst();
    }
}
