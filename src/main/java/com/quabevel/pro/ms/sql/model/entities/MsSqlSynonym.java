/*
 * Represents a synonym inside an MS SQL schema that refers to a base object by name. Its own name
 * serves as the name part of its qualified SQL name.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.BaseSynonymWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlEntityWithSchemaSqlGenerator;

public class MsSqlSynonym
    extends BaseSynonymWithId
    implements MsSqlEntityWithSchemaSqlGenerator
{
    public MsSqlSynonym(EntityWithIdHeader header, String baseObjectName, AbstractMsSqlSchema parent)
    {
        super(header, baseObjectName, parent);
    }

    @Override
    public String getSqlFqnName()
    {
        return getName();
    }
}
