/*
 * Predicate that is true for a TvChannel with the same id as the channel it was built with,
 * whatever its other fields hold; RecentChannelsStore.addRecentChannel uses it to strip earlier
 * copies before putting the channel at the front.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import official.msub.tvpro.item.TvChannel;

import org.jetbrains.annotations.NotNull;

// Matches channels with the same id as the given channel.
public final class ChannelMatchPredicate extends Lambda<Boolean> implements Function1<TvChannel, Boolean> {
    public final TvChannel $channel;

    public ChannelMatchPredicate(TvChannel tvChannel) {
        super(1);
        this.$channel = tvChannel;
    }

    @Override
    @NotNull
    public final Boolean invoke(@NotNull TvChannel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(it.getId() == this.$channel.getId());
    }
}
