package com.quabevel.pro.common.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Splits a Markdown text into its YAML front matter (between the leading "---" lines) and its body.
 */
public final class FrontmatterParser {

  private static final ObjectMapper YAML = new ObjectMapper(new YAMLFactory())
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  private static final String DELIMITER = "---";

  private FrontmatterParser() {

  }

  public record Document<T>(T header, String body) {
  }

  /**
   * Without front matter the header is a default instance of the type and the body the whole text.
   */
  public static <T> Document<T> parse(final String text, final Class<T> headerType) {
    String normalized = text.replace("\r\n", "\n");
    try {
      if (normalized.startsWith(DELIMITER + "\n")) {
        int end = normalized.indexOf("\n" + DELIMITER, DELIMITER.length());
        if (end >= 0) {
          String yaml = normalized.substring(DELIMITER.length() + 1, end + 1);
          int bodyStart = normalized.indexOf('\n', end + 1 + DELIMITER.length());
          String body = bodyStart < 0 ? "" : normalized.substring(bodyStart + 1);
          T header = yaml.isBlank() ? YAML.readValue("{}", headerType) : YAML.readValue(yaml, headerType);
          return new Document<>(header, body.strip());
        }
      }
      return new Document<>(YAML.readValue("{}", headerType), normalized.strip());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
