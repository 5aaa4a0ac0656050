/*
 * Formats an error text for a parent category list longer than the parent name list, putting each
 * list on its own line.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

final class Messages {

  private Messages() {}

  public static String getParentCategoryListBiggerThanNameList(String categories, String names) {
    return "Parent category list is bigger than parent name list:%n%s%n%s"
        .formatted(categories, names);
  }
}
