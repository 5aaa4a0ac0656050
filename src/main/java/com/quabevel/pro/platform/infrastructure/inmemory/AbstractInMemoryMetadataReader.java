/*
 * Keeps database objects in memory, grouped by entity category, and answers metadata-reader calls
 * from those lists instead of a database. Each connect-style method runs the given callback at
 * once against this same instance, and reads only search the list for the requested category. FQN
 * matching goes through areFqnsEqual, which compares routine components by routine id. Subclasses
 * fill the store through the constructor or add and answer their own queries with the protected
 * child, count and lookup helpers.
 */
package com.quabevel.pro.platform.infrastructure.inmemory;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public abstract class AbstractInMemoryMetadataReader implements MetadataReader {
    /**
     * One list per category, in insertion order and without de-duplication, shared with
     * subclasses. A category that was never added has no key, so readers fall back to an empty
     * list.
     */
    protected final Map<EntityCategory, List<DbObject>> objectsByType = new HashMap<>();

    public AbstractInMemoryMetadataReader(final DbObject... objects) {
        for (DbObject obj : objects) {
            add(obj);
        }
    }

    @Override
    public void triggerIndexRefresh() {
    }

    public void add(final DbObject... objects) {
        for (DbObject object : objects) {
            // The list for a category is created when its first object arrives. Adding the same
            // object twice stores it twice, and lookups that use findFirst return the earlier
            // copy.
            List<DbObject> objectsList = objectsByType.computeIfAbsent(object.getCategory(), k -> new ArrayList<>());
            objectsList.add(object);
        }
    }

    @Override
    public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(Function<M, T> reader) {
        // The cast to M is unchecked and there is no connection to open, so the callback simply
        // runs on this reader and its exceptions pass straight through.
        return reader.apply((M) this);
    }

    @Override
    public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(DbObjectFqn fqn, Consumer<M> runnable) {
        runnable.accept((M) this);
    }

    @Override
    public <T, M extends MetadataReader> T connectAndRead(DbObjectFqn fqn, Function<Exception, T> connectionExceptionProcessor, Function<M, T> reader) {
        // connectionExceptionProcessor is never called, because nothing here can fail to connect.
        return reader.apply((M) this);
    }

    @Override
    public <R extends DbObjectFqnResult> List<R> groupByReadingContextAndRead(Collection<DbObjectFqn> fqns,
                                                                              GroupedFqnReader<R> reader) {
        // The whole collection goes to the reader in one call, with this instance as its only
        // reading context.
        return reader.read(fqns, this);
    }

    @Override
    public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
        // Only the list for the FQN's own category is searched. Matching uses areFqnsEqual, so a
        // routine FQN is found by routine id even when other parts of its extra object differ.
        return objectsByType.getOrDefault(fqn.getCategoryOrThrow(), List.of()).stream()
                .filter(e -> areFqnsEqual(e.getFqn(), fqn))
                .findFirst();
    }

    @Override
    public List<DbObject> readByFqns(Collection<DbObjectFqn> fqns) {
        // The category comes from the first FQN alone, so FQNs of other categories in the same
        // call are never found. An empty collection makes orElseThrow throw
        // NoSuchElementException. Here fqns.contains uses plain equals, not the routine-id
        // matching used by readByFqn.
        return objectsByType.getOrDefault(fqns.stream()
                                              .findFirst()
                                              .map(DbObjectFqn::getCategoryOrThrow)
                                              .orElseThrow(),
                                          List.of())
                .stream()
                .filter(e -> fqns.contains(e.getFqn()))
                .toList();
    }

    @Override
    public ConnectedProduct getConnectedProduct() {
        return new ConnectedProduct("Test database product", "Test product version", "Test driver name", "Test driver version");
    }

    @Override
    public SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow() {
        // Always throws, so no caller of this reader can get a normalizer.
        throw new UnsupportedOperationException();
    }

    @Override
    public void cacheComponentsBeforeGeneratingScript(List<ObjectWithSelectedComponents> objectsWithSelectedComponents, SqlKind sqlKind) {
    }

    /**
     * Gathers the direct children of parentFqn from each listed category. It then sorts them all
     * with DB_OBJECT_COMPARATOR, so the order of the categories passed in does not affect the
     * result order. Every object in those categories must have a parent FQN, because
     * getParentFqnOrThrow is called on each one.
     */
    protected <O extends DbObject> List<O> getChildren(DbObjectFqn parentFqn, EntityCategory... categories) {
        List<DbObject> result = new ArrayList<>();

        for (EntityCategory category : categories) {
            result.addAll(objectsByType.getOrDefault(category, List.of()).stream()
                                  .filter(o -> areFqnsEqual(o.getFqn().getParentFqnOrThrow(), parentFqn))
                                  .toList());
        }

        return result.stream()
                .map(o -> (O) o)
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    protected int getCategoryCount(final DbObjectFqn parentFqn, final EntityCategory category) {
        // Stream count returns a long, which is narrowed to int.
        return Long.valueOf(objectsByType.getOrDefault(category, List.of()).stream()
                .filter(s -> areFqnsEqual(s.getFqn().getParentFqnOrThrow(), parentFqn))
                .count())
                .intValue();
    }

    /**
     * Categories with no children under parentFqn are left out, so a parent with no children gives
     * an empty map rather than zero entries.
     */
    protected Map<EntityCategory, Integer> getCount(final DbObjectFqn parentFqn, final EntityCategory... categories) {
        HashMap<EntityCategory, Integer> result = new HashMap<>();

        for (EntityCategory category : categories) {
            int count = getCategoryCount(parentFqn, category);

            if (count > 0) {
                result.put(category, count);
            }
        }

        return result;
    }

    /**
     * Returns the first match in insertion order, unsorted, unlike getChildren.
     */
    protected <O extends DbObject> Optional<O> getChild(final DbObjectFqn parentFqn, final EntityCategory category) {
        return objectsByType.getOrDefault(category, List.of()).stream()
                .filter(o -> areFqnsEqual(o.getFqn().getParentFqnOrThrow(), parentFqn))
                .map(o -> (O) o)
                .findFirst();
    }

    /**
     * Counts across all parents, so one object anywhere in the category makes this true.
     */
    protected boolean contains(final EntityCategory category) {
        return getCategoryCount(category) > 0;
    }

    protected int getCategoryCount(final EntityCategory category) {
        return objectsByType.getOrDefault(category, List.of()).size();
    }

    /**
     * The category lists are concatenated and then sorted together, so the order of the categories
     * passed in does not matter.
     */
    protected <O extends DbObject> List<O> getObjects(EntityCategory... categories) {
        ArrayList<DbObject> result = new ArrayList<>();

        for (EntityCategory category : categories) {
            result.addAll(objectsByType.getOrDefault(category, List.of()));
        }

        return result.stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(o -> (O) o)
                .toList();
    }

    protected <O extends DbObject> Optional<O> getObject(DbObjectFqn fqn) {
        // Only the object name and category are used and the parent path is ignored. If two
        // parents hold objects with the same name, the first one in comparator order is returned.
        return getObject(fqn.getObjectNameOrThrow(), fqn.getCategoryOrThrow());
    }

    protected <O extends DbObject> Optional<O> getObject(final DbObjectName name, final EntityCategory... categories) {
        return getObjects(categories).stream()
                .filter(o -> o.getObjectName().equals(name))
                .map(o -> (O) o)
                .findFirst();
    }

    /**
     * Groups the children by their parent FQN. A parent with no children has no key at all instead
     * of an empty list. Membership in parents uses equals, not areFqnsEqual.
     */
    protected <O extends DbObject> Map<DbObjectFqn, List<O>> getChildren(List<DbObjectFqn> parents, EntityCategory category) {
        return objectsByType.getOrDefault(category, List.of()).stream()
                .filter(child -> parents.contains(child.getFqn().getParentFqnOrThrow()))
                .collect(Collectors.groupingBy(child -> child.getFqn().getParentFqnOrThrow(),
                        Collectors.mapping(child -> (O) child, Collectors.toList())
                ));
    }

    private boolean areFqnsEqual(DbObjectFqn fqn1, DbObjectFqn fqn2) {
        List<FqnComponent> components1 = fqn1.getComponents();
        List<FqnComponent> components2 = fqn2.getComponents();

        // FQNs of different lengths can never match, so this check comes before the pairwise loop.
        if (components1.size() != components2.size()) {
            return false;
        }

        for (int i = 0; i < components1.size(); i++) {
            if (!areComponentsEqual(components1.get(i), components2.get(i))) {
                return false;
            }
        }

        return true;
    }

    // Routine components are matched by routine id only; everything else by equals.
    private static boolean areComponentsEqual(final FqnComponent component1, final FqnComponent component2) {
        // The id rule applies only when both sides carry a RoutineExtraObject. If just one side
        // does, the comparison falls through to equals.
        if (component1 instanceof FqnComponentWithExtraObject extraObjComp1 &&
            extraObjComp1.getExtraObject() instanceof RoutineExtraObject routineExtraObj1 &&
            component2 instanceof FqnComponentWithExtraObject extraObjComp2 &&
            extraObjComp2.getExtraObject() instanceof RoutineExtraObject routineExtraObj2) {
            return Objects.equals(routineExtraObj1.getId(), routineExtraObj2.getId());
        }

        return Objects.equals(component1, component2);
    }
}
