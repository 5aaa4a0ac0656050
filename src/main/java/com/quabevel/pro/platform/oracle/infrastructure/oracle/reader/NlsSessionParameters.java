/*
 * Immutable record of NLS session settings, here just the length semantics, with a
 * Lombok-generated builder.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader;

import com.quabevel.pro.platform.oracle.core.datatype.OracleLengthSemantic;
import lombok.Builder;

@Builder
public record NlsSessionParameters(OracleLengthSemantic lengthSemantics) {}
