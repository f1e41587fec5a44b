package player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.leanback.LeanbackPlayerAdapter
import app.genres.movies.EpisodeVideoPlayerFragment

/**
 * The Media3 episode glue (EpisodeVideoPlayerFragment): EpisodeVideoPlayerGlue2's controls, keys
 * and next / previous episode on a Media3 player.
 */
class EpisodeVideoPlayerGlue(
    context: Context,
    playerAdapter: LeanbackPlayerAdapter,
    exoPlayer: ExoPlayer,
    episodeId: Int,
    stream: String,
    title: String?,
    subtitle: String?,
    name: String,
    year: String?,
    quality: String,
    series_year: String,
    season: String,
    seriesId: Int,
    poster: String,
    playerFragment: EpisodeVideoPlayerFragment? = null
) : EpisodeVideoPlayerGlue2<LeanbackPlayerAdapter>(
    context, playerAdapter, Media3EpisodePlayer(exoPlayer), episodeId, stream, title, subtitle, name,
    year, quality, series_year, season, seriesId, poster, playerFragment
)
