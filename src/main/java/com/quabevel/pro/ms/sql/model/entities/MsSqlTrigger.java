/*
 * Represents a trigger whose DDL is its stored definition text. A null definition marks the
 * trigger as encrypted, which turns off DDL generation and makes generateDdl return a fixed notice
 * instead.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.BaseTriggerWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntity;

public class MsSqlTrigger
    extends BaseTriggerWithId
    implements MsPlatformEntity,
               DdlSqlGenerator
{
    public MsSqlTrigger(EntityWithIdHeader header, String definition, ModelEntity parent)
    {
        super(header, definition, parent);
    }

    public boolean isEncrypted()
    {
        // A null definition is the only signal of encryption; an empty string still counts as
        // readable.
        return getDefinition() == null;
    }

    @Override
    public boolean canGenerateDdl()
    {
        return !isEncrypted();
    }

    @Override
    public String generateDdl()
    {
        // In the encrypted case a fixed message is returned rather than SQL, so callers should
        // check canGenerateDdl first.
        return isEncrypted()
            ? "Trigger definition is encrypted"
            : getDefinition();
    }
}
