/*
 * The two kinds a Subscriber annotation can declare in its type attribute.
 */
package com.quabevel.pro.event.api;

public enum SubscriptionType {
  UNICAST,
  BROADCAST
}
