/*
 * Db2 view whose child categories add triggers to the base view set, created unloaded so children
 * load lazily. Its SQL source is a mutable field that stays null until setSource runs. DDL is
 * built by a Db2SourcedEntityDdlGenerator that receives this view.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.db2.sqlscript.Db2SourcedEntityDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * db2 View implementation.
 */
public class Db2View extends AbstractView implements Db2SourcedEntityWithColumns, DdlSqlGenerator {
    /**
     * Only TRIGGERS is added to AbstractView.CHILD_CATEGORIES; the merged list is what the base
     * constructor receives.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
            ModelEntityUtils.combineSupportedCategories(AbstractView.CHILD_CATEGORIES,
                    EntityCategory.TRIGGERS);

    private String source;

    public Db2View(EntityHeader header, Db2Schema schema) {
        super(header, schema, CHILD_CATEGORIES);
        loaded = false;  // triggered call to populateChildren when children are needed
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateDdl() {
        // A fresh generator is made per call and is given this view as it stands at that moment.
        return new Db2SourcedEntityDdlGenerator(this).generate();
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(final String source) {
        this.source = source;
    }
}
