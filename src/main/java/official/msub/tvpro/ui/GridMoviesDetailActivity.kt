/*
 * Keeps the screen on and shows GridMoviesDetailFragment in the grid_movies_container of its
 * layout. The fragment is added only on a first start.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.genres.movies.GridMoviesDetailFragment
import official.msub.tvpro.AppResources

class GridMoviesDetailActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(AppResources.LayoutIds.activity_grid_movies_detail)
        // When the activity is recreated, the FragmentManager has already restored the fragment
        // into the container, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(AppResources.ViewIds.grid_movies_container, GridMoviesDetailFragment())
                .commit()
        }
    }
}
