/*
 * Names the supported authentication modes; connection info always reports this enum's single
 * STANDARD value.
 */
package com.quabevel.pro.yellowbrick.jdbc;

public enum YellowbrickAuthentication {
	STANDARD
}
