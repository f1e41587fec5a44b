package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import official.msub.tvpro.item.TvChannel;

// Captures the generic list type for Gson.
public final class GetChannelsTypeToken extends TypeToken<ArrayList<TvChannel>> {
}
