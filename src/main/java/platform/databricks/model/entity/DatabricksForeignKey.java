/*
 * Models a foreign key from a Databricks table's columns to a table that may sit in another
 * catalog and schema. The referenced catalog, schema, table and column names come from the
 * properties record. The base class receives only plain table and column names and no referential
 * actions. The joined path and fully qualified name are rebuilt here from all three name parts.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseForeignKeyDdlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.List;

import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.constraint.DatabricksConstraint;
import platform.databricks.model.info.constraint.DatabricksForeignKeyProperties;

public class DatabricksForeignKey extends AbstractForeignKey<DatabricksEntityWithColumns, DatabricksColumn>
        implements
            DatabricksConstraint,
            DdlSqlGenerator {

    private final DatabricksForeignKeyProperties foreignKeyProperties;

    public DatabricksForeignKey(
	    EntityHeader header,
	    DatabricksColumnSet fkColumns,
	    DatabricksForeignKeyProperties properties) {
	// Referenced column names are unwrapped from DbObjectName to plain strings, and actions are
	// fixed to NO_ACTIONS.
	super(header,
	        fkColumns,
	        properties.otherTableName().getName(),
	        properties.otherTableColumnNames().stream().map(DbObjectName::getName).toList(),
	        ForeignKeyActions.NO_ACTIONS);
	foreignKeyProperties = properties;
    }

    @Override
    public String getJoinedEntitySqlPath() {
	// Joins catalog, schema and table with dots; for example, main, sales and orders give
	// main.sales.orders. The names are used unquoted.
	return String.join(
		".",
		foreignKeyProperties.otherCatalogName().getName(),
		foreignKeyProperties.otherSchemaName().getName(),
		foreignKeyProperties.otherTableName().getName());
    }

    @Override
    public List<String> getJoinedFqn() {
	// Gives the same three parts as a list; List.of throws if any name is null.
	return List.of(
        foreignKeyProperties.otherCatalogName().getName(),
		foreignKeyProperties.otherSchemaName().getName(),
		foreignKeyProperties.otherTableName().getName());
    }

    @Override
    public String getJoinedEntityName() {
	return foreignKeyProperties.otherTableName().getName();
    }

    @Override
    public String generateDdl() {
	return new BaseForeignKeyDdlGenerator<>(this).generate();
    }

    public DatabricksForeignKeyProperties getForeignKeyProperties() {
	return foreignKeyProperties;
    }
}
