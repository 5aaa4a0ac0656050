/*
 * Immutable per-run state handed from stage to stage: the remote URL, the cookies sent with each
 * remote call, and the result. The result starts null from create and is set only by the transfer
 * stage, through withResult.
 */
package com.quabevel.pro.transfer.outbound.core.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.transfer.outbound.core.communication.CookieValue;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.With;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@EqualsAndHashCode
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"url", "cookies", "result"})))
public class OutboundTransferExecutionContext implements ExecutableJob.ExecutionContext {
    private final String url;
    private final List<CookieValue> cookies;
    // withResult builds a new instance instead of changing this one; the generated equals and
    // hashCode cover all three fields, result included.
    @With
    @Nullable
    private final OutboundTransferJobResultModel result;

    public static OutboundTransferExecutionContext create(String url, List<CookieValue> cookies) {
        return new OutboundTransferExecutionContext(url, cookies, null);
    }
}
