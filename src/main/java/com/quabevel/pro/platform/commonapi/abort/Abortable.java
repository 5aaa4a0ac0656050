/*
 * Declares one operation, abort, for objects whose running work can be cancelled.
 */
package com.quabevel.pro.platform.commonapi.abort;

public interface Abortable {

  void abort();

}
