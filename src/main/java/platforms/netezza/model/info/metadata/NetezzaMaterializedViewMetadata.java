package platforms.netezza.model.info.metadata;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import platforms.netezza.model.entities.views.NetezzaMaterializedView;

/**
 * A materialized view also has the positions of its base table columns and of its ORDER BY
 * columns.
 */
@Getter
@SuperBuilder
public class NetezzaMaterializedViewMetadata extends NetezzaEntityWithColumnsMetadata {
    @Builder.Default
    private Try<List<Integer>> columnNumbers = Try.success(List.of());
    @Builder.Default
    private Try<List<Integer>> orderColumnNumbers = Try.success(List.of());

    public NetezzaMaterializedView getView() {
        return (NetezzaMaterializedView) super.getEntity();
    }
}
