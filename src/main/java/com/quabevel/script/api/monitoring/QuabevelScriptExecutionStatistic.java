/*
 * Holds per-execution counts of script features: block kinds, macros, publication kinds and
 * options, package, code block and std references, control flow and parameters. Lombok supplies
 * getters, toString, equals and hashCode, a no-arg constructor leaving every counter zero, and an
 * all-args constructor. With no setters, values are fixed once built.
 */
package com.quabevel.script.api.monitoring;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"implicitBlocks", "anonBlocks", "namedBlocks", "testBlocks", "llmBlocks", "macros",
                                                                "tablePublications", "viewPublications", "csvPublications", "parquetPublications",
                                                                "publicationsIncrementalAppend", "publicationsIncrementalMerge", "publicationsIncrementalMergeConditionally",
                                                                "publicationsWithExcludeColumns", "publicationsWithPlatformConfig",
                                                                "csvPublicationsWithHeader", "csvPublicationsCompressionGzip", "csvPublicationsCompressionZip",
                                                                "parquetPublicationsCompressionGzip", "parquetPublicationsCompressionSnappy", "publicationsWithObjectStore",
                                                                "packageRefs", "codeBlockRefs", "codeBlockParameters", "stdFunctionRefs", "stdPublicationRefs",
                                                                "stdTestRefs", "stdPrintRefs", "stdTimeRefs", "stdRuntimeRefs",
                                                                "ifConditions", "forLoops", "parameters"})))
@NoArgsConstructor
public class QuabevelScriptExecutionStatistic {
  // Counted, but ignored by significantFeaturesPresent, so a script with only implicit blocks has
  // no significant features.
  private int implicitBlocks;
  private int anonBlocks;
  private int namedBlocks;
  private int testBlocks;
  private int llmBlocks;
  private int macros;

  // "PUBLICATION" counters
  private int tablePublications;
  private int viewPublications;
  private int csvPublications;
  private int parquetPublications;

  // Extra "PUBLICATION" counters
  private int publicationsIncrementalAppend;
  // These incremental, exclude-columns and platform-config counters, and the option counters
  // below, are not checked by significantFeaturesPresent either.
  private int publicationsIncrementalMerge;
  private int publicationsIncrementalMergeConditionally;
  private int publicationsWithExcludeColumns;
  private int publicationsWithPlatformConfig;

  // "PUBLICATION <TYPE> OPTIONS"
  private int csvPublicationsWithHeader;

  private int csvPublicationsCompressionGzip;
  private int csvPublicationsCompressionZip;
  private int parquetPublicationsCompressionGzip;
  private int parquetPublicationsCompressionSnappy;
  private int publicationsWithObjectStore;

  private int packageRefs;
  private int codeBlockRefs;
  private int codeBlockParameters;

  // Of the std reference counters, only stdFunctionRefs feeds significantFeaturesPresent.
  private int stdFunctionRefs;
  private int stdPublicationRefs;
  private int stdTestRefs;

  private int stdPrintRefs;
  private int stdTimeRefs;
  private int stdRuntimeRefs;

  private int ifConditions;
  private int forLoops;

  private int parameters;

  /**
   * Check if there are any significant features present in a script
   *
   * @return true if any significant features were used
   */
  public boolean significantFeaturesPresent() {
    // One positive listed counter is enough to make this true. With implicitBlocks = 3 and
    // stdPrintRefs = 2 and all else zero it gives false, while forLoops = 1 alone gives true.
    return anonBlocks > 0 || namedBlocks > 0 || testBlocks > 0 || llmBlocks > 0 || macros > 0 ||
        tablePublications > 0 || viewPublications > 0 || csvPublications > 0 || parquetPublications > 0 ||
        packageRefs > 0 || codeBlockRefs > 0 || codeBlockParameters > 0 ||
        stdFunctionRefs > 0 ||
        ifConditions > 0 || forLoops > 0 || parameters > 0;
  }
}
