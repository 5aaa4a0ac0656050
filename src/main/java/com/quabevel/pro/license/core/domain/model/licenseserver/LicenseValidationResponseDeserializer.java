/*
 * Jackson deserializer that turns a license validation JSON object into a
 * LicenseValidationResponse. It reads the whole object as a tree and takes status and key from the
 * top level. It then reads the nested licenseValidationAdditionalData object for its message and
 * additionalData. Typed extra data is built only for EXPIRED status; every other status carries
 * null.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver;

import com.quabevel.pro.license.core.domain.model.validation.LicenseStatus;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public final class LicenseValidationResponseDeserializer extends JsonDeserializer<LicenseValidationResponse> {
    private static final String LICENSE_STATUS_FIELD = "status";
    private static final String LICENSE_KEY_FIELD = "key";
    private static final String LICENSE_VALIDATION_ADDITIONAL_DATA_FIELD = "licenseValidationAdditionalData";
    private static final String VALIDATION_MESSAGE_FIELD = "validationMessage";
    private static final String ADDITIONAL_DATA_FIELD = "additionalData";

    @Override
    public LicenseValidationResponse deserialize(final JsonParser jsonParser, final DeserializationContext deserializationContext) throws IOException {
        final ObjectCodec objectCodec = jsonParser.getCodec();
        final JsonNode rootNode = objectCodec.readTree(jsonParser);

        // valueOf throws IllegalArgumentException when the status text matches no enum constant. A
        // missing status field makes get return null, so asText throws NullPointerException.
        final LicenseStatus status = LicenseStatus.valueOf(rootNode.get(LICENSE_STATUS_FIELD).asText());
        final String key = rootNode.get(LICENSE_KEY_FIELD).asText();

        final JsonNode licenseValidationAdditionalDataNode = rootNode.get(LICENSE_VALIDATION_ADDITIONAL_DATA_FIELD);
        // asText(null) gives null rather than the text "null" when the message node is JSON null.
        // The nested object must be present, or this line throws.
        final String validationMessage = licenseValidationAdditionalDataNode.get(VALIDATION_MESSAGE_FIELD).asText(null);

        final JsonNode additionalDataNode = licenseValidationAdditionalDataNode.get(ADDITIONAL_DATA_FIELD);

        ValidationAdditionalData validationAdditionalData = null;

        // Any status other than EXPIRED leaves the extra data null, even when the additionalData
        // node holds fields.
        if (LicenseStatus.EXPIRED.equals(status)) {
            validationAdditionalData = objectCodec.treeToValue(additionalDataNode, LicenseExpiredValidationAdditionalData.class);
        }

        return new LicenseValidationResponse(
                status,
                key,
                new LicenseValidationAdditionalData(validationAdditionalData, validationMessage)
        );
    }
}
