/*
 * Hosts the football player inside the container from its own layout and keeps the screen on
 * during playback. On API 23 or later it adds FootballPlayerFragment, on older devices
 * PlayerFragment. Each is added only on a first start, since a recreated activity gets its
 * fragment back from the FragmentManager.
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

class FootballPlayerActivity : FragmentActivity() {

    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        // Must come before the transaction, because football_player_container has to exist in the
        // inflated view tree when the fragment is attached.
        setContentView(AppResources.LayoutIds.activity_football_player)

        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction().replace(AppResources.ViewIds.football_player_container, FootballPlayerFragment())
                .commit()
        } else {
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction().replace(AppResources.ViewIds.football_player_container, PlayerFragment())
                .commit()
        }
    }
}
