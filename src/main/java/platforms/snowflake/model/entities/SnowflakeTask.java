/*
 * Task entity under a schema that holds a properties object plus the owner, warehouse and
 * predecessors as plain strings. DDL comes from the get-DDL generator with type TASK, and drop SQL
 * targets the full SQL path. It does not implement rename SQL generation. All four fields can be
 * changed through setters.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchema;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;
import platforms.snowflake.model.info.task.SnowflakeTaskProperties;

public class SnowflakeTask extends AbstractModelEntity implements
  SnowflakeEntityWithSchema,
  SnowflakeDdlSqlConnectedViaGetDdlGenerator,
  DropSqlGenerator {

	private static final String SQL_TYPE = "TASK";
	private static final String DDL_TYPE = SQL_TYPE;
	private SnowflakeTaskProperties taskProperties;
	/**
	 * Held as a plain string here, not as a SnowflakeRole as in file formats and sequences.
	 */
	private String owner;
	private String warehouse;
	/**
	 * Predecessors are kept as a single string, not as references to other task entities.
	 */
	private String predecessors;

	@Override
	public String getDdlType() {
		return DDL_TYPE;
	}

	public SnowflakeTask(EntityHeader header, SnowflakeTaskProperties taskProperties, String owner, String warehouse, String predecessors, AbstractSnowflakeSchema parent) {
		// Passes null for child categories, since a task lists none.
		super(SnowflakeEntityCategories.TASKS, header, parent, null);
		this.taskProperties = taskProperties;
		this.owner = owner;
		this.warehouse = warehouse;
		this.predecessors = predecessors;
	}

	@Override
	public String generateDrop() {
		// Uses the full SQL path, unlike storage integrations, which are dropped by bare name.
		return DefaultDropSqlGenerator.generateDrop(SQL_TYPE, getSqlPath());
	}

	public SnowflakeTaskProperties getTaskProperties() {
		return this.taskProperties;
	}

	public String getOwner() {
		return this.owner;
	}

	public String getWarehouse() {
		return this.warehouse;
	}

	public String getPredecessors() {
		return this.predecessors;
	}

	public void setTaskProperties(final SnowflakeTaskProperties taskProperties) {
		this.taskProperties = taskProperties;
	}

	public void setOwner(final String owner) {
		this.owner = owner;
	}

	public void setWarehouse(final String warehouse) {
		this.warehouse = warehouse;
	}

	public void setPredecessors(final String predecessors) {
		this.predecessors = predecessors;
	}
}
