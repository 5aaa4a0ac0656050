/*
 * Produces CREATE DDL for Redshift user-defined functions by filling the hooks of
 * AbstractObjectWithArgumentsDdlGenerator: the entity keyword, the schema-qualified path, the body
 * and the comment. A function whose properties are RedshiftExternalFunctionProperties is treated
 * as external in both getEntityType and appendBody. Its body is then assembled clause by clause
 * from those properties. Any other function reuses its stored source text with the first line
 * removed.
 */
package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create;

import static com.quabevel.pro.platform.commonapi.sql.SqlTokens.SPACE;
import static com.quabevel.pro.platform.commonapi.sql.SqlTokens.NEW_LINE;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.AbstractObjectWithArgumentsDdlGenerator;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformCommentSqlGenerator;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.RedshiftExternalFunctionProperties;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftRegularFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftScalarFunction;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;

public class RedshiftFunctionDdlGenerator
    extends AbstractObjectWithArgumentsDdlGenerator<RedshiftRegularFunction> {

  /**
   * Divisor used to turn the stored kilobyte batch size into megabytes when it divides evenly.
   */
  private static final int BYTES_IN_KB = 1024;

  public RedshiftFunctionDdlGenerator(
      RedshiftRegularFunction function, MetadataReader metadataReader) {
    super(function, metadataReader);
  }

  @Override
  protected String getEntityType() {
    // This instanceof test must match the one in appendBody, so the keyword and the body agree on
    // whether the function is external.
    return objectWithArguments.getProperties() instanceof RedshiftExternalFunctionProperties
        ? "EXTERNAL FUNCTION"
        : "FUNCTION";
  }

  @Override
  protected String getRoutinePathWithoutSignature() {
    return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(
        objectWithArguments.getFqn());
  }

  @Override
  protected void appendBody(StringBuilder sb) {
    if (objectWithArguments.getProperties() instanceof RedshiftExternalFunctionProperties) {
      final var extraFuncProps =
          (RedshiftExternalFunctionProperties) objectWithArguments.getProperties();
      // External functions are expected to be RedshiftScalarFunction instances, since the RETURNS
      // type is taken from one.
      final var scalarFunction = (RedshiftScalarFunction) objectWithArguments;
      sb.append(SPACE)
          .append("RETURNS")
          .append(SPACE)
          .append(formatDataType(scalarFunction.getReturnType()));
      // Each optional clause goes on its own line with a leading space and is written only when
      // set. String values are skipped when blank and are wrapped in single quotes.
      if (extraFuncProps.getVolatileType() != null) {
        sb.append(NEW_LINE).append(SPACE).append(extraFuncProps.getVolatileType());
      }
      if (!CommonStringUtils.isBlank(extraFuncProps.getLambda())) {
        sb.append(NEW_LINE)
            .append(SPACE)
            .append("LAMBDA")
            .append(SPACE)
            .append('\'')
            .append(extraFuncProps.getLambda())
            .append('\'');
      }
      if (!CommonStringUtils.isBlank(extraFuncProps.getIamRole())) {
        sb.append(NEW_LINE)
            .append(SPACE)
            .append("IAM_ROLE")
            .append(SPACE)
            .append('\'')
            .append(extraFuncProps.getIamRole())
            .append('\'');
      }
      // The retry timeout is written as the stored number, with no unit.
      if (extraFuncProps.getRetryTimeoutMilliSec() != null) {
        sb.append(NEW_LINE)
            .append(SPACE)
            .append("RETRY_TIMEOUT")
            .append(SPACE)
            .append(extraFuncProps.getRetryTimeoutMilliSec());
      }
      if (extraFuncProps.getMaxBatchRows() != null) {
        sb.append(NEW_LINE)
            .append(SPACE)
            .append("MAX_BATCH_ROWS")
            .append(SPACE)
            .append(extraFuncProps.getMaxBatchRows());
      }
      if (extraFuncProps.getMaxBatchSizeKb() != null) {
        sb.append(NEW_LINE).append(SPACE).append("MAX_BATCH_SIZE").append(SPACE);
        formatMaxBatchSize(extraFuncProps.getMaxBatchSizeKb(), sb);
      }
      // The external body always ends with a single semicolon appended here.
      sb.append(";");
    } else {
      // Keeps everything after the first newline of the stored source and makes a non-blank result
      // end with ";". For example, "CREATE FUNCTION f()\nRETURNS int ..." becomes "RETURNS int
      // ...;".
      sb.append(
          CommonStringUtils.enforceSuffixIfNotBlank(
              objectWithArguments.getProperties().getSource().split("\\n", 2)[1], ";"));
    }
  }

  @Override
  protected void appendComments(StringBuilder sb) {
    // The comment target always uses the keyword FUNCTION, external functions included, followed
    // by the full SQL path resolved through the metadata reader.
    PostgresPlatformCommentSqlGenerator.appendCommentSql(
        sb,
        objectWithArguments.getDescription(),
        commentSb ->
            commentSb
                .append("FUNCTION")
                .append(SPACE)
                .append(objectWithArguments.getSqlPath(metadataReader)));
  }

  private static void formatMaxBatchSize(Long maxBatchSizeInKb, StringBuilder sb) {
    // Exact multiples of 1024 are written in megabytes, so 2048 becomes "2 MB" while 1500 stays
    // "1500 KB".
    if (maxBatchSizeInKb % BYTES_IN_KB == 0) {
      sb.append(maxBatchSizeInKb / BYTES_IN_KB).append(SPACE).append("MB");
    } else {
      sb.append(maxBatchSizeInKb).append(SPACE).append("KB");
    }
  }
}
