/*
 * Keeps a most-recent-first list of up to 20 channels in private SharedPreferences, stored as a
 * single Gson JSON string. Each method reads and parses that string afresh. The two writers
 * serialize the whole edited list back under the same key with apply, which updates the in-memory
 * preferences at once and writes to disk in the background. A channel is identified by its id
 * alone: adding moves it to the front, and removing drops every entry with that id.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import official.msub.tvpro.item.TvChannel;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class RecentChannelsStore {
    public static final int stable = 0;

    @NotNull
    public static final RecentChannelsStore INSTANCE = new RecentChannelsStore();

    @NotNull
    public static final String KEY_RECENT = "recent_channels";
    public static final int MAX_SIZE = 20;

    @NotNull
    public static final String PREFS_NAME = "msub_tv_recent";

    @NotNull
    public static List<TvChannel> getRecentChannels(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_RECENT, null);
        // When nothing is stored yet, a new empty list is returned rather than null.
        if (json != null) {
            Object objFromJson = gson.fromJson(json, new GetChannelsTypeToken().getType());
            Intrinsics.checkNotNull(objFromJson);
            return (List) objFromJson;
        }
        return new ArrayList();
    }

    public static void addRecentChannel(@NotNull Context context, @NotNull TvChannel channel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channel, "channel");
        ArrayList channels;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_RECENT, null);
        if (json != null) {
            Object objFromJson = gson.fromJson(json, new AddChannelTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(objFromJson, "fromJson(...)");
            ArrayList channels2 = (ArrayList) objFromJson;
            // Removing any entry with the same id first keeps each channel listed once, so
            // re-adding a channel moves it to the front.
            CollectionsKt.removeAll(channels2, new ChannelMatchPredicate(channel));
            channels = channels2;
        } else {
            channels = new ArrayList();
        }
        channels.add(0, channel);
        // At most one entry can be over the limit here. With 20 stored and a new channel, the list
        // reaches 21 and the last, oldest entry goes; if the channel was already stored, removal
        // leaves 19 and adding makes 20, so nothing is trimmed.
        if (channels.size() > MAX_SIZE) {
            channels.remove(channels.size() - 1);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_RECENT, gson.toJson(channels));
        editor.apply();
    }

    public static void removeChannel(@NotNull Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_RECENT, null);
        // When no list is stored there is nothing to remove, and nothing is written.
        if (json != null) {
            Object objFromJson = gson.fromJson(json, new RemoveChannelTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(objFromJson, "fromJson(...)");
            ArrayList channels = (ArrayList) objFromJson;
            CollectionsKt.removeAll(channels, new ChannelIdPredicate(id));
            SharedPreferences.Editor editorEdit = prefs.edit();
            editorEdit.putString(KEY_RECENT, gson.toJson(channels));
            editorEdit.apply();
        }
    }
}
