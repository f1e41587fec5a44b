/*
 * Hosts SearchFragment in search_fragment_container. The fragment is committed only on a first
 * start.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.genres.movies.SearchFragment
import official.msub.tvpro.AppResources

class SearchActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_search)
        // After a configuration change the FragmentManager restores the search fragment, so a new
        // instance is created only when there is no saved state.
        if (null == savedInstanceState) {
            val mSearchFragment: SearchFragment = SearchFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(AppResources.ViewIds.search_fragment_container, mSearchFragment)
            ft.commit()
        }
    }
}
