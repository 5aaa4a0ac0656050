/*
 * Bundles the JDBC metadata reader, data provider and SQL quoter that content metadata reading
 * needs, and exposes each through a generated getter.
 */
package platform.databricks.model.info;

import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class DatabricksEntityContentMetadataReaderContext {
  private final JdbcBaseMetadataReader reader;
  private final DataProvider provider;
  private SqlQuoter quoter;

  /**
   * Lists the constructor parameter names in order, so bean-aware tools can bind the reader,
   * provider and quoter properties to this constructor.
   */
  @ConstructorProperties({"reader", "provider", "quoter"})
  public DatabricksEntityContentMetadataReaderContext(
      final JdbcBaseMetadataReader reader, final DataProvider provider, final SqlQuoter quoter) {
    this.reader = reader;
    this.provider = provider;
    this.quoter = quoter;
  }
}
