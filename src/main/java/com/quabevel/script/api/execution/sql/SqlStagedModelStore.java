/*
 * Caches the SQL models a script builds, namely CTEs, subqueries, staged relations and recordset
 * results, keyed by id and arguments, in a stack of levels whose head is the current level. Each
 * getOrAdd method takes a per-id lock and searches the levels from innermost outward for one
 * cacheable match. On a miss it builds the object through the caller's supplier and stores it at
 * the current level, or at the outermost level that lists the id as a staged relation candidate. A
 * cached CTE can be turned into a relation in place. newLevel and isolatedScope return closers
 * that drop the RuntimeTable models of the level being left before restoring the previous stack.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.SqlScriptService.StagedDataMode;
import com.quabevel.script.core.lang.runtime.RuntimeCte;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRecordsetResult;
import com.quabevel.script.core.lang.runtime.RuntimeRelation;
import com.quabevel.script.core.lang.runtime.RuntimeSubquery;
import com.quabevel.script.core.lang.runtime.RuntimeTable;
import com.quabevel.script.core.lang.runtime.RuntimeTypes;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SqlStagedModelStore {

    private static final Logger log = LoggerFactory.getLogger(SqlStagedModelStore.class);

    /**
     * Holds one lock per id, created on first use and never removed. Forks receive the same map,
     * so a store and its forks serialize on the same id.
     */
    private final Map<String, Lock> locks;
    private final SqlScriptService sqlScriptService;
    /**
     * The current level sits at the head. stream() walks from innermost to outermost, while
     * descendingIterator() walks from outermost to innermost. The deque holds at least one level,
     * because the constructor seeds a root level and isolatedScope refills it after clearing.
     */
    private final Deque<Level> levels;

    /**
     * One scope of stored entries. Model objects and recordset results are kept in separate
     * synchronized LinkedListMultimaps, so insertion order is kept and one id can hold several
     * entries with different args.
     */
    private static final class Level {
        private final Multimap<String, StoredModel<RuntimeObject>> models =
                Multimaps.synchronizedMultimap(LinkedListMultimap.create());
        private final Multimap<String, StoredModel<RuntimeRecordsetResult>> recordsets =
                Multimaps.synchronizedMultimap(LinkedListMultimap.create());
        /**
         * Passed to every relation builder invoked for this level.
         */
        private final Predicate<StagedDataMode> stagedDataModePredicate;
        /**
         * Ids whose relation may be staged at this level.
         */
        private final Set<String> stagedRelationCandidates;

        private Level(Predicate<StagedDataMode> stagedDataModePredicate, Set<String> stagedRelationCandidates) {
            this.stagedDataModePredicate = stagedDataModePredicate;
            // Copying detaches the level from later changes to the caller's set; Set.copyOf also
            // rejects null elements.
            this.stagedRelationCandidates = Set.copyOf(stagedRelationCandidates);
        }

        public void addModel(String id, StoredModel<RuntimeObject> model) {
            models.put(id, model);
        }

        public void removeModel(String id, StoredModel<? extends RuntimeObject> model) {
            models.remove(id, model);
        }

        public void addRecordset(String id, StoredModel<RuntimeRecordsetResult> model) {
            recordsets.put(id, model);
        }

        /**
         * Sets this level's CTEs aside for a scope while non-CTE models stay in place. The closer
         * discards any CTEs added in between and re-adds the saved ones after the remaining
         * models. As a result the restored CTEs move to the end of the insertion order.
         */
        public NoThrowsAutoClosable cteModelsScoped() {
            com.google.common.base.Predicate<StoredModel<RuntimeObject>> isCte =
                    o -> o.object() instanceof RuntimeCte;
            final Multimap<String, StoredModel<RuntimeObject>> prevCtes;
            // The copy, clear and refill run under the multimap's own mutex, so synchronized puts
            // and removes from other threads cannot interleave with them.
            synchronized (models) {
                var prevModels = ImmutableListMultimap.copyOf(models);

                prevCtes = ImmutableListMultimap.copyOf(Multimaps.filterValues(prevModels, isCte));

                models.clear();
                models.putAll(Multimaps.filterValues(prevModels, Predicates.not(isCte)));
            }
            return () -> {
                synchronized (models) {
                    var currModels = ImmutableListMultimap.copyOf(models);
                    models.clear();
                    models.putAll(Multimaps.filterValues(currModels, Predicates.not(isCte)));
                    models.putAll(prevCtes);
                }
            };
        }

        /**
         * Upgrades a cached CTE to a relation. The builder receives the CTE's current name, and
         * the CTE is then renamed to the relation's sqlPath, so holders of this CTE object see the
         * relation's path. The stored entry is replaced by a cacheable relation with the same
         * args.
         */
        public RuntimeRelation swapCteAndRelation(
                String id,
                @Nullable Map<String, RuntimeObject> args,
                StoredModel<RuntimeObject> model,
                RuntimeCte cte,
                BiFunction<String, Predicate<StagedDataMode>, RuntimeRelation> relation) {
            var runtimeRelation = relation.apply(cte.getName(), stagedDataModePredicate);
            cte.setName(runtimeRelation.sqlPath());
            // Removal matches on both id and the exact stored entry, so other entries under the
            // same id are left alone.
            removeModel(id, model);
            addModel(id, new CacheableModel<>(runtimeRelation, args));
            return runtimeRelation;
        }

        @Nullable
        private ModelAndLevel<RuntimeObject> findCachedSingleModel(String id, Map<String, RuntimeObject> args) {
            var cachedObject = findCachedObject(models, id, args);
            if (cachedObject != null) {
                return new ModelAndLevel<>(cachedObject, this);
            } else {
                return null;
            }
        }

        @Nullable
        private ModelAndLevel<RuntimeRecordsetResult> findCachedSingleRecordsetResult(
                String id, Map<String, RuntimeObject> args) {
            var cachedObject = findCachedObject(recordsets, id, args);
            if (cachedObject != null) {
                return new ModelAndLevel<>(cachedObject, this);
            } else {
                return null;
            }
        }

        /**
         * Only entries whose argsEqual accepts args count, so NonCacheableModel entries never
         * match. For example, two cacheable entries under one id with matching args give a size of
         * 2 and an IllegalStateException rather than a choice between them.
         */
        @Nullable
        private static <T extends RuntimeObject> StoredModel<T> findCachedObject(
                Multimap<String, StoredModel<T>> map, String id, Map<String, RuntimeObject> args) {
            var objsById = map.get(id).stream()
                    .filter(m -> m.argsEqual(args))
                    .toList();
            return switch (objsById.size()) {
                case 0 -> null;
                case 1 -> cacheableModelOrError(id, objsById.getFirst());
                default -> multipleCacheableModelsError(id);
            };
        }

        private static <R extends RuntimeObject> CacheableModel<R> cacheableModelOrError(
                String id, StoredModel<R> storedModel) {
            if (storedModel instanceof CacheableModel<R> cacheableModel) {
                return cacheableModel;
            } else {
                throw new IllegalStateException("non-cacheable model with the same id and args: " + id);
            }
        }

        private static <R extends RuntimeObject> CacheableModel<R> multipleCacheableModelsError(String id) {
            throw new IllegalStateException("multiple cached models with the same id and args: " + id);
        }
    }

    /**
     * The root level's predicate accepts every StagedDataMode, and the level has no staged
     * relation candidates.
     */
    public SqlStagedModelStore(SqlScriptService sqlScriptService) {
        this(
                new ConcurrentHashMap<>(),
                sqlScriptService,
                new ArrayDeque<>(List.of(new Level(m -> true, Set.of()))));
    }

    private SqlStagedModelStore(
            Map<String, Lock> locks, SqlScriptService sqlScriptService, Deque<Level> levels) {
        this.locks = locks;
        this.sqlScriptService = sqlScriptService;
        this.levels = levels;
    }

    /**
     * The fork gets its own deque, so its newLevel and isolatedScope calls leave this store's
     * stack alone. The Level objects, the lock map and the service are shared, so entries added to
     * an existing level are seen by both stores.
     */
    public SqlStagedModelStore fork() {
        return new SqlStagedModelStore(locks, sqlScriptService, new ArrayDeque<>(this.levels));
    }

    public Multimap<String, RuntimeObject> models() {
        // Returns a snapshot of the current level only, in insertion order.
        return ImmutableListMultimap.copyOf(Multimaps.transformValues(currentLevel().models, StoredModel::object));
    }

    public Multimap<String, RuntimeObject> allModels() {
        var builder = ImmutableListMultimap.<String, RuntimeObject>builder();
        // reversed() starts at the outermost level, so root entries come first in the result.
        for (var level : levels.reversed()) {
            builder.putAll(Multimaps.transformValues(level.models, StoredModel::object));
        }
        return builder.build();
    }

    public boolean ctesEmpty() {
        return currentLevel().models.values().stream().noneMatch(m -> m.object() instanceof RuntimeCte);
    }

    public Multimap<String, RuntimeCte> ctes() {
        return ImmutableListMultimap.copyOf(
                Multimaps.transformValues(
                        Multimaps.filterValues(currentLevel().models, o -> o.object() instanceof RuntimeCte),
                        o -> (RuntimeCte) o.object()));
    }

    /**
     * Returns a cached relation from any level, but a cached CTE only from the current level. On a
     * miss, when a relation builder is given and some level lists the id, it builds a staged
     * relation there with that level's predicate. A null result from the builder falls through to
     * a new CTE cached at the current level. For example, a CTE for the id cached one level out is
     * not reused; a fresh one is added here.
     */
    public RuntimeObject getOrAddCte(
            boolean useCache,
            String id,
            @Nullable Map<String, RuntimeObject> args,
            Supplier<RuntimeCte> cte,
            @Nullable Function<Predicate<StagedDataMode>, RuntimeRelation> relation) {
        // The lock is per id, so calls for different ids run in parallel. It is reentrant, so a
        // supplier on the same thread can call back into the store for the same id.
        var lock = getLock(id);
        log.info("getOrAddCte(id={})", id);
        lock.lock();
        try {
            log.info("getOrAddCte(id={}) in lock", id);
            var currentLevel = this.currentLevel();
            if (useCache) {
                var cachedSingleModel = findCachedSingleModel(id, args);
                if (cachedSingleModel != null && isCachedObjectAcceptableForCte(cachedSingleModel, currentLevel)) {
                    log.info("Found cached model with id={}", id);
                    return cachedSingleModel.model().object();
                } else if (relation != null && findTopmostLevelWithCandidate(id) instanceof Level lvl) {
                    log.info("Creating staged relation for id={}", id);
                    var runtimeRelation = relation.apply(lvl.stagedDataModePredicate);
                    if (runtimeRelation != null) {
                        log.info("Created staged relation for id={}", id);
                        lvl.addModel(id, new CacheableModel<>(runtimeRelation, args));
                        return runtimeRelation;
                    }
                }

                var runtimeCte = cte.get();
                log.info("Adding new cached CTE with id={}", id);
                currentLevel.addModel(id, new CacheableModel<>(runtimeCte, args));
                return runtimeCte;
            } else {
                var runtimeCte = cte.get();
                log.info("Adding new non-cached CTE with id={}", id);
                currentLevel.addModel(id, new NonCacheableModel<>(runtimeCte));
                return runtimeCte;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * A relation is accepted from any level, but a CTE only when it is stored at the current
     * level.
     */
    private static boolean isCachedObjectAcceptableForCte(
            ModelAndLevel<RuntimeObject> cachedSingleModel, Level currentLevel) {
        var object = cachedSingleModel.model().object();
        return object instanceof RuntimeRelation
                || (cachedSingleModel.level() == currentLevel && object instanceof RuntimeCte);
    }

    /**
     * A cached CTE for the id and args becomes a relation at the level where it was found, and a
     * cached relation is returned unchanged. Any other cached object, such as a subquery, falls
     * through to building a new relation.
     */
    public RuntimeObject getOrAddRelation(
            boolean useCache,
            String id,
            @Nullable Map<String, RuntimeObject> args,
            BiFunction<String, Predicate<StagedDataMode>, RuntimeRelation> relation) {
        var lock = getLock(id);
        log.info("getOrAddRelation(id={})", id);
        lock.lock();
        try {
            log.info("getOrAddRelation(id={}) in lock", id);
            var currentLevel = this.currentLevel();
            if (useCache) {
                var cachedSingleModel = findCachedSingleModel(id, args);
                if (cachedSingleModel != null) {
                    var model = cachedSingleModel.model();
                    var level = cachedSingleModel.level();
                    if (model.object() instanceof RuntimeCte cte) {
                        log.info("Found cached model CTE with id={}, swapping with relation", id);
                        return level.swapCteAndRelation(id, args, model, cte, relation);
                    } else if (model.object() instanceof RuntimeRelation cachedRelation) {
                        log.info("Found cached model relation with id={}", id);
                        return cachedRelation;
                    }
                }

                // The new relation is built with a null name and stored at the outermost candidate
                // level, or at the current level when no level lists the id.
                var lvl = findTopmostLevelWithCandidate(id);
                var lvlToAdd = lvl != null ? lvl : currentLevel;
                log.info("Creating cached staged relation for id={}", id);
                var runtimeRelation = relation.apply(null, lvlToAdd.stagedDataModePredicate);
                lvlToAdd.addModel(id, new CacheableModel<>(runtimeRelation, args));
                log.info("Added new cached staged relation for id={}", id);
                return runtimeRelation;
            } else {
                log.info("Creating new non-cached staged relation for id={}", id);
                var runtimeRelation = relation.apply(null, currentLevel.stagedDataModePredicate);
                currentLevel.addModel(id, new NonCacheableModel<>(runtimeRelation));
                log.info("Added new non-cached staged relation for id={}", id);
                return runtimeRelation;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Follows the same steps as getOrAddCte, except that a cached subquery at the current level is
     * also reused.
     */
    public RuntimeObject getOrAddSubquery(
            boolean useCache,
            String id,
            @Nullable Map<String, RuntimeObject> args,
            Supplier<RuntimeSubquery> subquery,
            @Nullable Function<Predicate<StagedDataMode>, RuntimeRelation> relation) {
        var lock = getLock(id);
        log.info("getOrAddSubquery(id={})", id);
        lock.lock();
        try {
            log.info("getOrAddSubquery(id={}) in lock", id);
            var currentLevel = this.currentLevel();
            if (useCache) {
                var cachedSingleModel = findCachedSingleModel(id, args);
                if (cachedSingleModel != null
                        && isCachedObjectAcceptableForSubquery(cachedSingleModel, currentLevel)) {
                    return cachedSingleModel.model().object();
                } else {
                    if (relation != null) {
                        var lvl = findTopmostLevelWithCandidate(id);
                        if (lvl != null) {
                            var runtimeRelation = relation.apply(lvl.stagedDataModePredicate);
                            if (runtimeRelation != null) {
                                lvl.addModel(id, new CacheableModel<>(runtimeRelation, args));
                                return runtimeRelation;
                            }
                        }
                    }
                    var runtimeSubquery = subquery.get();
                    currentLevel.addModel(id, new CacheableModel<>(runtimeSubquery, args));
                    return runtimeSubquery;
                }
            } else {
                var runtimeSubquery = subquery.get();
                currentLevel.addModel(id, new NonCacheableModel<>(runtimeSubquery));
                return runtimeSubquery;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * A relation is accepted from any level; a CTE or subquery only when it is stored at the
     * current level.
     */
    private static boolean isCachedObjectAcceptableForSubquery(
            ModelAndLevel<RuntimeObject> cachedSingleModel, Level currentLevel) {
        var object = cachedSingleModel.model().object();
        return object instanceof RuntimeRelation
                || (cachedSingleModel.level() == currentLevel
                && (object instanceof RuntimeCte || object instanceof RuntimeSubquery));
    }

    /**
     * Checks cached results first, then cached models. A cached relation is passed to
     * recordsetResult, and a cached CTE is first turned into a relation when a builder is given.
     * The new result is stored at the level where the model was found.
     */
    public RuntimeRecordsetResult getOrAddRecordsetResult(
            boolean useCache,
            String id,
            @Nullable Map<String, RuntimeObject> args,
            Function<RuntimeRelation, RuntimeRecordsetResult> recordsetResult,
            @Nullable BiFunction<String, Predicate<StagedDataMode>, RuntimeRelation> relation) {
        var lock = getLock(id);
        log.info("getOrAddRecordsetResult(id={})", id);
        lock.lock();
        try {
            log.info("getOrAddRecordsetResult(id={}) in lock", id);
            var currentLevel = this.currentLevel();
            if (useCache) {
                var cachedSingleRecordsetResult = findCachedSingleRecordsetResult(id, args);
                if (cachedSingleRecordsetResult != null) {
                    return cachedSingleRecordsetResult.model().object();
                } else {
                    var cachedSingleModel = findCachedSingleModel(id, args);
                    if (cachedSingleModel != null) {
                        var model = cachedSingleModel.model();
                        var level = cachedSingleModel.level();
                        if (model.object() instanceof RuntimeRelation cachedRelation) {
                            var runtimeRecordsetResult = recordsetResult.apply(cachedRelation);
                            level.addRecordset(id, new CacheableModel<>(runtimeRecordsetResult, args));
                            return runtimeRecordsetResult;
                        } else if (relation != null && model.object() instanceof RuntimeCte cte) {
                            var runtimeRelation = level.swapCteAndRelation(id, args, model, cte, relation);
                            var runtimeRecordsetResult = recordsetResult.apply(runtimeRelation);
                            level.addRecordset(id, new CacheableModel<>(runtimeRecordsetResult, args));
                            return runtimeRecordsetResult;
                        }
                    }

                    // Also reached when the cached model is a subquery, or a CTE with no builder.
                    // A new relation, or a result built from null when there is no builder, is
                    // then stored at the candidate or current level.
                    var lvl = findTopmostLevelWithCandidate(id);
                    var lvlToAdd = lvl != null ? lvl : currentLevel;
                    if (relation != null) {
                        var runtimeRelation = relation.apply(null, lvlToAdd.stagedDataModePredicate);
                        lvlToAdd.addModel(id, new CacheableModel<>(runtimeRelation, args));
                        var runtimeRecordsetResult = recordsetResult.apply(runtimeRelation);
                        lvlToAdd.addRecordset(id, new CacheableModel<>(runtimeRecordsetResult, args));
                        return runtimeRecordsetResult;
                    } else {
                        var runtimeRecordsetResult = recordsetResult.apply(null);
                        lvlToAdd.addRecordset(id, new CacheableModel<>(runtimeRecordsetResult, args));
                        return runtimeRecordsetResult;
                    }
                }
            } else {
                // Without caching nothing is stored, and the result is built from a null relation.
                return recordsetResult.apply(null);
            }
        } finally {
            lock.unlock();
        }
    }

    private Lock getLock(String id) {
        // computeIfAbsent on the ConcurrentHashMap gives the same lock to first calls for one id
        // that race each other.
        return locks.computeIfAbsent(id, k -> new ReentrantLock());
    }

    public NoThrowsAutoClosable newLevel(Set<String> stagedRelationCandidates) {
        return newLevel(stagedRelationCandidates, m -> true);
    }

    /**
     * Pushes a new current level. Its closer throws if another level is on top, drops this level's
     * tables, then pops it. A failed drop throws before the pop, so the level stays on the stack.
     */
    public NoThrowsAutoClosable newLevel(
            Set<String> stagedRelationCandidates, Predicate<StagedDataMode> stagedDataModePredicate) {
        var newLvl = new Level(stagedDataModePredicate, stagedRelationCandidates);
        levels.push(newLvl);
        return () -> {
            if (levels.peek() != newLvl) {
                throw new QuabevelScriptException("Unexpected level");
            }
            cleanupEphemeralTables();
            levels.pop();
        };
    }

    public NoThrowsAutoClosable isolatedScope(Set<String> stagedRelationCandidates) {
        return isolatedScope(stagedRelationCandidates, m -> true);
    }

    /**
     * Replaces the whole stack with one fresh level, so lookups cannot see outer entries during
     * the scope. The closer drops that level's tables and then restores the saved levels. A failed
     * drop throws before the restore.
     */
    public NoThrowsAutoClosable isolatedScope(
            Set<String> stagedRelationCandidates, Predicate<StagedDataMode> stagedDataModePredicate) {
        final List<Level> copy;
        synchronized (levels) {
            copy = List.copyOf(levels);
            levels.clear();
            levels.add(new Level(stagedDataModePredicate, stagedRelationCandidates));
        }
        return () -> {
            cleanupEphemeralTables();
            synchronized (levels) {
                levels.clear();
                levels.addAll(copy);
            }
        };
    }

    public NoThrowsAutoClosable cteModelsScoped() {
        return currentLevel().cteModelsScoped();
    }

    /**
     * Only RuntimeTable models of the current level are dropped.
     */
    private void cleanupEphemeralTables() {
        var currentLevel = currentLevel();
        var ephemeralTables = currentLevel.models.values().stream()
                .filter(o -> o.object() instanceof RuntimeTable)
                .map(m -> (RuntimeTable) m.object())
                .toList();

        var errorTables = new HashMap<String, SqlExecutionError>();
        // Every table is attempted, and failures are collected by sqlPath instead of stopping at
        // the first one.
        for (var ephemeralTable : ephemeralTables) {
            try {
                sqlScriptService.dropTable(ephemeralTable.getSchema(), ephemeralTable.getName());
            } catch (SqlExecutionError e) {
                errorTables.put(ephemeralTable.sqlPath(), e);
            }
        }
        // All failures are reported together in one exception after the loop.
        if (!errorTables.isEmpty()) {
            throw new QuabevelScriptException("Failed to drop staged tables: " + errorTables.entrySet().stream().map(e -> e.getKey() + " (" + e.getValue().getMessage() + ")").toList());
        }
    }

    private Level currentLevel() {
        // peek() returns the head, which is the most recently pushed level.
        return levels.peek();
    }

    /**
     * Returns the first level, searching from current outward, that holds a match. An inner match
     * hides outer ones, and a duplicate inside one level throws even when an outer level holds a
     * single match.
     */
    @Nullable
    private ModelAndLevel<RuntimeObject> findCachedSingleModel(String id, Map<String, RuntimeObject> args) {
        return levels.stream()
                .map(lvl -> lvl.findCachedSingleModel(id, args))
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
    }

    @Nullable
    private ModelAndLevel<RuntimeRecordsetResult> findCachedSingleRecordsetResult(
            String id, Map<String, RuntimeObject> args) {
        return levels.stream()
                .map(lvl -> lvl.findCachedSingleRecordsetResult(id, args))
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
    }

    /**
     * The search starts at the tail, the outermost level, so the outermost level listing the id
     * wins over inner ones.
     */
    @Nullable
    private Level findTopmostLevelWithCandidate(String id) {
        var iter = levels.descendingIterator();
        while (iter.hasNext()) {
            var lvl = iter.next();
            if (lvl.stagedRelationCandidates.contains(id)) {
                return lvl;
            }
        }
        return null;
    }

    /**
     * Keeps the level next to the entry so callers can write a swap or a result back to the level
     * where it was found.
     */
    private record ModelAndLevel<R extends RuntimeObject>(StoredModel<R> model, Level level) {
    }

    private sealed interface StoredModel<R extends RuntimeObject>
            permits CacheableModel, NonCacheableModel {
        R object();

        boolean argsEqual(@Nullable Map<String, RuntimeObject> thatArgs);
    }

    /**
     * Matches when RuntimeTypes.matchMaps accepts the stored and requested args; either map may be
     * null.
     */
    private record CacheableModel<R extends RuntimeObject>(
            R object, @Nullable Map<String, RuntimeObject> args) implements StoredModel<R> {
        @Override
        public boolean argsEqual(@Nullable Map<String, RuntimeObject> thatArgs) {
            return RuntimeTypes.matchMaps(args, thatArgs);
        }
    }

    /**
     * Matches no args at all, so lookups skip these entries.
     */
    private record NonCacheableModel<R extends RuntimeObject>(R object) implements StoredModel<R> {
        @Override
        public boolean argsEqual(@Nullable Map<String, RuntimeObject> args) {
            return false;
        }
    }
}
