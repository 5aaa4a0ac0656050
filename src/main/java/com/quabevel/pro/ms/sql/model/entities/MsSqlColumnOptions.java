/*
 * Immutable bundle of SQL Server column settings. Values come in through the all-arguments
 * constructor or the Lombok builder that wraps it, and the getters return them unchanged. Nothing
 * is validated or derived here, so the code that reads these options decides what a null or false
 * means.
 */
package com.quabevel.pro.ms.sql.model.entities;

public class MsSqlColumnOptions {

  /**
   * Default instance with these values: every primitive flag is false, and persisted and
   * notForReplication are Boolean.FALSE. generatedAlwaysType is NOT_APPLICABLE and every other
   * reference is null. It can be shared between columns because every field is final.
   */
  public static final MsSqlColumnOptions EMPTY =
      new MsSqlColumnOptions(
          null,
          false,
          false,
          false,
          false,
          false,
          false,
          null,
          false,
          false,
          GeneratedAlwaysType.NOT_APPLICABLE,
          null,
          null,
          null,
          null,
          false,
          false,
          null,
          null,
          null,
          null,
          false,
          null,
          false);

  private final String collation;
  private final boolean ansiPadded;
  private final boolean rowguidcol;
  private final boolean computed;
  private final boolean filestream;
  private final boolean replicated;
  private final boolean xmlDocument;
  private final String xmlCollectionName;
  private final boolean sparse;
  private final boolean columnSet;
  /**
   * A builder that never sets this leaves it null, unlike EMPTY, which uses NOT_APPLICABLE.
   */
  private final GeneratedAlwaysType generatedAlwaysType;
  private final String encryptionType;
  private final String encryptionAlgorithmName;
  private final String columnEncryptionKeyName;
  private final String columnEncryptionKeyDatabaseName;
  private final boolean hidden;
  private final boolean masked;
  private final String maskingFunction;
  /**
   * These are boxed types, so they can hold null. EMPTY sets ruleObjectId, seedValue and
   * incrementValue to null but persisted and notForReplication to FALSE.
   */
  private final Integer ruleObjectId;
  /**
   * Typed as Object, so callers must check the runtime type before doing arithmetic on the seed or
   * increment.
   */
  private final Object seedValue;
  private final Object incrementValue;
  private final Boolean persisted;
  private final String computedDefinition;
  private final Boolean notForReplication;

  /**
   * Lombok generates MsSqlColumnOptionsBuilder from these parameters. Adding a field means adding
   * a parameter here and an argument to EMPTY, whose 24 positional values must stay in this order.
   */
  @lombok.Builder
  public MsSqlColumnOptions(
      String collation,
      boolean ansiPadded,
      boolean rowguidcol,
      boolean computed,
      boolean filestream,
      boolean replicated,
      boolean xmlDocument,
      String xmlCollectionName,
      boolean sparse,
      boolean columnSet,
      GeneratedAlwaysType generatedAlwaysType,
      String encryptionType,
      String encryptionAlgorithmName,
      String columnEncryptionKeyName,
      String columnEncryptionKeyDatabaseName,
      boolean hidden,
      boolean masked,
      String maskingFunction,
      Integer ruleObjectId,
      Object seedValue,
      Object incrementValue,
      Boolean persisted,
      String computedDefinition,
      Boolean notForReplication) {
    this.collation = collation;
    this.ansiPadded = ansiPadded;
    this.rowguidcol = rowguidcol;
    this.computed = computed;
    this.filestream = filestream;
    this.replicated = replicated;
    this.xmlDocument = xmlDocument;
    this.xmlCollectionName = xmlCollectionName;
    this.sparse = sparse;
    this.columnSet = columnSet;
    this.generatedAlwaysType = generatedAlwaysType;
    this.encryptionType = encryptionType;
    this.encryptionAlgorithmName = encryptionAlgorithmName;
    this.columnEncryptionKeyName = columnEncryptionKeyName;
    this.columnEncryptionKeyDatabaseName = columnEncryptionKeyDatabaseName;
    this.hidden = hidden;
    this.masked = masked;
    this.maskingFunction = maskingFunction;
    this.ruleObjectId = ruleObjectId;
    this.seedValue = seedValue;
    this.incrementValue = incrementValue;
    this.persisted = persisted;
    this.computedDefinition = computedDefinition;
    this.notForReplication = notForReplication;
  }

  /**
   * Entry point for the Lombok builder. Any value not set on the builder keeps the Java default:
   * false for primitives, null for references.
   */
  public static MsSqlColumnOptionsBuilder builder() {
    return new MsSqlColumnOptionsBuilder();
  }

  public String getCollation() {
    return collation;
  }

  public boolean isAnsiPadded() {
    return ansiPadded;
  }

  public boolean isRowguidcol() {
    return rowguidcol;
  }

  public boolean isComputed() {
    return computed;
  }

  public boolean isFilestream() {
    return filestream;
  }

  public boolean isReplicated() {
    return replicated;
  }

  public boolean isXmlDocument() {
    return xmlDocument;
  }

  public String getXmlCollectionName() {
    return xmlCollectionName;
  }

  public boolean isSparse() {
    return sparse;
  }

  public boolean isColumnSet() {
    return columnSet;
  }

  public GeneratedAlwaysType getGeneratedAlwaysType() {
    return generatedAlwaysType;
  }

  public String getEncryptionType() {
    return encryptionType;
  }

  public String getEncryptionAlgorithmName() {
    return encryptionAlgorithmName;
  }

  public String getColumnEncryptionKeyName() {
    return columnEncryptionKeyName;
  }

  public String getColumnEncryptionKeyDatabaseName() {
    return columnEncryptionKeyDatabaseName;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isMasked() {
    return masked;
  }

  public String getMaskingFunction() {
    return maskingFunction;
  }

  public Integer getRuleObjectId() {
    return ruleObjectId;
  }

  public Object getSeedValue() {
    return seedValue;
  }

  public Object getIncrementValue() {
    return incrementValue;
  }

  /**
   * Returns null when the value was never set, so unboxing the result to a boolean can throw
   * NullPointerException.
   */
  public Boolean getPersisted() {
    return persisted;
  }

  public String getComputedDefinition() {
    return computedDefinition;
  }

  public Boolean getNotForReplication() {
    return notForReplication;
  }
}
