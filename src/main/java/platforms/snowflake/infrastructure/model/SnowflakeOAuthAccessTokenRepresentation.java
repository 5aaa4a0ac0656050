package platforms.snowflake.infrastructure.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * The answer of Snowflake's OAuth token endpoint. The creation times are taken when the answer is
 * read, so the expiry checks count from then.
 */
@Data
public class SnowflakeOAuthAccessTokenRepresentation {
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("refresh_token")
    private String refreshToken;
    @JsonProperty("token_type")
    private String tokenType;
    @JsonProperty("expires_in")
    private long expiresIn;
    @JsonProperty("refresh_token_expires_in")
    private long refreshTokenExpiresIn;
    private String username;
    private String error;
    private String message;
    private long accessTokenCreationDate = System.currentTimeMillis();
    private long refreshTokenCreationDate = System.currentTimeMillis();
}
