/*
 * Reads the synonyms of one schema from the sys.synonyms catalog view and turns each row into a
 * synonym info. Each info holds the object id as text, the name in quoted and raw form, and the
 * base object name as returned.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.sql.model.info.MsSqlSynonymInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;

public final class MsSqlSynonymReader {

  private MsSqlSynonymReader() {}

  /**
   * The %s is filled with the schema id as plain text, so an id of "5" yields "schema_id=5", and
   * only rows of type 'SN' are kept.
   */
  private static final String GET_SYNONYMS_QUERY =
      """
      SELECT name,
             base_object_name,
             object_id
      FROM sys.synonyms
      WHERE  type='SN' and schema_id=%s""";

  public static List<MsSqlSynonymInfo> readSynonymsForSchema(
      String schemaId, DataProvider dataProvider, SqlQuoter quoter) {
    String sql = GET_SYNONYMS_QUERY.formatted(schemaId);
    // Rows keep the provider's order, and an empty result gives an empty list. Stream.toList
    // returns an unmodifiable list.
    return dataProvider.getSingleResultRows(sql, null).stream()
        .map(x -> toMsSqlSynonymInfo(x, quoter))
        .toList();
  }

  private static MsSqlSynonymInfo toMsSqlSynonymInfo(
      ProviderResultSet.ProviderResultRow x, SqlQuoter quoter) {
    String unquotedSynonymName = x.getByName("name");

    // object_id is turned into a string with toString, so the id is whatever text the provider's
    // value type prints. The name is stored twice: quoted by the given quoter and as read.
    return new MsSqlSynonymInfo(
        new EntityWithIdHeader(
            x.getByName("object_id").toString(),
            new DbObjectName(quoter.quoteIdentifier(unquotedSynonymName), unquotedSynonymName)),
        x.getByName("base_object_name"));
  }
}
