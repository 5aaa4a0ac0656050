/*
 * Outcome of a bulk load, which carries only a message.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

public record BulkLoadResult(String message) {
}
