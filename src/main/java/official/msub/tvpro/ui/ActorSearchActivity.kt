/*
 * Shows `ActorSearchFragment` in its container. As in the other host activities, it is added only
 * when no saved state exists, so that a recreated activity does not stack a second copy.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.genres.movies.ActorSearchFragment
import official.msub.tvpro.AppResources

class ActorSearchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_actor_search)

        if (savedInstanceState == null) {
            val fragment = ActorSearchFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(AppResources.ViewIds.actor_search_container, fragment)
            // Unlike `commitNow`, `commit` runs the transaction later, on the main thread.
            transaction.commit()
        }
    }
}
