/*
 * Represents a view in an MS SQL schema built from its DDL text. A view can hold columns,
 * triggers, statistics and indexes, in that order.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlEntityWithSchemaSqlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class MsSqlView
    extends AbstractMsPlatformView
    implements MsSqlEntityWithSchemaSqlGenerator
{
    /**
     * This is a plain immutable list, not merged with a base list as the schema categories are.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
        List.of(
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.TRIGGERS,
            EntityCategory.STATISTICS,
            EntityCategory.INDEXES
        );

    public MsSqlView(EntityWithIdHeader header,
                     AbstractMsSqlSchema parent,
                     final String ddl)
    {
        super(
            header,
            parent,
            ddl,
            CHILD_CATEGORIES
        );
    }
}
