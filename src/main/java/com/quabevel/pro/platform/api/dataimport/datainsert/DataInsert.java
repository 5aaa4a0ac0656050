package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.field.FieldDescriptionFixer;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Inserting rows into a platform table. Implementations hold per-call state (source type, origin)
 * set through setters before doInsert.
 */
public interface DataInsert {

    DataInsertResult doInsert(DataInsertParams params);

    /**
     * Generates SQL without side-effects (no CREATE/INSERT executed).
     * Platforms that support this should override this method.
     *
     * @throws UnsupportedOperationException if platform does not support SQL-only generation.
     */
    default SqlGenerationResult generateSql(DataInsertParams params) {
        throw new UnsupportedOperationException("SQL-only generation not supported for this platform");
    }

    String getPlatform();

    AbortTracker getAbortTracker();

    void setSourceType(DataInsertSourceType sourceType);

    /**
     * Sets query origin for provider instantiation.
     */
    default void setQueryOrigin(@Nullable QueryOrigin origin) {
    }

    /**
     * Applies default field description fixing for saving dataset.
     * Platforms can override this method to provide their own field fixing logic.
     */
    default List<PlatformFieldRepresentation> fixFieldsOnSavingDataset(List<PlatformFieldRepresentation> fields) {
        return FieldDescriptionFixer.FIELD_DESCRIPTION_FIXER.fixFields(fields);
    }

}
