/*
 * Models a CHECK constraint on a Databricks table or view. It keeps the loaded constraint
 * properties and produces its DDL through the shared check-constraint generator. Its overrides and
 * its owning entity both come from the parent passed at construction.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseCheckConstraint;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseCheckConstraintDdlGenerator;

import java.util.Map;

import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.constraint.DatabricksConstraint;
import platform.databricks.model.info.constraint.DatabricksCheckConstraintProperties;

public class DatabricksCheckConstraint extends BaseCheckConstraint<DatabricksEntityWithColumns>
        implements
            DatabricksConstraint,
            DdlSqlGenerator {

    private final DatabricksCheckConstraintProperties constraintProperties;

    public DatabricksCheckConstraint(
            EntityHeader header,
            DatabricksCheckConstraintProperties constraintProperties,
            DatabricksEntityWithColumns parent) {
        // The definition is read from the properties before the field is set, so a null properties
        // object fails right here.
        super(header, constraintProperties.getDefinition(), parent);
        this.constraintProperties = constraintProperties;
    }

    @Override
    public String getDefinition() {
        return constraintProperties.getDefinition();
    }

    @Override
    public String generateDdl() {
        return new BaseCheckConstraintDdlGenerator<>(this).generate();
    }

    @Override
    public Map<String, Object> getOverrides() {
        // Reuses the owning entity's overrides, so the constraint carries whatever overrides its
        // table or view reports.
        return getEntity().getOverrides();
    }

    @Override
    public DatabricksEntityWithColumns getEntity() {
        // The constructor only accepts a DatabricksEntityWithColumns parent, so this cast matches
        // what was passed in.
        return (DatabricksEntityWithColumns) getParent();
    }

    public DatabricksCheckConstraintProperties getConstraintProperties() {
        return constraintProperties;
    }
}
