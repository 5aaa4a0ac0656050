/*
 * Base tree-view builder for SQL Server that plugs MsSqlExtraTextGenerator into the shared
 * platform builder. It keeps the schemas category from falling through and adds a schema name to
 * the characteristics of foreign keys and referenced-by keys before handing them to the parent
 * builder.
 */
package com.quabevel.pro.ms.sql.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlForeignKey;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlReferencedBy;
import com.quabevel.pro.ms.sql.model.view.generator.MsSqlExtraTextGenerator;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.preference.api.PreferenceService;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMsSqlViewBuilder extends AbstractMsPlatformViewBuilder {
    public AbstractMsSqlViewBuilder(PreferenceService preferenceService) {
        super(preferenceService, new MsSqlExtraTextGenerator());
    }

    @Override
    protected boolean fallThrough(ModelEntity parentEntity, EntityCategory entity, DbTreeType dbTreeType) {
        // SCHEMAS always yields false here, whatever the parent implementation would decide; every
        // other category defers to it.
        if (entity == EntityCategory.SCHEMAS) {
            return false;
        }

        return super.fallThrough(parentEntity, entity, dbTreeType);
    }

    @Override
    protected List<KeyValue> getForeignKeyCharacteristics(Key key, List<KeyValue> props) {
        // Any ForeignKey that reaches this point must be an MsSqlForeignKey, and any ReferencedBy
        // must be an MsSqlReferencedBy, or the cast throws ClassCastException.
        if (key instanceof ForeignKey) {
            var foreignKey = (MsSqlForeignKey) key;
            // The props list may arrive null, so a new list is made to hold the schema entry, and
            // that list is what super receives.
            if (props == null) {
                props = new ArrayList<>();
            }
            CommonPlatformKeyValueUtils.add(props, "Referenced schema", foreignKey.getJoinedSchemaName());

        } else if (key instanceof ReferencedBy) {
            var referencedBy = (MsSqlReferencedBy) key;
            if (props == null) {
                props = new ArrayList<>();
            }
            CommonPlatformKeyValueUtils.add(props, "Referenced by schema", referencedBy.getReferencedBySchema());
        }

        // Keys that are neither kind pass through unchanged, with props possibly still null; for
        // the other two kinds, super gets a list that already holds the schema entry.
        return super.getForeignKeyCharacteristics(key, props);
    }
}
