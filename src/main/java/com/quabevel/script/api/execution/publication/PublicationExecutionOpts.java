/*
 * Immutable publication settings grouped into file, database and LLM parts, each a record with
 * createDefault and copy-on-change with-methods. Every with-method returns the same instance when
 * the new value matches the current one and otherwise a new record with only that component
 * replaced, so unchanged settings allocate nothing. Defaults enable everything: empty file
 * results, local programmatic execution, merge and LLM publication, with no platform-specific
 * database properties.
 */
package com.quabevel.script.api.execution.publication;

import com.quabevel.script.api.execution.sql.PlatformSpecificPublicationProperties;

import javax.annotation.Nullable;

public record PublicationExecutionOpts(
    PublicationExecutionOpts.FilePublicationOpts filePublicationOpts,
    PublicationExecutionOpts.DbPublicationOpts dbPublicationOpts,
    PublicationExecutionOpts.LlmPublicationOpts llmPublicationOpts) {

  public static PublicationExecutionOpts createDefault() {
    return new PublicationExecutionOpts(
        FilePublicationOpts.createDefault(),
        DbPublicationOpts.createDefault(),
        LlmPublicationOpts.createDefault()
    );
  }

  /**
   * Comparison is by reference, so passing an equal but distinct FilePublicationOpts still builds
   * a new outer record; the same holds for the two methods below.
   */
  public PublicationExecutionOpts withFilePublicationOpts(final FilePublicationOpts filePublicationOpts) {
    return this.filePublicationOpts == filePublicationOpts ? this :
        new PublicationExecutionOpts(
            filePublicationOpts,
            dbPublicationOpts,
            llmPublicationOpts
        );
  }

  public PublicationExecutionOpts withDbPublicationOpts(final DbPublicationOpts dbPublicationOpts) {
    return this.dbPublicationOpts == dbPublicationOpts ? this :
        new PublicationExecutionOpts(
            filePublicationOpts,
            dbPublicationOpts,
            llmPublicationOpts
        );
  }

  public PublicationExecutionOpts withLlmPublicationOpts(final LlmPublicationOpts llmPublicationOpts) {
    return this.llmPublicationOpts == llmPublicationOpts ? this :
        new PublicationExecutionOpts(
            filePublicationOpts,
            dbPublicationOpts,
            llmPublicationOpts
        );
  }

  public record FilePublicationOpts(boolean returnEmptyResult, boolean localProgrammaticExecutionAllowed) {

    public static FilePublicationOpts createDefault() {
      return new FilePublicationOpts(true, true);
    }

    /**
     * Boolean flags compare by value, so setting a flag to its current value returns this; for
     * example withReturnEmptyResult(true) on the defaults yields the same object.
     */
    public FilePublicationOpts withReturnEmptyResult(final boolean returnEmptyResult) {
      return this.returnEmptyResult == returnEmptyResult ? this :
          new FilePublicationOpts(
              returnEmptyResult,
              localProgrammaticExecutionAllowed
          );
    }

    public FilePublicationOpts withLocalProgrammaticExecutionAllowed(final boolean localProgrammaticExecutionAllowed) {
      return this.localProgrammaticExecutionAllowed == localProgrammaticExecutionAllowed ? this :
          new FilePublicationOpts(
              returnEmptyResult,
              localProgrammaticExecutionAllowed
          );
    }
  }

  public record DbPublicationOpts(
      @Nullable PlatformSpecificPublicationProperties platformSpecificPublication,
      boolean mergeSupported) {

    public static DbPublicationOpts createDefault() {
      return new DbPublicationOpts(null, true);
    }

    /**
     * The reference check handles null. Passing null to a record that already holds null returns
     * this, while any non-null value, even one equal to the current, builds a new record.
     */
    public DbPublicationOpts withPlatformSpecificPublication(@Nullable final PlatformSpecificPublicationProperties platformSpecificPublication) {
      return this.platformSpecificPublication == platformSpecificPublication ? this :
          new DbPublicationOpts(
              platformSpecificPublication,
              mergeSupported
          );
    }

    public DbPublicationOpts withMergeSupported(final boolean mergeSupported) {
      return this.mergeSupported == mergeSupported ? this :
          new DbPublicationOpts(
              platformSpecificPublication,
              mergeSupported
          );
    }
  }

  public record LlmPublicationOpts(boolean supported) {

    public static LlmPublicationOpts createDefault() {
      return new LlmPublicationOpts(true);
    }

    public LlmPublicationOpts withSupported(final boolean supported) {
      // Here the comparison is on a primitive, so only a real change of the flag allocates a new
      // instance.
      return this.supported == supported ? this : new LlmPublicationOpts(supported);
    }
  }
}
