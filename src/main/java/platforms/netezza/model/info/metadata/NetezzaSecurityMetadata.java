package platforms.netezza.model.info.metadata;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import platforms.netezza.model.info.security.NetezzaGroupInfo;
import platforms.netezza.model.info.security.NetezzaUserInfo;

/**
 * Users and groups of the server, each read on its own.
 */
@Getter
@Builder
public class NetezzaSecurityMetadata {
    @Builder.Default
    private final Try<List<NetezzaUserInfo>> users = Try.success(List.of());
    @Builder.Default
    private final Try<List<NetezzaGroupInfo>> groups = Try.success(List.of());
}
