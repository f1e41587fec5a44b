/*
 * Predicate that is true for a TvChannel whose id equals the id it was built with;
 * RecentChannelsStore.removeChannel passes it to removeAll to drop every stored entry with that
 * id.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import official.msub.tvpro.item.TvChannel;

import org.jetbrains.annotations.NotNull;

// Matches channels whose id equals the given id.
public final class ChannelIdPredicate extends Lambda<Boolean> implements Function1<TvChannel, Boolean> {
    public final int $id;

    public ChannelIdPredicate(int id) {
        super(1);
        this.$id = id;
    }

    @Override
    @NotNull
    public final Boolean invoke(@NotNull TvChannel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(it.getId() == this.$id);
    }
}
