/*
 * Fetches the share_acl of the outbound datashare with a given name and turns it into grants
 * through RedshiftDataShareAclParser, using the context's quoter for grantee names.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftDataShareGrant;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftGranteeKind;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RedshiftDataShareGrantReader {

  private static final Logger log = LoggerFactory.getLogger(RedshiftDataShareGrantReader.class);

  private RedshiftDataShareGrantReader() {}

  /**
   * When the query returns no value, the result is an immutable empty map. A present value is cast
   * to String and parsed, and a blank ACL also yields an empty map.
   */
  public static Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>>
      readDataShareGrants(DbObjectFqn outboundDataShareFqn, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleValue(
            getGrantQuery(outboundDataShareFqn.getObjectNameOrThrow(), context.getEscapeValue()),
            context.getAbortedSource())
        .map(grants -> RedshiftDataShareAclParser.parseGrants((String) grants, context.getQuoter()))
        .orElseGet(Map::of);
  }

  /**
   * The filter on share_type 'OUTBOUND' limits the lookup to outbound shares, so an inbound share
   * with the same name returns no row.
   */
  private static String getGrantQuery(
      DbObjectName shareName, UnaryOperator<String> escapeValue) {
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    share_acl")
        .nwLine("FROM")
        .nwLine("    pg_catalog.svv_datashares s")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(shareName)
        .nwLine("    AND share_type = 'OUTBOUND'")
        .toString();
  }
}
