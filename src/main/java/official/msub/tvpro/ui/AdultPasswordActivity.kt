/*
 * Hosts the adult password entry as the root step of a Leanback guided-step flow placed in this
 * activity's container.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import app.genres.movies.AdultPasswordFragment
import official.msub.tvpro.AppResources

class AdultPasswordActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_adult_password)
        // `addAsRoot` places the fragment as the first step, with no earlier step to go back to.
        GuidedStepSupportFragment.addAsRoot(this, AdultPasswordFragment(), AppResources.ViewIds.adult_password_container)
    }
}
