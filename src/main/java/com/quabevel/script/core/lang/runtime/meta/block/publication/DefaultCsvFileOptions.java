/*
 * Holds the settings for writing a CSV file and exposes them through the
 * ExecutionOptions.CsvFileOptions getters. Lombok generates the builder, constructor and
 * value-style equality. The static factories start a builder with the path already set, so callers
 * only set what differs from the defaults.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.ExecutionOptions.FileOptions.FileCompression;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * Simple implementation of {@link ExecutionOptions.CsvFileOptions}.
 */
@Value
@NonFinal
@Builder
@AllArgsConstructor
public class DefaultCsvFileOptions extends ExecutionOptions.CsvFileOptions {
  private static final char[] NULL_CHARS = "NULL".toCharArray();
  /**
   * The row delimiter is the platform line separator, so the row ending depends on the system the
   * code runs on.
   */
  private static final char[] ROW_DELIMITER = System.lineSeparator().toCharArray();

  String rawPath;
  String path;
  @Nullable String objectStoreConnectionName;
  /**
   * These defaults apply when the builder leaves a value unset: overwrite existing files, no
   * header row, UTF-8, no compression, comma separation, "NULL" for nulls and double-quote
   * quoting.
   */
  @Builder.Default boolean forceOverwrite = true;
  @Builder.Default boolean includeHeader = false;
  @Builder.Default Charset charset = StandardCharsets.UTF_8;
  @Builder.Default FileCompression compression = FileCompression.NONE;
  @Builder.Default char fieldDelimiter = ',';
  @Builder.Default char[] nullValue = NULL_CHARS;
  @Builder.Default char quoteChar = '"';
  char[] rowDelimiter = ROW_DELIMITER;
  char escapeChar = '\\';

  public static ExecutionOptions.CsvFileOptions defaultFileOptions(String path) {
    return defaultFileOptionsBuilder(path).build();
  }

  /**
   * Uses the same string for both the raw path and the resolved path.
   */
  public static DefaultCsvFileOptionsBuilder defaultFileOptionsBuilder(String path) {
    return defaultFileOptionsBuilder(path, path);
  }

  public static DefaultCsvFileOptionsBuilder defaultFileOptionsBuilder(
      String rawPath, String path) {
    return builder().rawPath(rawPath).path(path);
  }

  @Override
  public String getRawPath() {
    return rawPath;
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  @Nullable
  public String getObjectStoreConnectionName() {
    return objectStoreConnectionName;
  }

  @Override
  public boolean isForceOverwrite() {
    return forceOverwrite;
  }

  @Override
  public boolean isIncludeHeader() {
    return includeHeader;
  }

  @Override
  public Charset getCharset() {
    return charset;
  }

  @Override
  public FileCompression getCompression() {
    return compression;
  }

  @Override
  public char getFieldDelimiter() {
    return fieldDelimiter;
  }

  @Override
  public char[] getNullValue() {
    return nullValue;
  }

  @Override
  public char getQuoteChar() {
    return quoteChar;
  }

  @Override
  public char getEscapeChar() {
    return escapeChar;
  }

  @Override
  public char[] getRowDelimiter() {
    return rowDelimiter;
  }
}
