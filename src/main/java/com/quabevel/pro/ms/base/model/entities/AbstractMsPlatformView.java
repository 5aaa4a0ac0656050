/*
 * View base class for Microsoft platform entities with columns. It stores the view's definition
 * text and produces DDL through MsPlatformViewDdlGenerator. The view starts unloaded and can
 * always be refreshed.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractViewWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.sqlscript.fullsource.MsPlatformViewDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractMsPlatformView extends AbstractViewWithId implements MsPlatformEntityWithColumns, DdlSqlGenerator {
    private final String ddl;

    protected AbstractMsPlatformView(EntityWithIdHeader header,
                                     AbstractMsPlatformSchema parent,
                                     String ddl,
                                     List<EntityCategory> suppotedCategories) {
        super(header,
                parent,
                verifySupportedCategories(suppotedCategories, CHILD_CATEGORIES, header.getName(), EntityCategory.VIEWS));

        // Normalized once here, so canGenerateDdl and getDdl both see the normalized value.
        this.ddl = ValueUtils.normalizeValue(ddl);

        // Forces a fresh view to be unloaded whatever the base constructor set, so its children
        // are loaded on demand.
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public boolean canGenerateDdl() {
        // Blank or missing definition text means no DDL can be offered. Callers should check this
        // before calling generateDdl.
        return !CommonStringUtils.isBlank(this.ddl);
    }

    @Override
    public String generateDdl() {
        // Delegates to a new generator for this view on every call. It does not itself check
        // canGenerateDdl.
        return new MsPlatformViewDdlGenerator(this).generate();
    }

    public String getDdl() {
        return this.ddl;
    }
}
