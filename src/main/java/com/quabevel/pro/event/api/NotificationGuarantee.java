/*
 * Lists notification guarantees; its single constant is AT_MOST_ONCE.
 */
package com.quabevel.pro.event.api;

public enum NotificationGuarantee {
  AT_MOST_ONCE
}
