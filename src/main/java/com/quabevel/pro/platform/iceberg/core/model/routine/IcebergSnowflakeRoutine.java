/*
 * Shared contract for routines that live in a schema, adding create, rename and drop capabilities.
 * It supplies a default SQL path and a static full path, both built from the FQN's parent names
 * and the id stored in the routine's extra object.
 */
package com.quabevel.pro.platform.iceberg.core.model.routine;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;

public interface IcebergSnowflakeRoutine extends IcebergDbObjectInSchema,
        Creatable,
        Renamable,
        Droppable {

    @Override
    default String getSqlPath(MetadataReader metadataReader) {
        // Joins the parent schema name and the routine id with dots via joinIfNotBlank. For schema
        // S and id f1 the path is S.f1. The cast requires the FQN's extra object to be a
        // RoutineExtraObject, as the fqn() factories of the implementing classes create.
        DbObjectFqn objectFqn = getFqn();
        return CommonStringUtils.joinIfNotBlank(".",
                objectFqn.getParentObjectNameOrThrow().getName(),
                ((RoutineExtraObject) objectFqn.getExtraObjectOrThrow()).getId());
    }

    /**
     * Same as getSqlPath but prefixed with the grandparent's name, so it needs a two-level parent
     * chain. For database D, schema S and id f1 the result is D.S.f1.
     */
    static String getRoutineFullPath(DbObjectFqn objectFqn) {
        return CommonStringUtils.joinIfNotBlank(".",
                objectFqn.getParentFqnOrThrow().getParentObjectNameOrThrow().getName(),
                objectFqn.getParentObjectNameOrThrow().getName(),
                ((RoutineExtraObject) objectFqn.getExtraObjectOrThrow()).getId());
    }

}
