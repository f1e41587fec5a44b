/*
 * Shows `ActorDetailFragment` in its container and hands it the launching intent's extras as
 * arguments. The fragment is added only on a first launch, because on recreation the fragment
 * manager restores the existing one. `commitNow` attaches it before `onCreate` returns.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.genres.movies.ActorDetailFragment
import official.msub.tvpro.AppResources

class ActorDetailActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_actor_detail)

        if (savedInstanceState == null) {
            val fragment = ActorDetailFragment()
            // When the intent has no extras, the fragment's arguments are null.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(AppResources.ViewIds.actor_detail_container, fragment).commitNow()
        }
    }
}
