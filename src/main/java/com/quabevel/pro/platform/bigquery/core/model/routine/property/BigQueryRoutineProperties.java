/*
 * Holds a BigQuery routine's DDL, body kind, external language, determinism flag, library list and
 * timestamps in final fields, set through a Lombok super-builder that subclasses can extend.
 */
package com.quabevel.pro.platform.bigquery.core.model.routine.property;

import java.time.ZonedDateTime;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class BigQueryRoutineProperties {
   private final String ddl;
   private final BigQueryRoutineBody body;
   private final BigQueryExternalLanguage externalLanguage;
   private final Boolean isDetermenistic;

   private final ZonedDateTime creationTime;
   private final ZonedDateTime lastModificationTime;

   /**
    * When the builder never sets libraries, this defaults to an empty unmodifiable list; the other
    * fields left unset stay null.
    */
   @Builder.Default
   private final List<String> libraries = List.of();
}
