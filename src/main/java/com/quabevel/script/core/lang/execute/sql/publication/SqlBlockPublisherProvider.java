/*
 * Chooses the publisher for a publication config. Database-object configs get the db-object
 * publisher, file-type configs that carry file options get the file publisher, and any other
 * config fails with IllegalArgumentException.
 */
package com.quabevel.script.core.lang.execute.sql.publication;

import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.WithFileOptions;

public class SqlBlockPublisherProvider {
  public SqlBlockPublisher provide(
      Interpreter interpreter, PublicationConfig config, BlockExecutionContext blockExecCtx) {
    if (config instanceof PublicationDbObjectConfig configDbObject) {
      return new SqlBlockDbObjectPublisher(interpreter, configDbObject, blockExecCtx);
    } else if (config.type().isFile() && config instanceof WithFileOptions withFileOptions) {
      return new SqlBlockFilePublisher(interpreter, withFileOptions, blockExecCtx);
    } else {
      throw new IllegalArgumentException();
    }
  }
}
