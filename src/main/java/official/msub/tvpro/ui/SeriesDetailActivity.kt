/*
 * Opens the series detail screen full screen with no title bar. The detail fragment comes from the
 * layout, and the activity finds it by id and sets its spinner's background colour.
 */
package official.msub.tvpro.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import official.msub.tvpro.AppResources
import official.msub.tvpro.fragment.SeriesDeailFragment

class SeriesDetailActivity : FragmentActivity() {

   lateinit var mFragment: SeriesDeailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // This has to happen before setContentView, because requesting a window feature once
        // content exists throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(AppResources.LayoutIds.activity_series_detail)
        // The cast fails with an exception unless details_fragment holds a SeriesDeailFragment.
        mFragment = supportFragmentManager.findFragmentById(AppResources.ViewIds.details_fragment) as SeriesDeailFragment

            // Runs directly after inflation, so the fragment must have created progressHUD by this
            // point.
            mFragment.progressHUD
                .setBackgroundColor(Color.parseColor("#FF263238"))
    }

}
