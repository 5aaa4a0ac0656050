/*
 * Builds executable SQL scripts for lists of database object FQNs, with one public method per
 * statement kind. Each method returns ExecutableScriptWithOverrides entries that carry the script,
 * the object's overrides and the FQNs the entry covers. Every method gets a direct
 * script-generation metadata reader from the platform instance and lets it split the FQNs into
 * groups, each handled together with a reader passed alongside it. Select, insert, update and the
 * N-rows variants fold selected components into one entry per parent through getByParent; delete,
 * rename and drop read each FQN on its own. Create does both and may first take scripts from a DDL
 * reader, and objects are always fetched in per-category batches.
 */
package com.quabevel.pro.platform.core.dbtree.action;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.Messages;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnUtil;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Deletable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Insertable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Reviewable;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDistinct;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDuplicates;
import com.quabevel.pro.platform.api.model.sqlgenerator.Selectable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Updatable;
import com.quabevel.pro.platform.commonapi.DdlReaderProvider;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Utility for generating scripts for the selected database objects.
 * Selected components are grouped under their parent objects before generation.
 */
public final class SqlScriptGenerator {
    /**
     * Produces one entry per parent object, and the parent is read even when only its components
     * were chosen. Example: selecting T.a and T.b yields one entry whose selected components are
     * [a, b] and whose FQNs are [T.a, T.b]. The caller's sqlKind is used both for the cache step
     * in getByParent and for generateSelect.
     */
    public List<ExecutableScriptWithOverrides> generateSelectScript(PlatformInstance platformInstance, List<DbObjectFqn> objectFqns, SqlKind sqlKind) {
        // Every generator here asks for the reader the same way, with a null first argument,
        // DIRECT mode and SCRIPT_GENERATION. Within each group, objects are read and scripts
        // generated through the reader handed to the lambda for that group.
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (groupFqns, rdr) ->
                        getByParentAndReadAllParents(groupFqns, rdr, sqlKind).stream()
                                .map(parentEntry -> {
                                            // Every parent must implement Selectable or this cast
                                            // throws ClassCastException. The select result is used
                                            // as is, unlike insert and update, whose text output
                                            // is wrapped in an ExecutableSqlScript.
                                            Selectable selectable = (Selectable) parentEntry.parent();
                                            return new ExecutableScriptWithOverrides(
                                                    selectable.generateSelect(parentEntry.selectedComponents(), rdr, sqlKind),
                                                    selectable.getOverrides(rdr),
                                                    parentEntry.sourceFqns());
                                        }
                                )
                                .toList());
    }

    /**
     * Same parent grouping as select, but with SqlKind.INSERT fixed for the cache step; each
     * parent gets one insert built from its selected component names.
     */
    public List<ExecutableScriptWithOverrides> generateInsertScript(PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (groupByConnectionFqns, rdr) ->
                        getByParentAndReadAllParents(groupByConnectionFqns, rdr, SqlKind.INSERT)
                                .stream()
                                .map(parentEntry ->
                                {
                                    Insertable insertable = (Insertable) parentEntry.parent();
                                    // generateInsert returns the script text, which is wrapped
                                    // with the boolean flag set to false, as the update, delete,
                                    // create, rename and drop paths also do.
                                    return new ExecutableScriptWithOverrides(new ExecutableSqlScript(insertable.generateInsert(parentEntry.selectedComponents(), rdr), false),
                                            insertable.getOverrides(rdr),
                                            parentEntry.sourceFqns());
                                })
                                .toList()
                );
    }

    /**
     * Mirrors generateInsertScript with SqlKind.UPDATE and the Updatable contract; a parent
     * selected without any components gets an empty component list.
     */
    public List<ExecutableScriptWithOverrides> generateUpdateScript(PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (groupByConnectionFqns, rdr) ->
                        getByParentAndReadAllParents(groupByConnectionFqns, rdr, SqlKind.UPDATE)
                                .stream()
                                .map(parentEntry -> {
                                            Updatable updatable = (Updatable) parentEntry.parent();
                                            return new ExecutableScriptWithOverrides(new ExecutableSqlScript(updatable.generateUpdate(parentEntry.selectedComponents(), rdr),
                                                    false),
                                                    updatable.getOverrides(rdr),
                                                    parentEntry.sourceFqns());
                                        }
                                )
                                .toList()
                );
    }

    /**
     * Unlike the grouped generators, each input FQN gets its own entry, even a component, so
     * deleting T and T.a produces two scripts. If the read does not return an object for an FQN,
     * the whole call fails with a QuabevelRuntimeException.
     */
    public List<ExecutableScriptWithOverrides> generateDeleteScript(PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (fqns, rdr) -> {
                            // One batched read per category for the whole group, rather than one
                            // read per FQN inside the loop below.
                            Map<DbObjectFqn, DbObject> objectsByFqn = readObjectsGroupedByCategory(fqns, rdr);
                            return fqns.stream()
                                    .map(fqn -> {
                                        // The lookup uses the FQN that each read object reports
                                        // for itself, so that FQN must equal the requested one for
                                        // the object to be found.
                                        Deletable deletable = (Deletable) getObjectOrThrow(fqn, objectsByFqn);
                                        return new ExecutableScriptWithOverrides(new ExecutableSqlScript(deletable.generateDelete(rdr), false),
                                                deletable.getOverrides(rdr),
                                                List.of(fqn));
                                    })
                                    .toList();
                        }
                );
    }

    /**
     * The three N-rows generators share this shape: parents are grouped with their components, the
     * cache step runs as SELECT_TO_EXECUTE, and the generator's return value is used as the script
     * without wrapping it again.
     */
    public List<ExecutableScriptWithOverrides> generateSelectNRows(PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (groupByConnectionFqns, rdr) ->
                        getByParentAndReadAllParents(groupByConnectionFqns, rdr, SqlKind.SELECT_TO_EXECUTE)
                                .stream()
                                .map(parentEntry -> {
                                            // Requires the parent to implement Reviewable; the
                                            // distinct and duplicates variants below require
                                            // ReviewableDistinct and ReviewableDuplicates instead.
                                            Reviewable reviewable = (Reviewable) parentEntry.parent();
                                            return new ExecutableScriptWithOverrides(reviewable.generateSelectNRows(parentEntry.selectedComponents(), rdr),
                                                    reviewable.getOverrides(rdr),
                                                    parentEntry.sourceFqns());
                                        }
                                )
                                .toList()
                );
    }

    public List<ExecutableScriptWithOverrides> generateSelectDistinctNRows(PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (groupByConnectionFqns, rdr) ->
                        getByParentAndReadAllParents(groupByConnectionFqns, rdr, SqlKind.SELECT_TO_EXECUTE)
                                .stream()
                                .map(parentEntry -> {
                                            ReviewableDistinct reviewableDistinct = (ReviewableDistinct) parentEntry.parent();
                                            return new ExecutableScriptWithOverrides(reviewableDistinct.generateSelectDistinctNRows(parentEntry.selectedComponents(), rdr),
                                                    reviewableDistinct.getOverrides(rdr),
                                                    parentEntry.sourceFqns());
                                        }
                                )
                                .toList()
                );
    }

    /**
     * Same flow as generateSelectNRows, delegating to
     * ReviewableDuplicates.generateSelectDuplicatedNRows on each parent.
     */
    public List<ExecutableScriptWithOverrides> generateSelectDuplicatedNRows(PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (groupByConnectionFqns, rdr) ->
                        getByParentAndReadAllParents(groupByConnectionFqns, rdr, SqlKind.SELECT_TO_EXECUTE)
                                .stream()
                                .map(parentEntry -> {
                                            ReviewableDuplicates reviewableDuplicates = (ReviewableDuplicates) parentEntry.parent();
                                            return new ExecutableScriptWithOverrides(reviewableDuplicates.generateSelectDuplicatedNRows(parentEntry.selectedComponents(), rdr),
                                                    reviewableDuplicates.getOverrides(rdr),
                                                    parentEntry.sourceFqns());
                                        }
                                )
                                .toList()
                );
    }

    /**
     * Works in two stages. If the platform instance is also a DdlReaderProvider, its DDL reader
     * supplies scripts first, and every FQN listed on those scripts is dropped from further work.
     * The remaining FQNs go through the metadata reader. There, a component whose parent was not
     * selected gets a create script of its own. The combined list is reordered against the
     * caller's original objectFqns.
     */
    public List<ExecutableScriptWithOverrides> generateCreateScript(final PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        // It is required to filter components from scripts generation if top level parent was selected
        List<ExecutableScriptWithOverrides> results = new ArrayList<>();
        List<DbObjectFqn> objectFqnsToGenerate = objectFqns;
        // The DDL reader is built for the full input list, and the FQNs declared on its returned
        // scripts decide what gets removed next.
        if (platformInstance instanceof DdlReaderProvider ddlReaderProvider) {
            results.addAll(ddlReaderProvider.getDdlReader(objectFqnsToGenerate).readScripts());
            // Example: for input [T, V], if the DDL reader returns a script covering T, only [V]
            // is left for the metadata path; if it returns nothing, the original list is reused.
            objectFqnsToGenerate = removeAlreadyGenerated(objectFqnsToGenerate, results);
        }
        // Skips the metadata reader entirely when the DDL reader covered every FQN.
        if (!objectFqnsToGenerate.isEmpty()) {
            results.addAll(platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                    .groupByReadingContextAndRead(objectFqnsToGenerate, (groupedByReadingContextFqns, rdr) -> {
                        // Only parents that were themselves selected are read here, so an entry
                        // for a parent reached only through its components has a null parent. Keys
                        // come from the grouping map's keys, so toMap never sees a duplicate
                        // parent FQN.
                        Map<DbObjectFqn, ObjectWithSelectedComponents> objectWithSelectedComponentsByParentFqn =
                                getByParentAndReadOnlySelectedParents(groupedByReadingContextFqns, rdr, SqlKind.CREATE)
                                        .stream()
                                        .collect(Collectors.toMap(ObjectWithSelectedComponents::parentFqn, Function.identity()));
                        // Starts from every FQN in the group and removes those already included in
                        // a read parent's create script.
                        HashSet<DbObjectFqn> fqnsToGenerateCreate = new HashSet<>(groupedByReadingContextFqns);
                        objectWithSelectedComponentsByParentFqn.values()
                                .forEach(parentWithSelection -> {
                                            // A non-null parent means the parent was selected, so
                                            // its selected components are removed while the parent
                                            // itself stays. Example: [T, T.a] leaves {T}; with
                                            // [T.a] alone the parent is null, so T.a stays.
                                            if (parentWithSelection.parent() != null) {
                                                parentWithSelection.sourceFqns().stream()
                                                        .filter(selectedFqn -> !parentWithSelection.parentFqn().equals(selectedFqn))
                                                        .forEach(fqnsToGenerateCreate::remove);
                                            }
                                        }
                                );
                        // Filtering the list rather than iterating the set keeps the group's input
                        // order.
                        return groupedByReadingContextFqns.stream().filter(fqnsToGenerateCreate::contains)
                                .map(fqn -> {
                                    ObjectWithSelectedComponents parentWithSelection = objectWithSelectedComponentsByParentFqn.get(fqn);
                                    // No map entry means the FQN is a component whose parent was
                                    // not selected; it is read on its own and must implement
                                    // Creatable itself. Otherwise the parent read earlier is
                                    // reused, so no second read happens.
                                    DbObject obj = parentWithSelection == null
                                            ? rdr.readByFqnOrThrow(fqn)
                                            : parentWithSelection.parent();
                                    Creatable creatable = (Creatable) obj;
                                    return new ExecutableScriptWithOverrides(new ExecutableSqlScript(creatable.generateCreate(rdr), false),
                                            creatable.getOverrides(rdr),
                                            List.of(fqn));
                                })
                                .toList();
                    })
            );
        }
        // ensure results into necessary order
        return DbObjectFqnUtil.reorderDbObjectFqnResults(results, objectFqns);
    }

    /**
     * Like delete, this makes one entry per input FQN with no parent folding, and every object
     * must implement Renamable.
     */
    public List<ExecutableScriptWithOverrides> generateRenameScript(final PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (fqns, rdr) -> {
                            Map<DbObjectFqn, DbObject> objectsByFqn = readObjectsGroupedByCategory(fqns, rdr);
                            return fqns.stream()
                                    .map(fqn -> {
                                        Renamable renamable = (Renamable) getObjectOrThrow(fqn, objectsByFqn);
                                        return new ExecutableScriptWithOverrides(new ExecutableSqlScript(renamable.generateRename(rdr), false),
                                                renamable.getOverrides(rdr),
                                                List.of(fqn));
                                    }).toList();
                        }
                );
    }


    /**
     * Same per-FQN flow for drop scripts, so selecting both a component and its parent produces
     * two separate drop entries in the group's order.
     */
    public List<ExecutableScriptWithOverrides> generateDropScript(final PlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        return platformInstance.getMetadataReader(null, MetadataReaderMode.DIRECT, MetadataReaderCall.SCRIPT_GENERATION)
                .groupByReadingContextAndRead(objectFqns, (fqns, rdr) -> {
                            Map<DbObjectFqn, DbObject> objectsByFqn = readObjectsGroupedByCategory(fqns, rdr);
                            return fqns.stream()
                                    .map(fqn -> {
                                        Droppable droppable = (Droppable) getObjectOrThrow(fqn, objectsByFqn);
                                        return new ExecutableScriptWithOverrides(new ExecutableSqlScript(droppable.generateDrop(rdr), false),
                                                droppable.getOverrides(rdr),
                                                List.of(fqn));
                                    }).toList();
                        }
                );
    }

    /**
     * Used by the select, insert, update and N-rows paths. Parents are read even when only their
     * components were chosen, since those paths generate the script from the parent object.
     */
    private List<ObjectWithSelectedComponents> getByParentAndReadAllParents(Collection<DbObjectFqn> objectFqns,
                                                                            MetadataReader metadataReader,
                                                                            SqlKind sqlKind) {
        return getByParent(objectFqns, metadataReader, true, sqlKind);
    }

    /**
     * Used only by create; a parent reached only through its components stays unread and is given
     * a null parent.
     */
    private List<ObjectWithSelectedComponents> getByParentAndReadOnlySelectedParents(Collection<DbObjectFqn> objectFqns,
                                                                                     MetadataReader metadataReader,
                                                                                     SqlKind sqlKind) {
        return getByParent(objectFqns, metadataReader, false, sqlKind);
    }

    /**
     * Folds the FQNs into one entry per parent, in first-seen order. A component FQN is filed
     * under its parent, and any other FQN becomes its own key. Each entry records its component
     * FQNs and every selected FQN that mapped to it. The required parents are then read in
     * category batches, and a key without a read object gets a null parent.
     */
    private List<ObjectWithSelectedComponents> getByParent(Collection<DbObjectFqn> objectFqns,
                                                           MetadataReader metadataReader,
                                                           boolean readNotSelectedParents,
                                                           SqlKind sqlKind) {
        // LinkedHashMap keeps parents in the order they first appear, which fixes the order of the
        // returned entries and so of the generated scripts.
        Map<DbObjectFqn, ParentFqnChildren> parentFqnsWithChildren = new LinkedHashMap<>();
        for (DbObjectFqn fqn : objectFqns) {
            // The reader, not the FQN itself, decides whether an FQN is a component.
            if (metadataReader.isComponentFqn(fqn)) {
                DbObjectFqn parentFqn = fqn.getParentFqnOrThrow();
                // The first component seeds the entry's sourceFqns with itself, not with the
                // parent. The parent key therefore appears among the source FQNs only if the
                // parent was selected too. add then records the component and skips the repeat in
                // sourceFqns.
                parentFqnsWithChildren.computeIfAbsent(parentFqn, f -> new ParentFqnChildren(fqn)).add(fqn);
            } else {
                // For a plain object, registerSourceFqn avoids listing it twice right after
                // construction. Example: [T.a, T] gives key T with source FQNs [T.a, T].
                parentFqnsWithChildren.computeIfAbsent(fqn, f -> new ParentFqnChildren(fqn)).registerSourceFqn(fqn);
            }
        }
        // When only selected parents are wanted, a key qualifies only if it appears in its own
        // source FQNs, which means it was chosen directly.
        Collection<DbObjectFqn> fqnsToRead = readNotSelectedParents
                ? parentFqnsWithChildren.keySet()
                : parentFqnsWithChildren.entrySet().stream()
                .filter(entry -> entry.getValue().sourceFqns.contains(entry.getKey()))
                .map(Map.Entry::getKey)
                .toList();
        // For keys not read, or not returned by this read, get below returns null.
        Map<DbObjectFqn, DbObject> objectsByFqn = readObjectsGroupedByCategory(fqnsToRead, metadataReader);
        // Components become their bare object names, and an entry without components gets an empty
        // list instead of the null field.
        List<ObjectWithSelectedComponents> result =
                parentFqnsWithChildren.entrySet().stream()
                        .map(entry ->
                                new ObjectWithSelectedComponents(entry.getKey(),
                                        objectsByFqn.get(entry.getKey()),
                                        entry.getValue().getComponents() == null
                                                ? List.of()
                                                : entry.getValue().getComponents().stream()
                                                .map(componentFqn -> componentFqn.getObjectNameOrThrow())
                                                .toList(),
                                        entry.getValue().getSourceFqns()))
                        .toList();
        // Called once with the complete result and the statement kind, before the result is
        // returned to any generator.
        metadataReader.cacheComponentsBeforeGeneratingScript(result, sqlKind);
        return result;
    }

    /**
     * Mutable accumulator for one map key, used only inside getByParent.
     */
    private static final class ParentFqnChildren {
        /**
         * Stays null until the first component is added, so callers of getComponents must handle
         * null.
         */
        private List<DbObjectFqn> components;
        /**
         * Every selected FQN that mapped to this entry, unique and in first-seen order; it
         * includes the parent's own FQN only when the parent was selected.
         */
        private ArrayList<DbObjectFqn> sourceFqns = new ArrayList<>();

        /**
         * Seeds sourceFqns with the FQN that created the entry, which for a component is the
         * component itself.
         */
        private ParentFqnChildren(DbObjectFqn sourceFqn) {
            this.sourceFqns.add(sourceFqn);
        }

        /**
         * Components are appended without a duplicate check, while sourceFqns stays unique through
         * a linear contains scan.
         */
        private void add(DbObjectFqn component) {
            if (components == null) {
                components = new ArrayList<>();
            }
            components.add(component);
            if (!sourceFqns.contains(component)) {
                sourceFqns.add(component);
            }
        }

        /**
         * Adds a non-component FQN once and ignores the repeat that comes from the constructor's
         * seeding.
         */
        private void registerSourceFqn(DbObjectFqn fqn) {
            if (!sourceFqns.contains(fqn)) {
                sourceFqns.add(fqn);
            }
        }

        public List<DbObjectFqn> getComponents() {
            return components;
        }

        /**
         * Returns the live list held by this entry, not a copy.
         */
        public ArrayList<DbObjectFqn> getSourceFqns() {
            return sourceFqns;
        }
    }

    /**
     * Groups the FQNs by their categories so that each readByFqnsAndVerify call gets one category,
     * then merges the results, keyed by each object's own FQN. An empty input yields an empty map
     * without calling the reader. Two read objects with the same FQN make toMap throw
     * IllegalStateException.
     */
    private static Map<DbObjectFqn, DbObject> readObjectsGroupedByCategory(Collection<DbObjectFqn> fqns,
                                                                           MetadataReader metadataReader) {
        return fqns.stream()
                .collect(Collectors.groupingBy(DbObjectFqn::getCategories))
                .values()
                .stream()
                .flatMap(categoryFqns -> metadataReader.readByFqnsAndVerify(categoryFqns).stream())
                .collect(Collectors.toMap(DbObject::getFqn, Function.identity()));
    }

    /**
     * Turns a failed lookup into a QuabevelRuntimeException with the message that the object no
     * longer exists, instead of letting null reach the generator call.
     */
    private static DbObject getObjectOrThrow(DbObjectFqn fqn, Map<DbObjectFqn, DbObject> objectsByFqn) {
        DbObject result = objectsByFqn.get(fqn);
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getObjectDoesNotExistAnyMoreMessage(fqn));
        }
        return result;
    }

    /**
     * Removes every FQN that any generated script lists as covered and keeps the rest in input
     * order.
     */
    private static List<DbObjectFqn> removeAlreadyGenerated(List<DbObjectFqn> objectFqns, List<ExecutableScriptWithOverrides> generatedScripts) {
        // When nothing was generated, the same list instance is returned and no copy is made.
        if (generatedScripts.isEmpty()) {
            return objectFqns;
        }
        Set<DbObjectFqn> generatedFqns = generatedScripts.stream()
                .flatMap(script -> script.fqns().stream())
                .collect(Collectors.toSet());
        // The set lookup keeps this linear in the input size, and all copies of a duplicated input
        // FQN are either removed or kept together.
        return objectFqns.stream()
                .filter(fqn -> !generatedFqns.contains(fqn))
                .toList();
    }
}
