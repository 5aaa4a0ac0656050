/*
 * Contract returning drop-view statement text, with and without an existence guard.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface DropViewSqlGenerator {
  String generateDropView();

  String generateDropViewIfExists();
}
