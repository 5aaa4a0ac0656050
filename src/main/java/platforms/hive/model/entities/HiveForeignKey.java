package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.List;

import platforms.hive.model.entities.api.HiveEntityWithColumns;

/**
 * Models a Hive foreign key whose referenced table is identified by a schema name plus an entity
 * name, and generates the DDL that adds the key.
 */
public class HiveForeignKey extends AbstractForeignKey<HiveEntityWithColumns, HiveColumn> implements DdlSqlGenerator {
    private final DbObjectName joinedSchema;

    public HiveForeignKey(EntityHeader header, HiveColumnSet columns, final DbObjectName joinedSchema,
        DbObjectName joinedEntityName, Collection<DbObjectName> joinedColumnNames) {
        // Only the plain name strings of the referenced entity and columns are kept, and the key
        // is given NO_ACTIONS for its referential actions.
        super(
            header,
            columns,
            joinedEntityName.getName(),
            joinedColumnNames.stream().map(DbObjectName::getName).toList(),
            ForeignKeyActions.NO_ACTIONS);

        this.joinedSchema = joinedSchema;
    }

    /**
     * The statement spans four lines. Example: if the entity's path is s.orders, the key is fk1 on
     * customer_id, and it references customers(id) in schema s, the result is "ALTER TABLE
     * s.orders / ADD CONSTRAINT fk1 / FOREIGN KEY(customer_id) / REFERENCES s.customers(id)
     * DISABLE NOVALIDATE RELY;", with line breaks where the slashes are. Hive accepts foreign keys
     * only in this non-enforced DISABLE NOVALIDATE form.
     */
    @Override
    public String generateDdl() {
        return String.format(
            "ALTER TABLE %s\nADD CONSTRAINT %s\nFOREIGN KEY(%s)\nREFERENCES %s(%s) DISABLE NOVALIDATE RELY;",
            getEntity().getSqlPath(),
            getName(),
            commaSeparatedColumns(),
            getJoinedEntitySqlPath(),
            commaSeparatedJoinedColumns()
        );
    }

    @Override
    public String getJoinedEntitySqlPath() {
        // Joins the stored names with a dot and adds no quoting; for example, schema sales and
        // entity customers give "sales.customers".
        return String.join(".", joinedSchema.getName(), getJoinedEntityName());
    }

    @Override
    public List<String> getJoinedFqn() {
        return List.of(joinedSchema.getName(), getJoinedEntityName());
    }

    public DbObjectName getJoinedSchema() {
        return joinedSchema;
    }
}
