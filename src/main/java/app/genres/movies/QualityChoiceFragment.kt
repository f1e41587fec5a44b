/*
 * Guided-step screen that offers two stream qualities for a movie, taking all its data from the
 * launching activity's intent extras. onCreateGuidance and onCreateActions build the header and
 * the two buttons, and onGuidedActionClicked checks the token and id and then picks a loader by
 * action id. Each loader shows a non-cancellable HUD, calls the API with a bearer token, decodes
 * the returned server links through LinkEncryptor and starts StreamLinkActivity with them.
 * Failures split three ways: an OK response without success shows a fixed warning, an HTTP error
 * goes to showResponseError, and a network failure goes to showNetworkError. onStart shows a
 * bottom alert every time the screen starts.
 */
package app.genres.movies

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import app.util.DialogHelper
import app.util.QualityMapper
import crypto.LinkEncryptor
import alerts.AlertDialogs
import alerts.AlertType
import api.ApiClient
import com.kaopiz.kprogresshud.KProgressHUD
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.HqStreamLink
import official.msub.tvpro.item.StreamLink
import official.msub.tvpro.ui.StreamLinkActivity
import official.msub.tvpro.util.ErrorReporter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Quality choice screen for movies
 */
class QualityChoiceFragment : GuidedStepSupportFragment() {

    /**
     * Reassigned by each loader before its request, and dismissed in that request's callback.
     */
    private lateinit var progressHUD: KProgressHUD

    override fun onProvideTheme(): Int {
        return AppResources.ThemeIds.qualityChoice
    }

    /** Guidance Card **/
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The title becomes the guidance title and the year its breadcrumb; the quality extra
        // picks the icon through QualityMapper, and an empty string is used when the extra is
        // missing.
        val title = requireActivity().intent.getStringExtra("title")
        val year = requireActivity().intent.getStringExtra("year")
        val quality = requireActivity().intent.getStringExtra("quality") ?: ""

        return GuidanceStylist.Guidance(
            title,
            "Choose Quality",
            year,
            ContextCompat.getDrawable(requireContext(), QualityMapper.qualityToResId(quality))
        )
    }

    /**
     * Quality choice buttons
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // When the extra is missing, "HQ Quality" is used as the label.
        val hqName = requireActivity().intent.getStringExtra("hqName") ?: "HQ Quality"
        // A line break before each opening parenthesis splits a name like "HQ (5.1)" across two
        // lines, which QualityActionsStylist allows.
        val hqLines = hqName.replace("(", "\n(")

        // Ids 1 and 2 are the values onGuidedActionClicked dispatches on.
        val action1080 = GuidedAction.Builder(requireContext())
            .id(1)
            .title("1080p Quality")
            .icon(AppResources.DrawableIds.qualityIcon)
            .build()
        actions.add(action1080)

        val actionHq = GuidedAction.Builder(requireContext())
            .id(2)
            .title(hqLines)
            .icon(AppResources.DrawableIds.qualityIcon)
            .build()
        actions.add(actionHq)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return QualityActionsStylist()
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // Extras are read again at click time, not cached when the screen is created.
        val jwt = requireActivity().intent.getStringExtra("jwt")
        val id = requireActivity().intent.getIntExtra("id", 0)
        val name = requireActivity().intent.getStringExtra("title")
        val quality = requireActivity().intent.getStringExtra("quality")
        val year = requireActivity().intent.getStringExtra("year")
        val audio = requireActivity().intent.getStringExtra("audio")
        // getIntExtra gives 0 when "id" is absent, so 0 counts as missing, and no request is sent
        // without both a token and an id.
        if (jwt.isNullOrEmpty() || id == 0) {
            DialogHelper.showWarningDialog(requireContext(), "Error", "Missing information")
            return
        }
        // GuidedAction ids are Long, hence 1L and 2L; a null action or any other id does nothing.
        when (action?.id) {
            1L -> loadMovieStream(id, jwt, name, quality, year, audio)
            2L -> loadHqMovieLink(id, jwt, name, quality, year, audio)
        }
    }

    private fun loadHqMovieLink(
        id: Int, jwt: String,
        name: String?, quality: String?, year: String?, audio: String?
    ) {
        // Non-cancellable, so the user cannot dismiss it before the callback runs.
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get HQ Movie Data !")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        val call = ApiClient.getApiService().getHqMovieLink("Bearer $jwt", id)
        call.enqueue(object : Callback<HqStreamLink> {
            override fun onResponse(call: Call<HqStreamLink>, response: Response<HqStreamLink>) {
                // requireContext and requireActivity throw once the fragment is detached, so late
                // callbacks stop here.
                if (!isAdded) return
                progressHUD.dismiss()
                val data = response.body()
                // Launch only when HTTP succeeds and the body reports success; an OK response
                // without that shows the fixed warning instead.
                if (response.isSuccessful && data != null && data.success) {

                    val intent = Intent(requireContext(), StreamLinkActivity::class.java)
                    intent.putExtra("name", name)
                    // The quality label gets an HQ suffix; for example, "1080p" becomes "1080p
                    // (HQ)". The raw hqName extra is forwarded, not the line-split title.
                    intent.putExtra("quality", "$quality (HQ)")
                    intent.putExtra("hqName", requireActivity().intent.getStringExtra("hqName"))
                    intent.putExtra("year", year)
                    intent.putExtra("audio", audio)
                    intent.putExtra("id", id.toString())

                    // Server links are decoded before being handed to the player screen
                    intent.putExtra("vstream", LinkEncryptor.hqStreamUrl(data.hqServer1!!))
                    // The HQ servers are passed under the same three keys that loadMovieStream
                    // uses, so the player screen reads both paths alike.
                    intent.putExtra("vbackup", LinkEncryptor.hqStreamUrl(data.hqServer2!!))
                    intent.putExtra("freemium", LinkEncryptor.hqStreamUrl(data.hqServer3!!))

                    startActivity(intent)
                } else if (response.isSuccessful) {
                    DialogHelper.showWarningDialog(
                        requireContext(),
                        "Error !",
                        "HQ Link ရယူမရရှိနိုင်ပါ။"
                    )
                } else showResponseError("getMovieHqLink", response)
            }
            override fun onFailure(call: Call<HqStreamLink>, t: Throwable) {
                if (!isAdded) return
                progressHUD.dismiss()
                showNetworkError("getMovieHqLink", t)
            }
        })
    }

    private fun loadMovieStream(
        id: Int, jwt: String,
        name: String?, quality: String?, year: String?, audio: String?
    ) {
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Movie Data !")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        // Same request shape as the HQ loader, but it calls the regular stream endpoint and gets a
        // StreamLink body.
        val call = ApiClient.getApiService().getMovieStreamLink("Bearer $jwt", id)
        call.enqueue(object : Callback<StreamLink> {
            override fun onResponse(call: Call<StreamLink>, response: Response<StreamLink>) {
                if (!isAdded) return
                progressHUD.dismiss()
                val data = response.body()
                if (response.isSuccessful && data != null && data.success) {

                    val intent = Intent(requireContext(), StreamLinkActivity::class.java)
                    intent.putExtra("name", name)
                    intent.putExtra("quality", quality)
                    intent.putExtra("year", year)
                    intent.putExtra("audio", audio)
                    intent.putExtra("id", id.toString())

                    // Server links are decoded before being handed to the player screen
                    intent.putExtra("vstream", LinkEncryptor.streamUrl(data.vstream!!))
                    intent.putExtra("vbackup", LinkEncryptor.streamUrl(data.vbackup!!))
                    intent.putExtra("freemium", LinkEncryptor.streamUrl(data.freemium!!))
                    // Optional extra backups are only forwarded when not blank
                    data.vbackup3?.takeIf { it.isNotBlank() }?.let { intent.putExtra("vbackup3", LinkEncryptor.streamUrl(it)) }
                    data.vbackup4?.takeIf { it.isNotBlank() }?.let { intent.putExtra("vbackup4", LinkEncryptor.streamUrl(it)) }

                    startActivity(intent)
                } else if (response.isSuccessful) {
                    DialogHelper.showWarningDialog(
                        requireContext(),
                        "Error !",
                        "Vip Account သို့မဟုတ် Vip သက်တမ်းရှိနေဖို့လိုပါတယ်။ Login Screen မှာစစ်ဆေးပါရန်"
                    )
                } else showResponseError("getMovieStream", response)
            }
            override fun onFailure(call: Call<StreamLink>, t: Throwable) {
                if (!isAdded) return
                progressHUD.dismiss()
                showNetworkError("getMovieStream", t)
            }
        })
    }

    /**
     * onStart runs each time the screen becomes visible again, for example on return from the
     * player, so the alert appears again each time; 5000L is the duration argument passed to
     * AlertDialogs.
     */
    override fun onStart() {
        super.onStart()
        AlertDialogs.show(
            requireActivity(),
            "သတိပြုရန်",
            "HQ Quality သည် Surround Sound ဖြစ်ပါသဖြင့် အသံမထွက်ဖွင့်မရပါက VLC Player သုံးပေးပါရန်",
            AlertType.WARNING,
            Gravity.BOTTOM,
            5000L,
            ResourcesCompat.getFont(requireContext(), AppResources.ColorIds.alertFont)
        )
    }

    private fun showResponseError(
        source: String,
        response: Response<*>
    ) {
        // An OkHttp response body can be read only once, so it is read into a local that both the
        // log and the dialog use.
        val errorBody = response.errorBody()?.string()

        ErrorReporter.logHttpError(
            source,
            response.code(),
            errorBody,
            "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}"
        )

        // A 401 shows the session-expired dialog; any other code shows its code in the title with
        // a message built by ErrorReporter.
        if (response.code() == 401) {
            DialogHelper.showSessionExpired(requireContext())
        } else {
            DialogHelper.showWarningDialog(
                requireContext(),
                "Movie Link Error (${response.code()})",
                ErrorReporter.getHttpErrorMessage(response.code(), errorBody)
            )
        }
    }

    private fun showNetworkError(source: String, throwable: Throwable) {
        // If the exception has no message, its simple class name is reported instead; the full
        // stack trace and the source tag go with it.
        ErrorReporter.reportError(
            "Network error: ${throwable.message ?: throwable.javaClass.simpleName}",
            "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}",
            Log.getStackTraceString(throwable),
            source
        )

        // The dialog shows the exception's own message when there is one, and a fixed fallback
        // text otherwise.
        DialogHelper.showWarningDialog(
            requireContext(),
            "Connection Error",
            throwable.message ?: "Movie Link ရယူ၍မရပါ။ Internet Connection ကိုစစ်ဆေးပါ။"
        )
    }
}
