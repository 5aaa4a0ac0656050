/*
 * Base for SQL Server schemas: it widens the shared platform schema's child categories with
 * SYNONYMS. It checks the categories a subclass requests before the parent constructor sees them.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractMsSqlSchema extends AbstractMsPlatformSchema {

  /**
   * This is the allowed set: the platform schema's list plus SYNONYMS, combined by
   * ModelEntityUtils. Subclass category lists are checked against it.
   */
  protected static final List<EntityCategory> CHILD_CATEGORIES =
      ModelEntityUtils.combineSupportedCategories(
          AbstractMsPlatformSchema.CHILD_CATEGORIES, EntityCategory.SYNONYMS);

  protected AbstractMsSqlSchema(
      EntityWithIdHeader header,
      MsPlatformDatabase parent,
      List<EntityCategory> supportedCategories) {
    // The requested list goes to verifySupportedCategories with the allowed set, the schema name
    // and SCHEMAS. The parent receives that call's result, not the raw list. The header must not
    // be null, because getName is called on it before super runs.
    super(
        header,
        parent,
        verifySupportedCategories(
            supportedCategories, CHILD_CATEGORIES, header.getName(), EntityCategory.SCHEMAS));
  }
}
