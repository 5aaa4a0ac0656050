/*
 * Models a synonym inside a schema, storing the database and schema it points into and handing the
 * base class a target name qualified only as far as needed. The qualification is computed once, by
 * a static helper, while the constructor runs, so the base object name never changes afterwards.
 * The reference database and schema stay available through getters. Rename SQL is built from the
 * schema name and the synonym's own name.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.BaseSynonymWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.netezza.model.entities.api.NetezzaEntityWithSchema;

public class NetezzaSynonym extends BaseSynonymWithId implements NetezzaEntityWithSchema, RenameSqlGenerator {
    private final DbObjectName refDatabaseName;
    private final DbObjectName refSchemaName;

    public NetezzaSynonym(EntityWithIdHeader header,
                          DbObjectName baseObjectName,
                          DbObjectName refDatabaseName,
                          DbObjectName refSchemaName,
                          NetezzaSchema parent) {
        // The helper is static because it runs as a super-constructor argument, before any
        // instance field can be used.
        super(header, createBaseObjectName(parent, refDatabaseName, refSchemaName, baseObjectName), parent);
        this.refDatabaseName = refDatabaseName;
        this.refSchemaName = refSchemaName;
    }

    private static String createBaseObjectName(NetezzaSchema parent,
                                               DbObjectName refDatabaseName,
                                               DbObjectName refSchemaName,
                                               DbObjectName baseObjectName) {
        // Example: a synonym in schema A of database D pointing at D.B.T gives "B.T", at E.B.T
        // gives "E.B.T", and at D.A.T gives just "T".
        if (!parent.getDatabase().getDbObjectName().equals(refDatabaseName))
            return "%s.%s.%s".formatted(refDatabaseName.getName(), refSchemaName.getName(), baseObjectName.getName());

        if (!parent.getDbObjectName().equals(refSchemaName))
            return "%s.%s".formatted(refSchemaName.getName(), baseObjectName.getName());

        return baseObjectName.getName();
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameSynonymSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }

    public DbObjectName getRefDatabaseName() {
        return refDatabaseName;
    }

    public DbObjectName getRefSchemaName() {
        return refSchemaName;
    }
}
