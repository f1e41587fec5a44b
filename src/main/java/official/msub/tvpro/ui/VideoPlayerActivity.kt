/*
 * Shows a full-window video player that keeps the screen on while open. On API 23 or later it uses
 * VideoPlayerFragment, on older devices VideoPlayerFragment2. The fragment goes straight into
 * android.R.id.content and is added only on a first start.
 */
package official.msub.tvpro.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.OptIn
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.UnstableApi
import app.genres.movies.VideoPlayerFragment
import app.genres.movies.VideoPlayerFragment2

class VideoPlayerActivity : FragmentActivity() {

    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A recreated activity gets its player fragment back from the FragmentManager.
            // Returning here keeps a second player from replacing it.
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, VideoPlayerFragment())
                .commit()
        } else {
            if (savedInstanceState != null) {
                return
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, VideoPlayerFragment2())
                .commit()
        }
    }
}
