/*
 * Reuses the activity_quality_selection layout to show ServerChooserFragment as the root guided
 * step. addAsRoot does not add a second step when one is already present.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import app.genres.movies.ServerChooserFragment
import official.msub.tvpro.AppResources

class StreamLinkActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_quality_selection)
        GuidedStepSupportFragment.addAsRoot(
            this, ServerChooserFragment(),
            AppResources.ViewIds.guided_step_container
        )
    }

}
