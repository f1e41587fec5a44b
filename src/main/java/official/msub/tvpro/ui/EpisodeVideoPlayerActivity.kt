/*
 * Shows a full-window episode player that keeps the screen on while open. The fragment class
 * depends on the platform level: EpisodeVideoPlayerFragment on API 23 or later,
 * EpisodeVideoPlayerFragment2 below that. No layout is inflated; the fragment goes straight into
 * android.R.id.content.
 */
package official.msub.tvpro.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.OptIn
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.UnstableApi
import app.genres.movies.EpisodeVideoPlayerFragment
import app.genres.movies.EpisodeVideoPlayerFragment2

class EpisodeVideoPlayerActivity  : FragmentActivity() {
    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On recreation the FragmentManager restores the existing player itself. Replacing it
            // again would throw that state away and start a second fragment.
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, EpisodeVideoPlayerFragment())
                .commit()
        } else {
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, EpisodeVideoPlayerFragment2())
                .commit()
        }
    }
}
