/*
 * Helpers used while reading Redshift column metadata. They normalise a column's encoding value,
 * split a column default into either identity settings or a plain default expression, and look up
 * a column's parent fqn by object name. The methods are stateless and independent, and
 * readDefaultInfo returns its two possible outcomes together in DefaultValueInfo.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.model.Messages;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftIdentityProperties;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.Getter;

public final class RedshiftColumnReaderUtils {

    private static final String ENCODING_NONE = "none";

    /**
     * Both patterns must match the whole default text; group 1 is the seed and group 2 the step,
     * e.g. "identity"(100, 0, '5,2'::text) gives seed 5 and step 2.
     */
    private static final Pattern identityPattern =
        Pattern.compile("\"identity\"\\(.*?'(\\d+),(\\d+)'.*?\\)");
    private static final Pattern defaultIdentityPattern =
        Pattern.compile("default_identity\\(.*?'(\\d+),(\\d+)'.*?\\)");
    private static final int SEED_GROUP = 1;
    private static final int STEP_GROUP = 2;

    private RedshiftColumnReaderUtils() {
    }

    /**
     * Only the literal "none" is rewritten: tables and system tables get "raw" and other
     * categories get null; any other value, including null, is returned as is.
     */
    public static String normalizeEncoding(EntityCategory parentCategory, String encoding) {
        if (ENCODING_NONE.equals(encoding)) {
            return parentCategory.is(EntityCategory.TABLES, EntityCategory.SYSTEM_TABLES) ? "raw" : null;
        } else {
            return encoding;
        }
    }

    /**
     * The plain identity form is tried first, then default_identity, which sets
     * generatedByDefault; a blank input leaves both results null, and a default that matches
     * neither pattern is kept whole as defValue.
     */
    public static DefaultValueInfo readDefaultInfo(String columnDefault) {
        RedshiftIdentityProperties identityProperties = null;
        String defValue = null;

        if (!CommonStringUtils.isBlank(columnDefault)) {
            Matcher matcher = identityPattern.matcher(columnDefault);
            boolean matches = matcher.matches();
            boolean generatedByDefaultIdentity = false;
            if (!matches) {
                matcher = defaultIdentityPattern.matcher(columnDefault);
                matches = matcher.matches();
                if (matches) {
                    generatedByDefaultIdentity = true;
                }
            }

            if (matches) {
                String identitySeedStr = matcher.group(SEED_GROUP);
                String identityStepStr = matcher.group(STEP_GROUP);
                // Seed and step come from digit-only groups, so a default such as '-5,2' does not
                // match either pattern and is kept as defValue instead.
                identityProperties = RedshiftIdentityProperties.builder()
                    .seed(Long.valueOf(identitySeedStr))
                    .step(Long.valueOf(identityStepStr))
                    .generatedByDefault(generatedByDefaultIdentity)
                    .build();
            } else {
                defValue = columnDefault;
            }
        }

        return new DefaultValueInfo(identityProperties, defValue);
    }

    /**
     * Throws QuabevelRuntimeException naming both the column and its object when the map has no
     * entry for the object, so a returned fqn is never null.
     */
    public static DbObjectFqn getFqnByObjectName(Map<DbObjectName, DbObjectFqn> objectFqnsByName, DbObjectName objectName, DbObjectName columnName) {
        DbObjectFqn parentFqn = objectFqnsByName.get(objectName);
        if (parentFqn == null) {
            throw new QuabevelRuntimeException(Messages.getNoObjectFqnIsProvidedForColumnOnReadingColumns(columnName, objectName));
        }
        return parentFqn;
    }

    /**
     * For a non-blank default exactly one of the two fields is set; for a blank one both are null.
     */
    @Getter
    @AllArgsConstructor
    public static class DefaultValueInfo {
        private final RedshiftIdentityProperties identityProperties;
        private final String defValue;
    }

}
