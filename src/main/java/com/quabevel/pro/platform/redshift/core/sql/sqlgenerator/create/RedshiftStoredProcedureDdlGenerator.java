/*
 * Produces CREATE PROCEDURE DDL for Redshift stored procedures by filling the hooks of
 * AbstractObjectWithArgumentsDdlGenerator with the fixed keyword PROCEDURE, a schema-qualified
 * path, and a body copied from the stored source.
 */
package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.AbstractObjectWithArgumentsDdlGenerator;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftStoredProcedure;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;

public class RedshiftStoredProcedureDdlGenerator
    extends AbstractObjectWithArgumentsDdlGenerator<RedshiftStoredProcedure> {

  public RedshiftStoredProcedureDdlGenerator(
      RedshiftStoredProcedure procedure, MetadataReader metadataReader) {
    super(procedure, metadataReader);
  }

  @Override
  protected String getEntityType() {
    return "PROCEDURE";
  }

  @Override
  protected String getRoutinePathWithoutSignature() {
    return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(
        objectWithArguments.getFqn());
  }

  @Override
  protected void appendBody(StringBuilder sb) {

    // Drops the first line of the stored source, keeps the rest, and makes a non-blank result end
    // with ";".
    sb.append(
        CommonStringUtils.enforceSuffixIfNotBlank(
            objectWithArguments.getProperties().getSource().split("\\n", 2)[1], ";"));
  }
}
