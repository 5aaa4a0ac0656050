package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.dataimport.datainsert.LateConvertableTypeProcessor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import javax.annotation.Nullable;

/**
 * What an INSERT ... SELECT copies: from a table or a subquery into the destination table, with
 * the date-time options and the type processor of platforms that convert values late (both may be
 * null).
 */
public record InsertSelectGeneratorParams(SqlPathOrSubQuery source,
                                          SqlPathSource destination,
                                          @Nullable DateTimeOptions dateTimeOptions,
                                          @Nullable LateConvertableTypeProcessor lateConvertableTypeProcessor) {

  public InsertSelectGeneratorParams(SqlPathOrSubQuery source, SqlPathSource destination) {
    this(source, destination, null, null);
  }

  public InsertSelectGeneratorParams(SqlPathSource source, SqlPathSource destination) {
    this(SqlPathOrSubQuery.forSqlPath(source), destination, null, null);
  }

  public InsertSelectGeneratorParams(SqlPathSource source, SqlPathSource destination,
                                     @Nullable DateTimeOptions dateTimeOptions,
                                     @Nullable LateConvertableTypeProcessor lateConvertableTypeProcessor) {
    this(SqlPathOrSubQuery.forSqlPath(source), destination, dateTimeOptions, lateConvertableTypeProcessor);
  }

  /**
   * Exactly one of the two is set: the source table's path, or the text of a subquery.
   */
  public record SqlPathOrSubQuery(@Nullable SqlPathSource sqlPath, @Nullable String subquery) {
    public static SqlPathOrSubQuery forSqlPath(SqlPathSource sqlPath) {
      return new SqlPathOrSubQuery(sqlPath, null);
    }

    public static SqlPathOrSubQuery forSubquery(String subquery) {
      return new SqlPathOrSubQuery(null, subquery);
    }
  }
}
