package com.quabevel.pro.platform.api.infrastructure.reader;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Reads database metadata given from FQNs.
 * <p>
 * The implementation is typically device/platform specific.
 */
public interface MetadataReader {
  /**
   * Run given reader against the default metadata reader
   *
   * @param reader the reader function that runs against the default metadata reader
   * @param <T> the returned object type
   * @return the read object
   * @throws QuabevelRuntimeException whenever any exception is thrown, it is wrapped into
   *     {@link com.quabevel.pro.common.exceptions.QuabevelRuntimeException}.
   */
  <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(Function<M, T> reader);

  <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(DbObjectFqn fqn, Consumer<M> runner);

  <T, M extends MetadataReader> T connectAndRead(
      DbObjectFqn fqn,
      Function<Exception, T> connectionExceptionProcessor,
      Function<M, T> reader
  );

  /**
   * Any connection exception is rethrown as a runtime exception instead of being turned into a
   * result.
   */
  default <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(DbObjectFqn fqn, Function<M, T> reader) {
    return connectAndRead(fqn, e -> {
      throw CommonUtils.getRuntimeException(e);
    }, reader);
  }

  <R extends DbObjectFqnResult> List<R> groupByReadingContextAndRead(Collection<DbObjectFqn> fqns,
      GroupedFqnReader<R> reader);

  ConnectedProduct getConnectedProduct();

  /**
   * Reads the metadata object (schema object) that is referred by the given FQN, optionally with all of its reachable descendant metadata objects.
   *
   * @param fqn the FQN to the metadata object in question.
   * @return the metadata object that is referred by the given FQN, optionally with all of its reachable descendant metadata objects.
   */
  Optional<DbObject> readByFqn(DbObjectFqn fqn);

  /**
   * Reads the metadata objects (schema objects) that are referred by the given FQNs, optionally with all of its reachable descendant metadata objects.
   * Might read columns in batch to optimize performance.
   *
   * @param fqns the FQNs to the metadata objects in question
   * @return the metadata objects that are referred by the given FQNs, optionally with all of its reachable descendant metadata objects.
   */
  List<DbObject> readByFqns(Collection<DbObjectFqn> fqns);

  /**
   * returns sql identifier normalizer
   *
   * @return sql identifier normalizer
   */
  SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow();

  /**
   * An absent object is treated as deleted since it was requested, and reported with the
   * object-does-not-exist message.
   */
  default DbObject readByFqnOrThrow(DbObjectFqn fqn) {
    return readByFqn(fqn)
        .orElseThrow(() -> new QuabevelRuntimeException(
            com.quabevel.pro.platform.api.model.Messages.getObjectDoesNotExistAnyMoreMessage(fqn)));
  }

  void cacheComponentsBeforeGeneratingScript(
      List<ObjectWithSelectedComponents> objectWithComponentList, SqlKind crudOperation);

  /**
   * By default only table columns count as components; readers may override for other component
   * kinds.
   */
  default boolean isComponentFqn(DbObjectFqn fqn) {
    return fqn.isObject(EntityCategory.TABLE_COLUMNS);
  }

  /**
   * Read objects and verify that the list of read objects is equal to the list of requested.
   *
   * @param fqns full qualified names (@see DbObjectFqn) to read.
   * @return list of read objects.
   */
  default List<DbObject> readByFqnsAndVerify(Collection<DbObjectFqn> fqns) {
    // Verification compares the FQNs of the read objects with the requested ones, so a missing or
    // extra object fails here, not at the caller.
    var result = readByFqns(fqns);
    DbObjectUtil.verifyActualDbObjectList(result.stream().map(DbObject::getFqn).toList(), fqns);

    return result;
  }

  /**
   * Reads component database objects from a given (parent) FQN.
   *
   * @param fqn the FQN to the parent metadata object that holds these components
   * @param components the type of components to read, see {@link EntityCategory}
   * @return the list of read object components, e.g. the columns of a table.
   */
  List<ComponentDbObject> readComponentsByFqn(DbObjectFqn fqn, EntityCategory components);

  /**
   * Returns a new unmodifiable list; the input list is left unchanged.
   */
  default <T extends DbObject> List<T> sortDbObjects(List<T> objects) {
    return objects.stream()
        .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
        .toList();
  }

  default <T extends DbObject> List<T> queryAndSort(Supplier<List<T>> query) {
    return sortDbObjects(query.get());
  }

  default List<DbObjectName> sortDbObjectNames(List<DbObjectName> names) {
    // Compares case-insensitively first and falls back to case-sensitive order, so names differing
    // only in case still get a stable order.
    return names.stream()
        .sorted((n1, n2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(n1.getUnquotedName(),
            n2.getUnquotedName()))
        .toList();
  }

  void triggerIndexRefresh();
}
