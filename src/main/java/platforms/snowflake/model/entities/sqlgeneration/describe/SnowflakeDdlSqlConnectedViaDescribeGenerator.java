/*
 * Defines the contract for entities whose DDL is rebuilt from a DESCRIBE query. The DESCRIBE text
 * is built from the entity's DDL type and fully qualified name, and generateDdl receives the
 * described property collection, the type DescribedPropertyReader returns.
 */
package platforms.snowflake.model.entities.sqlgeneration.describe;

import com.quabevel.amp.platformplugin.model.entities.api.FqnSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.Collection;

import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedGenerator;

public interface SnowflakeDdlSqlConnectedViaDescribeGenerator
    extends FqnSource, SnowflakeDdlSqlConnectedGenerator {

  String getDdlType();

  default String getDescribe() {
    // For example, a DDL type "WAREHOUSE" and an FQN "W1" give "DESCRIBE WAREHOUSE W1". The FQN is
    // used exactly as getFqn returns it.
    return String.format("DESCRIBE %s %s", getDdlType(), getFqn());
  }

  String generateDdl(final Collection<DescribedProperty> properties, final SqlQuoter quoter);
}
