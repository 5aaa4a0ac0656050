/*
 * Creates file format entities in a schema from a Try of read info objects and refreshes existing
 * ones from new info, with owners resolved through SnowflakeSecurityBuilder.getOrFakeRole.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeFileFormat;
import platforms.snowflake.model.info.SnowflakeFileFormatInfo;

public final class SnowflakeFileFormatBuilder {
  private SnowflakeFileFormatBuilder() {
  }

  public static void buildFileFormats(Try<List<SnowflakeFileFormatInfo>> tryFileFormats,
                                      AbstractSnowflakeSchema schema, SqlQuoter quoter) {
    // A successful Try builds one file format per info, in order. A failed Try builds none and
    // passes its exception to the handler from addListErrorProperty for the schema and
    // FILE_FORMATS instead of rethrowing it.
    tryFileFormats
        .onSuccess(fileFormats -> {
          for (var info : fileFormats) {
            buildFileFormat(info, schema, quoter);
          }
        })
        .onFailure(BaseModelBuilder.addListErrorProperty(schema,
            SnowflakeEntityCategories.FILE_FORMATS));
  }

  public static void refreshFileFormat(SnowflakeFileFormat fileFormat,
                                       SnowflakeFileFormatInfo newInfo, SqlQuoter quoter) {
    // The header is refreshed in place; type, creation time and owner are replaced, with the owner
    // resolved against the file format itself.
    fileFormat.getHeader().refresh(newInfo.getHeader());
    fileFormat.setType(newInfo.getType());
    fileFormat.setCreatedOn(newInfo.getCreatedOn());
    fileFormat.setOwner(SnowflakeSecurityBuilder.getOrFakeRole(fileFormat, newInfo.getOwner(), quoter));
  }

  private static void buildFileFormat(SnowflakeFileFormatInfo info, 
                                      AbstractSnowflakeSchema schema, SqlQuoter quoter) {
    // The created object is not kept or returned by this method.
    new SnowflakeFileFormat(
        info.getHeader(),
        info.getType(),
        info.getCreatedOn(),
        SnowflakeSecurityBuilder.getOrFakeRole(schema, info.getOwner(), quoter),
        schema
    );
  }
}
