/*
 * Hosts `DataFragment` and serves as the screen that settings relaunches in a fresh task after a
 * content flag changes. The fragment is added synchronously, and only on a first launch.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.genres.movies.DataFragment
import official.msub.tvpro.AppResources

class DataActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_data)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(AppResources.ViewIds.data_container, DataFragment())
                .commitNow()
        }
    }
}
