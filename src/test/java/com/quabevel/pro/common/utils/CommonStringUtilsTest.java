/*
 * Checks the static string helpers on the edge cases their callers rely on. These are null versus
 * whitespace, blank parts skipped when joining, a two-level sort order with null first, removing
 * and enforcing a suffix, replacing only the first match, and removing a single enclosing pair of
 * parentheses. The tests share no state.
 */
package com.quabevel.pro.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommonStringUtilsTest {

  @Test
  void blankAndEmptyDiffer() {
    // isBlank has a String and an Object overload, so a bare null needs a cast to pick one; the
    // String overload counts null as blank.
    assertTrue(CommonStringUtils.isBlank((String) null));
    assertTrue(CommonStringUtils.isBlank(" \t"));
    // Whitespace counts as content for isNullOrEmpty, while isBlank treats it as nothing.
    assertFalse(CommonStringUtils.isNullOrEmpty(" "));
    // The Object overload treats a whitespace string as blank, but a non-string value such as the
    // integer 0 is not blank.
    assertTrue(CommonStringUtils.isBlank((Object) " "));
    assertFalse(CommonStringUtils.isBlank((Object) 0));
  }

  @Test
  void joinSkipsBlankParts() {
    // schema.entity paths: a missing schema must not leave a leading dot
    assertEquals("entity", CommonStringUtils.joinIfNotBlank(".", null, " ", "entity"));
    // With no blank parts, every part is kept in order with the separator between them.
    assertEquals("db.schema.t", CommonStringUtils.joinIfNotBlank(".", "db", "schema", "t"));
  }

  @Test
  void sortsCaseInsensitiveFirstThenCaseSensitive() {
    // The list is copied into an ArrayList because a List.of list cannot be sorted in place.
    List<String> names = new ArrayList<>(List.of("b", "B", "a", "A"));
    // Case-insensitive comparison first groups a/A before b/B, and case-sensitive comparison then
    // breaks each tie with the capital first, giving A, a, B, b.
    names.sort(CommonStringUtils::compareCaseInsensitiveThenSensitive);
    assertEquals(List.of("A", "a", "B", "b"), names);
    // A null sorts before any string.
    assertTrue(CommonStringUtils.compare(null, "a") < 0);
  }

  @Test
  void suffixAndEndingRules() {
    assertEquals("select 1", CommonStringUtils.removeEnding("select 1;", ";"));
    // The suffix is appended only when it is missing, so a statement that already ends in ";" does
    // not get a second one.
    assertEquals("select 1;", CommonStringUtils.enforceSuffixIfNotBlank("select 1", ";"));
    assertEquals("select 1;", CommonStringUtils.enforceSuffixIfNotBlank("select 1;", ";"));
    // A null input stays null rather than becoming the bare suffix.
    assertNull(CommonStringUtils.enforceSuffixIfNotBlank(null, ";"));
    // Only the first occurrence is replaced, so the same words inside the quoted body stay
    // unchanged.
    assertEquals("CREATE FUNCTION f() AS 'CREATE OR REPLACE'",
        CommonStringUtils.replaceFirstIfNotNull("CREATE OR REPLACE FUNCTION f() AS 'CREATE OR REPLACE'",
            "CREATE OR REPLACE", "CREATE"));
  }

  @Test
  void removesOnlyOneEnclosingPairOfParentheses() {
    assertEquals("a > 0", CommonStringUtils.removeParentheses("(a > 0)"));
    // Each call strips at most one pair: "((a > 0))" loses only its outer parentheses.
    assertEquals("(a > 0)", CommonStringUtils.removeParentheses("((a > 0))"));
    // the first "(" closes before the end: these are two groups, not one enclosing pair
    assertEquals("(a) and (b)", CommonStringUtils.removeParentheses("(a) and (b)"));
  }
}
