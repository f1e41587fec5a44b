/*
 * Keeps the display awake and shows a playback fragment chosen by platform version. It uses
 * `FootballPlayerFragment` on API 23 and above and `PlayerFragment` below that. On recreation both
 * branches return early, so the fragment manager restores the player already attached rather than
 * a new one being added. The `OptIn` annotation covers the media3 `UnstableApi` types used here.
 */
package official.msub.tvpro.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.OptIn
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.UnstableApi
import app.genres.movies.FootballPlayerFragment
import app.genres.movies.PlayerFragment
import official.msub.tvpro.AppResources

class AdultPlayerActivity : FragmentActivity() {
    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keep-screen-on flag applies while this window is visible, so the display stays awake
        // during playback.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(AppResources.LayoutIds.activity_adult_player)

        // `VERSION_CODES.M` is API level 23, so for example API 22 falls to the `PlayerFragment`
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(AppResources.ViewIds.player_container, FootballPlayerFragment())
                .commit()
        } else {
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(AppResources.ViewIds.player_container, PlayerFragment())
                .commit()
        }
    }
}
