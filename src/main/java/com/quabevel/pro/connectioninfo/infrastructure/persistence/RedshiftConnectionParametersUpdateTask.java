/*
 * Liquibase custom change that migrates Redshift rows of connection_info from combined
 * authentication values to a split form. Each old value such as okta_mfa becomes authentication =
 * identity_provider_federation plus authentication_idp and, except for AD FS,
 * authentication_method. readConnectionProperties decrypts each blob and parses it as a JSON map,
 * updateConnectionProperties edits the map in place, and encryptConnectionProperty turns it back
 * into encrypted UTF-8 JSON for the UPDATE. All rows are written in one transaction, and rows
 * without a listed value are left untouched.
 */
package com.quabevel.pro.connectioninfo.infrastructure.persistence;

import com.quabevel.core.encryption.api.Encryptor;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobColumnMapperFactory;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.SetupException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftConnectionParametersUpdateTask implements CustomTaskChange {

    private static final Logger log = LoggerFactory.getLogger(RedshiftConnectionParametersUpdateTask.class);

    /**
     * Keys and values inside the decrypted JSON map: the seven old combined values and the three
     * new keys that replace them.
     */
    private static final String KEY_AUTHENTICATION = "authentication";
    private static final String VALUE_IDENTITY_PROVIDER_FEDERATION = "identity_provider_federation";
    private static final String KEY_AUTHENTICATION_IDENTITY_PROVIDER = "authentication_idp";
    private static final String VALUE_AD_FS_PROVIDER = "ad_fs_provider";
    private static final String VALUE_PING_FEDERATE_PROVIDER = "ping_federate_provider";
    private static final String VALUE_PING_FEDERATE_MFA = "ping_federate_mfa";
    private static final String VALUE_OKTA_PROVIDER = "okta_provider";
    private static final String VALUE_OKTA_MFA = "okta_mfa";
    private static final String VALUE_AZURE_AD_PROVIDER = "azure_ad_provider";
    private static final String VALUE_AZURE_AD_MFA = "azure_ad_mfa";
    private static final String KEY_AUTHENTICATION_METHOD = "authentication_method";
    private static final String VALUE_AUTHENTICATION_METHOD_SSO = "sso";
    private static final String VALUE_AUTHENTICATION_METHOD_MFA = "mfa";

    private static final String COLUMN_CONNECTION_PROPERTIES = "connection_properties";
    /**
     * Placeholder positions in the UPDATE: 1 is the new properties blob and 2 is the row id.
     */
    private static final int PARAMETER_INDEX_PROPS = 1;
    private static final int PARAMETER_INDEX_ID = 2;

    /**
     * Makes Jackson produce a mutable Map<String, Object> rather than an untyped value, so entries
     * can be put into it directly.
     */
    private static final TypeReference<Map<String, Object>> TYPE_REFERENCE_CONNECTION_PROPERTY = new TypeReference<>() {};

    /**
     * Only rows whose authentication is one of these seven values are rewritten. A row already set
     * to identity_provider_federation is not in the list, so running the migration again skips
     * rows it has already migrated.
     */
    private static final List<String> AUTHENTICATION_VALUES_TO_UPDATE = List.of(
        VALUE_AD_FS_PROVIDER,
        VALUE_PING_FEDERATE_PROVIDER,
        VALUE_OKTA_PROVIDER,
        VALUE_AZURE_AD_PROVIDER,
        VALUE_PING_FEDERATE_MFA,
        VALUE_OKTA_MFA,
        VALUE_AZURE_AD_MFA
    );

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();
            updateConnectionProperties(connection);
        } catch (Exception e) {
            throw new CustomChangeException(e);
        }
    }

    private static void updateConnectionProperties(Connection connection) throws SQLException, IOException {
        boolean prevAutoCommit = connection.getAutoCommit();
        // Turning auto-commit off groups all row updates into one transaction that is committed
        // after the loop.
        connection.setAutoCommit(false);

        try (
            PreparedStatement updatePstm = connection.prepareStatement(
                "UPDATE connection_info SET connection_properties = ? WHERE id = ?"
            );
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery("SELECT * FROM connection_info WHERE platform = 'Redshift'")
        ) {
            while (rs.next()) {
                Map<String, Object> properties = readConnectionProperties(rs);
                String id = rs.getString("id");
                // A null blob yields Collections.emptyMap(), which has no authentication key, so
                // that immutable map is never written to.
                if (properties != null && properties.get(KEY_AUTHENTICATION) != null && AUTHENTICATION_VALUES_TO_UPDATE.contains(properties.get(KEY_AUTHENTICATION).toString())) {

                    String oldAuthenticationValue = properties.get(KEY_AUTHENTICATION).toString();
                    // The old value is saved first, because the key is overwritten before the
                    // switch reads the saved copy.
                    properties.put(KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION);
                    // For example, okta_mfa becomes authentication=identity_provider_federation,
                    // authentication_idp=okta_provider and authentication_method=mfa.
                    // ad_fs_provider sets only the identity provider and adds no method.
                    switch (oldAuthenticationValue) {
                        case VALUE_AD_FS_PROVIDER -> properties.put(KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_AD_FS_PROVIDER);
                        case VALUE_PING_FEDERATE_PROVIDER -> {
                            properties.put(KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_PING_FEDERATE_PROVIDER);
                            properties.put(KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_SSO);
                        }
                        case VALUE_OKTA_PROVIDER -> {
                            properties.put(KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_OKTA_PROVIDER);
                            properties.put(KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_SSO);
                        }
                        case VALUE_AZURE_AD_PROVIDER -> {
                            properties.put(KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_AZURE_AD_PROVIDER);
                            properties.put(KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_SSO);
                        }
                        case VALUE_PING_FEDERATE_MFA -> {
                            properties.put(KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_PING_FEDERATE_PROVIDER);
                            properties.put(KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_MFA);
                        }
                        case VALUE_OKTA_MFA -> {
                            properties.put(KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_OKTA_PROVIDER);
                            properties.put(KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_MFA);
                        }
                        case VALUE_AZURE_AD_MFA -> {
                            properties.put(KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_AZURE_AD_PROVIDER);
                            properties.put(KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_MFA);
                        }
                        default ->
                            log.warn("Authentication value '{}' that required update for connection properties with id '{}' was not found", oldAuthenticationValue, id);
                    }
                    updatePstm.setString(PARAMETER_INDEX_ID, id);
                    // The whole map is written back, so keys other than the three handled here
                    // keep their values.
                    updatePstm.setBlob(PARAMETER_INDEX_PROPS, new ByteArrayInputStream(encryptConnectionProperty(properties)));
                    updatePstm.executeUpdate();
                }
            }
            connection.commit();
        } catch (SQLException e) {
            // On an SQLException, every update from this run is undone before the exception is
            // rethrown.
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    private static Map<String, Object> readConnectionProperties(ResultSet rs) throws SQLException, IOException {
        Blob blob = rs.getBlob(COLUMN_CONNECTION_PROPERTIES);
        if (blob == null) {
            return Collections.emptyMap();
        }

        try (
            InputStream inputStream = blob.getBinaryStream();
            ByteArrayInputStream bais = new ByteArrayInputStream(Encryptor.decrypt(inputStream.readAllBytes()))
        ) {
            // The decrypted bytes must be a JSON object, or the mapper fails and the whole change
            // fails with it.
            return EncryptedBlobColumnMapperFactory.MAPPER.readValue(bais, TYPE_REFERENCE_CONNECTION_PROPERTY);
        }
    }

    private static byte[] encryptConnectionProperty(Map<String, Object> properties) throws JsonProcessingException, UnsupportedEncodingException {
        // The JsonEncoding constant's name, UTF8, is passed as the charset name, which Java
        // accepts as an alias for UTF-8.
        byte[] plainData = EncryptedBlobColumnMapperFactory.MAPPER.writeValueAsString(properties).getBytes(String.valueOf(JsonEncoding.UTF8));
        return Encryptor.encrypt(plainData);
    }


    @Override
    public String getConfirmationMessage() {
        // Liquibase gets no confirmation message, no setup step and no validation errors from this
        // change.
        return null;
    }

    @Override
    public void setUp() throws SetupException {

    }

    @Override
    public void setFileOpener(final ResourceAccessor resourceAccessor) {

    }

    @Override
    public ValidationErrors validate(final Database database) {
        return null;
    }
}
