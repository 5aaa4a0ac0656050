/*
 * Wraps a list of FQNs that still need querying, such as the parents DbObjectComponentCache has
 * nothing cached for, and returns subsets of it chosen by a predicate or by category.
 */
package com.quabevel.pro.platform.infrastructure.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.function.Predicate;

public class FqnsToQuery {

    private final List<DbObjectFqn> fqns;

    @ConstructorProperties("fqns")
    public FqnsToQuery(final List<DbObjectFqn> fqns) {
        this.fqns = fqns;
    }

    public boolean isEmpty() {
        return fqns.isEmpty();
    }

    public List<DbObjectFqn> getFqns(Predicate<DbObjectFqn> filter) {
        // An empty list returns an immutable empty list without building a stream. Otherwise the
        // result is a new filtered list in the original order.
        return fqns.isEmpty() ? List.of() : fqns.stream()
                .filter(filter)
                .toList();
    }

    public List<DbObjectFqn> getObjectFqns(EntityCategory... category) {
        // The match test is left to DbObjectFqn.isObject, while getFqnsWithCategory below uses
        // containsCategory instead.
        return getFqns(fqn -> fqn.isObject(category));
    }

    public List<DbObjectFqn> getFqnsWithCategory(EntityCategory... category) {
        return getFqns(fqn -> fqn.containsCategory(category));
    }

    public List<DbObjectFqn> getFqns() {
        return fqns;
    }
}
