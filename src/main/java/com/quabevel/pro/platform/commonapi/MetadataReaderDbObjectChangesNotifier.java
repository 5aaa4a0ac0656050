/*
 * Forwards the results of metadata reads to a DbObjectChangesNotifier, so that indexed objects
 * follow the database. For a lookup by FQNs, each requested FQN that came back is reported as
 * updated and each one missing from the result is reported as deleted. For a children read, the
 * whole child list is reported under the parent. Only indexable categories cause notifications,
 * and the read lists are returned unchanged so the observer can wrap a reader call.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.api.dbtree.treeview.ExtraTextGenerator;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.notify.DbObjectChangesNotifier;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class MetadataReaderDbObjectChangesNotifier implements MetadataReaderObserver {
  private final DbObjectChangesNotifier dbObjectChangesNotifier;
  private final ExtraTextGenerator extraTextGenerator;
  private final MetadataReaderMode metadataReaderMode;
  /**
   * The constructor does not set this field. setNormalizerSupplier must run before any update
   * notification, because notifyUpdated calls get() on it.
   */
  private Supplier<SqlIdentifierNormalizer> normalizerSupplier;

  public MetadataReaderDbObjectChangesNotifier(
      final DbObjectChangesNotifier dbObjectChangesNotifier,
      final ExtraTextGenerator extraTextGenerator, final MetadataReaderMode metadataReaderMode) {
    this.dbObjectChangesNotifier = dbObjectChangesNotifier;
    this.extraTextGenerator = extraTextGenerator;
    this.metadataReaderMode = metadataReaderMode;
  }

  @Override
  public <O extends DbObject> List<O> onObjectsRead(
      final Collection<DbObjectFqn> fqns, final List<O> objects) {
    // The last category in the FQNs' path decides indexing; when that category is not indexable,
    // no notification is sent.
    final List<EntityCategory> categoryPath = DbObjectUtil.getListPathOrThrow(fqns);
    final EntityCategory category = categoryPath.get(categoryPath.size() - 1);
    if (category.isIndexable()) {
      // Indexes the results by FQN. Collectors.toMap throws IllegalStateException if two read
      // objects share an FQN.
      Map<DbObjectFqn, O> resultSet =
          objects.stream().collect(Collectors.toMap(DbObject::getFqn, Function.identity()));
      fqns.stream()
          .forEach(
              fqn -> {
                // A requested FQN absent from the results is treated as deleted. Asking for A and
                // B and reading only A reports A as updated and B as deleted.
                final O object = resultSet.get(fqn);
                if (object == null) {
                  notifyDeleted(fqn);
                } else {
                  notifyUpdated(fqn, List.of(object));
                }
              });
    }
    return objects;
  }

  @Override
  public <O extends DbObject> List<O> onObjectChildrenRead(
      final DbObjectFqn parent, final EntityCategory category, final List<O> objects) {
    // Children go out in one call under the parent FQN; an empty list is still sent as an update.
    if (category.isIndexable()) {
      notifyUpdated(parent, objects);
    }
    return objects;
  }

  @Override
  public void triggerIndexRefresh() {
    dbObjectChangesNotifier.triggerIndexRefresh();
  }

  private void notifyDeleted(final DbObjectFqn fqn) {
    dbObjectChangesNotifier.notifyObjectDeleted(fqn, metadataReaderMode);
  }

  private <T extends DbObject> List<T> notifyUpdated(
      final DbObjectFqn rootFqn, final List<T> objects) {
    dbObjectChangesNotifier.notifyObjectsUpdated(
        rootFqn, objects, extraTextGenerator, normalizerSupplier.get(), metadataReaderMode);
    return objects;
  }

  @Override
  public void setNormalizerSupplier(final Supplier<SqlIdentifierNormalizer> normalizerSupplier) {
    this.normalizerSupplier = normalizerSupplier;
  }
}
