/*
 * Shows QualityChoiceFragment as the root guided step inside guided_step_container of its own
 * layout. addAsRoot does not add a second step after recreation.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import app.genres.movies.QualityChoiceFragment
import official.msub.tvpro.AppResources

class QualitySelectionActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(AppResources.LayoutIds.activity_quality_selection)
        GuidedStepSupportFragment.addAsRoot(
            this, QualityChoiceFragment(),
            AppResources.ViewIds.guided_step_container
        )
    }

}
