/*
 * USER is the only kind of group member that can be named.
 */
package com.quabevel.pro.user.api.group;

public enum MemberType {
  USER
}
