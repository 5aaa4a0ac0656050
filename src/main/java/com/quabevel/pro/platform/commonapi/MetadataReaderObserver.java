/*
 * Callbacks that a metadata reader invokes after reading objects. Each callback returns what it
 * received, so the call can wrap the read result.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public interface MetadataReaderObserver {
    <O extends DbObject> List<O> onObjectsRead(Collection<DbObjectFqn> fqns, List<O> objects);

    /**
     * Adapts a single lookup to the list form. A null object becomes an empty list, meaning that
     * nothing was found for the FQN, and the object is returned as given.
     */
    default DbObject onObjectRead(DbObjectFqn fqn, final DbObject object) {
        onObjectsRead(List.of(fqn), object == null ? List.of() : List.of(object));
        return object;
    }

    <O extends DbObject> List<O> onObjectChildrenRead(DbObjectFqn parent, EntityCategory category, List<O> objects);

    void triggerIndexRefresh();

    void setNormalizerSupplier(final Supplier<SqlIdentifierNormalizer> normalizerSupplier);
}
