/*
 * Converts an object queued for indexing into the flat DbObjectInfo record used by the index, and
 * builds the string ids and paths that identify objects. Names taken from the fqn are normalized,
 * while the parent fqn, id and node path strings are kept as written. Ids come from getObjectId,
 * which is shared with the change notifier. Routine components are rendered through EntityPathUtil
 * with either their id or their signature in parentheses.
 */
package com.quabevel.pro.platform.infrastructure.indexing;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.stream.Collectors;

public final class DbObjectMapper {

    private DbObjectMapper() {
    }

    /**
     * Database and schema names fall back to an empty string when the fqn has no component of that
     * index category, and so do the parent name and parent fqn for a top-level object. The parent
     * id then becomes the bare connection id, because getObjectId receives null.
     */
    public static DbObjectInfo toObjectInfo(String connectionId, ObjectToIndex objectToIndex, SqlIdentifierNormalizer normalizer) {
        String dbName = objectToIndex.fqn().getIndexCategoryObjectName(EntityCategory.DATABASES)
                .map(DbObjectName::getName).orElse("");
        String schemaName = objectToIndex.fqn().getIndexCategoryObjectName(EntityCategory.SCHEMAS)
                .map(DbObjectName::getName).orElse("");
        String parentName = getParentName(objectToIndex.fqn());
        String parentFqn = objectToIndex.fqn().getParentFqn().map(DbObjectMapper::fqnToStringWithoutRoutineId).orElse("");
        return new DbObjectInfo(
                getObjectId(connectionId, objectToIndex.fqn()),
                objectToIndex.fqn().getCategoryOrThrow().getIndexCategory(),
                normalizer.normalize(objectToIndex.fqn().getNameOrThrow()),
                getObjectNameView(objectToIndex.fqn(), normalizer),
                normalizer.normalize(dbName),
                normalizer.normalize(schemaName),
                normalizer.normalize(parentName),
                parentFqn,
                getObjectId(connectionId, objectToIndex.fqn().getParentFqn().orElse(null)),
                EntityPathUtil.toEntityPath(objectToIndex.fqn()),
                objectToIndex.position(),
                objectToIndex.extraText(),
                objectToIndex.fqn().getUnquotedNameOrThrow(),
                getNodePath(connectionId, objectToIndex.fqn()),
                objectToIndex.properties(),
                objectToIndex.description()
        );
    }

    /**
     * The result is the connection id, the index category id and the dotted fqn path, so
     * connection c1, category id K and path a.b give c1.K.a.b. A null fqn, used for a top-level
     * object's parent, yields just the connection id.
     */
    public static String getObjectId(String connectionId, DbObjectFqn fqn) {
        return fqn == null
                ? connectionId
                : "%s.%s.%s".formatted(connectionId, fqn.getCategoryOrThrow().getIndexCategory().getId(), fqnToStringWithRoutineId(fqn));
    }

    /**
     * Routine components are rendered as name(id), so overloaded routines with the same name still
     * get distinct ids.
     */
    private static String fqnToStringWithRoutineId(DbObjectFqn fqn) {
        return EntityPathUtil.toEntityPathString(fqn, routineExtraObject -> "(%s)".formatted(routineExtraObject.getId()));
    }

    /**
     * Routine components are rendered as name(signature), giving a readable parent fqn instead of
     * an id-based one.
     */
    private static String fqnToStringWithoutRoutineId(DbObjectFqn fqn) {
        return EntityPathUtil.toEntityPathString(fqn, routineExtraObject -> "(%s)".formatted(routineExtraObject.getSignature()));
    }

    private static String getParentName(DbObjectFqn fqn) {
        return fqn.getParentFqn().map(parent -> parent.getNameOrThrow()).orElse("");
    }

    /**
     * The display name drops any plain string extra but keeps a routine's signature in
     * parentheses, and it is normalized.
     */
    private static String getObjectNameView(DbObjectFqn fqn, SqlIdentifierNormalizer normalizer) {
        return EntityPathUtil.toEntityPathNameWithoutStringExtraObject(
                fqn.getLastComponentOrThrow(),
                routineExtraObject -> "(%s)".formatted(routineExtraObject.getSignature()),
                normalizer
        );
    }

    /**
     * Each component contributes its index category's plural name and then its own raw name, all
     * joined by dots, so a connection c1 with components x of category A and y of category B gives
     * c1.<plural of A>.x.<plural of B>.y.
     */
    private static String getNodePath(String connectionId, DbObjectFqn fqn) {
        return "%s.%s".formatted(
                connectionId,
                fqn.getComponents().stream().map(component -> "%s.%s".formatted(component.getCategory().getIndexCategory().getPluralName(), component.getName()))
                        .collect(Collectors.joining("."))
        );
    }
}
