/*
 * Declares one operation that builds a DbObjectName from a base name, a suffix, a postfix digit
 * limit and the target platform's quoter.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

public interface UniqueDbObjectNameGenerator {

    DbObjectName toUniqueEntityName(
            String baseCorrelationName,
            String nameSuffix,
            int maxPostfixDigits,
            SqlQuoter targetPlatformQuoter
    );

}
