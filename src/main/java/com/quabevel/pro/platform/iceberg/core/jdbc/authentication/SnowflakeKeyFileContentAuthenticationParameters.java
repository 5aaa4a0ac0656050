package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Key-pair authentication with the private key pasted as PEM text (PKCS#8, plain or encrypted).
 * The key cannot go through the driver properties as text: the platform instance builds it with
 * buildPrivateKey and hands it to the driver as "privateKey".
 */
public class SnowflakeKeyFileContentAuthenticationParameters implements SnowflakeAuthenticationParameters {
    private static final ParameterWithLabel INFO_PARAMETER_KEY_FILE_CONTENT = new ParameterWithLabel("key_file_content", "Key file content");
    private static final ParameterWithLabel INFO_PARAMETER_KEY_FILE_CONTENT_PASSWORD = new ParameterWithLabel("key_file_content_password", "Key file password");
    private static final String ENCRYPTED_HEADER = "-----BEGIN ENCRYPTED PRIVATE KEY-----";

    private final String user;
    private final String keyFileContent;
    private final String keyFilePassword;

    public SnowflakeKeyFileContentAuthenticationParameters(final ConnectionParameters connectionParameters) {
        this.user = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
        this.keyFileContent = connectionParameters.getExistingStringValue(INFO_PARAMETER_KEY_FILE_CONTENT);
        this.keyFilePassword = connectionParameters.getStringValue(INFO_PARAMETER_KEY_FILE_CONTENT_PASSWORD).orElse(null);
    }

    @Override
    public SnowflakeAuthentication getAuthentication() {
        return SnowflakeAuthentication.KEY_FILE_CONTENT;
    }

    @Override
    public void getParameters(final Map<String, Object> properties, final ConnectionStringPurpose purpose) {
        properties.put("user", user);
    }

    public static SecurityParameters getSecurityParameters() {
        return new SecurityParameters(INFO_PARAMETER_KEY_FILE_CONTENT.name(), "user")
                .append(new SecurityParameters(INFO_PARAMETER_KEY_FILE_CONTENT_PASSWORD.name(), null));
    }

    /**
     * Reads the RSA private key from the PEM text; an encrypted key is decrypted with the key file
     * password.
     */
    public PrivateKey buildPrivateKey() {
        final boolean encrypted = keyFileContent.contains(ENCRYPTED_HEADER);
        final byte[] der = Base64.getMimeDecoder().decode(keyFileContent.replaceAll("-----[A-Z ]+-----", ""));
        try {
            final PKCS8EncodedKeySpec keySpec;
            if (encrypted) {
                if (CommonStringUtils.isBlank(keyFilePassword)) {
                    throw new QuabevelRuntimeException("The private key is encrypted: %s is required."
                            .formatted(INFO_PARAMETER_KEY_FILE_CONTENT_PASSWORD.label()));
                }
                final EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
                final SecretKeyFactory factory = SecretKeyFactory.getInstance(info.getAlgName());
                keySpec = info.getKeySpec(factory.generateSecret(new PBEKeySpec(keyFilePassword.toCharArray())));
            } else {
                keySpec = new PKCS8EncodedKeySpec(der);
            }
            return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new QuabevelRuntimeException("The private key could not be read: " + e.getMessage(), e);
        }
    }
}
