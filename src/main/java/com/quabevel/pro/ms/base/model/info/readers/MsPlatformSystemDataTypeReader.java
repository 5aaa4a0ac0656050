package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.BaseSystemDataTypeInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reader class for reading system data type information specific to MS Platform. This class uses a data provider to
 * fetch system data types and converts the result rows into a list of system data types. The class contains a method to
 * perform the reading operation.
 */
public final class MsPlatformSystemDataTypeReader {

  private static final Logger log = LoggerFactory.getLogger(MsPlatformSystemDataTypeReader.class);

  private MsPlatformSystemDataTypeReader() {
  }

  public static final String QUERY_SYSTEM_TYPES =
      """
          SELECT name,
                 max_length,
                 precision,
                 scale,
                 is_nullable
          FROM sys.types
          WHERE is_table_type = 0
            and is_user_defined = 0
          """;

  /**
   * Any failure while querying or converting rows is logged and returned as a failed Try instead
   * of being thrown.
   */
  public static Try<List<BaseSystemDataTypeInfo>> readSystemDataTypes(final DataProvider provider) {

    return Try
        .of(
            () -> provider
                .getSingleResultRows(QUERY_SYSTEM_TYPES, null)
                .stream()
                .map(MsPlatformSystemDataTypeReader::toSystemDataType)
                .toList()
        )
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * precision, scale and max_length are read as Short before widening to int, so the provider must
   * return them as Short or the cast throws, which turns into a failed Try.
   */
  private static BaseSystemDataTypeInfo toSystemDataType(final ProviderResultSet.ProviderResultRow row) {

    final int precision = ((Short) row.getByName("precision")).intValue();
    final int scale = ((Short) row.getByName("scale")).intValue();
    final int length = ((Short) row.getByName("max_length")).intValue();
    // The type name is used unquoted as the entity header.
    final String unquotedName = (String) row.getByName("name");

    return new BaseSystemDataTypeInfo(
        new EntityHeader(unquotedName),
        length,
        precision,
        scale,
        (Boolean) row.getByName("is_nullable")
    );

  }
}
