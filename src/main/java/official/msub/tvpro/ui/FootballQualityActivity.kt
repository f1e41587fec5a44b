/*
 * Shows the FootballQualityFragment guided step as the root screen inside this activity's layout.
 * addAsRoot itself skips adding when a guided step fragment is already present after recreation.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import app.genres.movies.FootballQualityFragment
import official.msub.tvpro.AppResources

class FootballQualityActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_football_quality)
        GuidedStepSupportFragment.addAsRoot(
            this, FootballQualityFragment(),
            AppResources.ViewIds.guided_step_container
        )
    }
}
