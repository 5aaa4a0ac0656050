/*
 * Holds the metadata root FQN together with either a single object FQN and its last component, or
 * a list of FQNs. getContextFqn chooses which of these a read should run against.
 */
package com.quabevel.pro.platform.infrastructure.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.beans.ConstructorProperties;
import java.util.List;

public class FqnList {
    protected final DbObjectFqn metadataRootFqn;
    private final FqnComponent objectComponent;
    private final List<DbObjectFqn> fqns;

    /**
     * objectComponent is null here, so getObjectName throws NullPointerException on such an
     * instance.
     */
    protected FqnList(DbObjectFqn metadataRootFqn) {
        this(metadataRootFqn, null, List.of());
    }

    protected FqnList(DbObjectFqn metadataRootFqn, DbObjectFqn singleFqn) {
        // The object component is the last component of the single FQN, which getObjectName then
        // uses.
        this(metadataRootFqn, singleFqn.getLastComponentOrThrow(), List.of(singleFqn));
    }

    @ConstructorProperties({"metadataRootFqn", "objectComponent", "fqns"})
    public FqnList(final DbObjectFqn metadataRootFqn, final FqnComponent objectComponent, final List<DbObjectFqn> fqns) {
        this.metadataRootFqn = metadataRootFqn;
        this.objectComponent = objectComponent;
        this.fqns = fqns;
    }

    public DbObjectName getObjectName() {
        return objectComponent.getObjectName();
    }

    public boolean isList() {
        // Any size other than one counts as a list, so zero FQNs gives true, one gives false and
        // three give true.
        return fqns.size() != 1;
    }

    public boolean hasFqns() {
        return !fqns.isEmpty();
    }

    public List<DbObjectName> getObjectNames() {
        return fqns.stream()
                .map(DbObjectFqn::getObjectNameOrThrow)
                .toList();
    }

    public DbObjectFqn getContextFqn() {
        // With exactly one FQN the context is that FQN. With zero or several it is the metadata
        // root, so a read covers the whole root.
        return isList() ? metadataRootFqn : fqns.get(0);
    }

    public FqnComponent getObjectComponent() {
        return objectComponent;
    }

    public List<DbObjectFqn> getFqns() {
        return fqns;
    }
}
