package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_BUNDESLIGA;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_CHAMPIONS;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_CONFERENCE;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_COPA;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_DEFAULT;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_EURO;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_EUROPA;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_LA_LIGA;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_LIGUE_1;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_PREMIER;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_SERIE_A;
import static official.msub.tvpro.AppResources.DrawableIds.LEAGUE_WORLD;

/**
 * Maps a league name to a logo drawable by case-insensitive substring.
 */
@StabilityInferred(parameters = 0)
public final class LeagueMapper {
    public static final int            $stable = 0;
    @NotNull
    public static final Companion      Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    public static int leagueToResId(String league) {
        return Companion.leagueToResId(league);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first match wins, so order is load-bearing. "Europa" must come before "Euro",
         * otherwise "Europa League" would get the Euro logo. "Champions" is checked first, so
         * "UEFA Champions League" never reaches the later checks. A name matching nothing gets
         * LEAGUE_DEFAULT. "Conference" comes before "Europa", so "UEFA Europa Conference League"
         * gets the Conference logo.
         */
        public final int leagueToResId(@NotNull String league) {
            Intrinsics.checkNotNullParameter(league, "league");
            if      (StringsKt.contains(league, "Champions", true))    return LEAGUE_CHAMPIONS;
            else if (StringsKt.contains(league, "Conference", true))   return LEAGUE_CONFERENCE;
            else if (StringsKt.contains(league, "Europa", true))       return LEAGUE_EUROPA;
            else if (StringsKt.contains(league, "Premier", true))      return LEAGUE_PREMIER;
            else if (StringsKt.contains(league, "Serie", true))        return LEAGUE_SERIE_A;
            else if (StringsKt.contains(league, "La Liga", true))      return LEAGUE_LA_LIGA;
            else if (StringsKt.contains(league, "Ligue", true))        return LEAGUE_LIGUE_1;
            else if (StringsKt.contains(league, "World", true))        return LEAGUE_WORLD;
            else if (StringsKt.contains(league, "Euro", true))         return LEAGUE_EURO;
            else if (StringsKt.contains(league, "Bundesliga", true))   return LEAGUE_BUNDESLIGA;
            else if (StringsKt.contains(league, "Copa", true))         return LEAGUE_COPA;
            else return LEAGUE_DEFAULT;
        }
    }
}
