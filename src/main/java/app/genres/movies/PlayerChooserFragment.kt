/*
 * Offers three playback choices in a guided-step screen and starts the stream described by the
 * hosting activity's intent extras. A click first reports the chosen player to the server through
 * requestPlayback, without waiting for the outcome, then routes by action id: id 1 fetches a
 * resume position behind a modal progress HUD and opens the in-app episode or movie player, while
 * ids 2 and 3 hand the URL to external apps. The "year" extra decides episode versus movie both
 * for the report and for the in-app launch. The preferences and progressHUD fields are shared with
 * the network callbacks and are assigned just before each request.
 */
package app.genres.movies

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import api.ApiClient
import com.shashank.sony.fancytoastlib.FancyToast
import com.kaopiz.kprogresshud.KProgressHUD
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.ResumeResponse
import official.msub.tvpro.item.SimpleResponse
import official.msub.tvpro.ui.EpisodeVideoPlayerActivity
import official.msub.tvpro.ui.VideoPlayerActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@StabilityInferred(parameters = 0)
class PlayerChooserFragment : GuidedStepSupportFragment() {

    /**
     * The ids 1 to 3 set here are the values onGuidedActionClicked switches on, so changing an id
     * changes where that choice is routed.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val msub = GuidedAction.Builder(requireContext())
            .id(1)
            .title("Cinebox Movie Player")
            .icon(AppResources.DrawableIds.msubIcon)
            .build()
        actions.add(msub)

        val vlc = GuidedAction.Builder(requireContext())
            .id(2)
            .title("Vlc Player")
            .icon(AppResources.DrawableIds.vlcIcon)
            .build()
        actions.add(vlc)
        val mx = GuidedAction.Builder(requireContext())
            .id(3)
            .title("Mx Player")
            .icon(AppResources.DrawableIds.mxIcon)
            .build()
        actions.add(mx)
    }


    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Arguments are title, description, breadcrumb and icon; the breadcrumb is left empty.
        val guidance = GuidanceStylist.Guidance(
            "Choose Player",
            "\u1019\u102d\u1019\u102d\u1014\u103e\u1005\u103a\u101e\u1000\u103a\u101b\u102c Player \u101b\u103d\u1031\u1038\u1015\u102b" ,
            "",
            ContextCompat.getDrawable(requireContext(), AppResources.DrawableIds.chooserIcon)
        )
        return guidance
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {

        // All extras come from the hosting activity's intent and any of them may be null.
        val url = requireActivity().intent.getStringExtra("stream")
        val title = requireActivity().intent.getStringExtra("name")
        val year = requireActivity().intent.getStringExtra("year")
        val id = requireActivity().intent.getStringExtra("id")
        val quality = requireActivity().intent.getStringExtra("quality")
        val hqName = requireActivity().intent.getStringExtra("hqName")

      // The report is sent before any player starts and its outcome never affects playback; a null
      // action sends no report.
      when(action?.id?.toInt()){
            1 -> requestPlayback("msub")
            2 -> requestPlayback("vlc")
            3 -> requestPlayback("mx")
            4 -> requestPlayback("mx_pro")
      }

        when(action!!.id.toInt()){
            1 -> {
                    // For example a year extra of "Episode 3" opens the episode player, while
                    // "2019" opens the movie player; this branch needs the year extra to be
                    // present.
                    val isEpisode = (year!!.contains("Episode" ,ignoreCase = true))
                    if(isEpisode){
                        launchEpisodePlayer(id!!, url!!, title!!, year, quality!!)
                    }else {
                        launchMoviePlayer(id!!, url!!, title!!, year, quality!!, hqName)
                    }
            }
            2 -> {
                // The raw URL text is passed on and wrapped in a vlc scheme by openInVlc.
                openInVlc(requireContext() ,"$url")
            }
            3 -> {
                // The external player receives a title such as "Up (2009)", built from the name
                // and year extras.
                playWithMxPlayer(requireContext(),Uri.parse(url) ,"${title!!} ($year)")
            }
            4 -> {
                playWithMxProPlayer(requireContext(),Uri.parse(url) )
            }
        }
    }



    override fun onProvideTheme(): Int = AppResources.StyleIds.guidedTheme

    /**
     * Episode-only extras are read here; series_id falls back to 0 when absent.
     */
    private fun launchEpisodePlayer(id: String, url: String?, title: String?, year: String?, quality: String?){
        val series_year = requireActivity().intent.getStringExtra("series_year")
        val season = requireActivity().intent.getStringExtra("season")
        val seriesId = requireActivity().intent.getIntExtra("series_id" ,0)
        val server = requireActivity().intent.getStringExtra("server")
        val poster = requireActivity().intent.getStringExtra("poster")

         // The HUD cannot be cancelled by the user, so it stays up until one of the callbacks
         // dismisses it.
         progressHUD =  KProgressHUD.create(requireContext())
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
         .setLabel("Please wait")
         .setDetailsLabel("Get Episode Data !")
         .setCancellable(false)
         .setAnimationSpeed(2)
         .setDimAmount(0.5f)
        progressHUD.show()

     preferences =  requireContext().getSharedPreferences("msub" ,Context.MODE_PRIVATE)
        // The stored token is sent as a Bearer header; the same preference file and key are read
        // again in requestPlayback.
        val authToken = preferences.getString("jwt" ,null)
     // id must be numeric text, since toInt throws NumberFormatException otherwise.
     ApiClient.getApiService().saveRecentEpisode("Bearer $authToken" ,id.toInt()).enqueue(object : Callback<ResumeResponse> {
             // A network failure still starts the player with resume 0, so playback never depends
             // on the server call succeeding.
             override fun onFailure(call: Call<ResumeResponse>, t: Throwable) {
                 // Once the fragment is detached there is no context to start an activity from, so
                 // the callback stops here.
                 if (!isAdded) return
                 progressHUD.dismiss()
                 val intent = Intent(context , EpisodeVideoPlayerActivity::class.java)
                 intent.putExtra("stream", url)
                 intent.putExtra("name", title)
                 intent.putExtra("year", year)
                 // The episode player receives the id as an Int, whereas the movie player receives
                 // it as a String.
                 intent.putExtra("id", id.toInt())
                 intent.putExtra("series_year", series_year)
                 intent.putExtra("season", season)
                 intent.putExtra("resume", 0)
                 intent.putExtra("quality", quality)
                 intent.putExtra("series_id" ,seriesId)
                 intent.putExtra("server" ,server)
                 intent.putExtra("poster" ,poster)
                 startActivity(intent)
             }

             override fun onResponse(call: Call<ResumeResponse>, response: Response<ResumeResponse>) {
                 if (!isAdded) return
                 progressHUD.dismiss()
                 val intent: Intent
                 val resumeDuration: Int
                 if(response.isSuccessful){
                     intent = Intent(context , EpisodeVideoPlayerActivity::class.java)
                     intent.putExtra("stream", url)
                     intent.putExtra("name", title)
                     intent.putExtra("year", year)
                     intent.putExtra("id", id.toInt())
                     intent.putExtra("series_year", series_year)
                     intent.putExtra("season", season)
                     // The resume position is taken from the response's message field.
                     resumeDuration = response.body()!!.message

                 }else {
                     intent = Intent(context , EpisodeVideoPlayerActivity::class.java)
                     intent.putExtra("stream", url)
                     intent.putExtra("name", title)
                     intent.putExtra("year", year)
                     intent.putExtra("id", id.toInt())
                     intent.putExtra("series_year", series_year)
                     intent.putExtra("season", season)
                     resumeDuration = 0
                 }

                 // Both branches fill the same stream, name, year, id and season extras; only the
                 // resume position differs (server value or 0).
                 intent.putExtra("resume", resumeDuration)
                 intent.putExtra("quality", quality)
                 // series_id is passed on the failure path too. It
                 // defaults to 0 when the extra is absent.
                 intent.putExtra("series_id" ,seriesId)
                 intent.putExtra("server" ,server)
                 intent.putExtra("poster",poster)
                 startActivity(intent)
             }
         })
    }

    private fun launchMoviePlayer(
        id: String,
        url: String ,
        title: String,
      year: String,
      quality: String,
      hqName: String?
    ) {

        // The audio extra is forwarded only to the movie player.
        val audio = requireActivity().intent.getStringExtra("audio")

            progressHUD =  KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Get Movie Data !")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
            progressHUD.show()


        preferences =  requireContext().getSharedPreferences("msub" ,Context.MODE_PRIVATE)
        val authToken = preferences.getString("jwt" ,null)
        ApiClient.getApiService().getMovieResume("Bearer $authToken" ,id.toInt()).enqueue(object : Callback<ResumeResponse> {
            // As with episodes, a failed request still opens the player, starting from 0.
            override fun onFailure(call: Call<ResumeResponse>, t: Throwable) {
                if (!isAdded) return
                progressHUD.dismiss()
                val intent = Intent(context , VideoPlayerActivity::class.java)
                intent.putExtra("stream", url)
                intent.putExtra("name", title)
                intent.putExtra("year", year)
                // Passed as the original String, unlike the Int id sent to the episode player.
                intent.putExtra("id", id)
                intent.putExtra("resume", 0)
                intent.putExtra("quality", quality)
                intent.putExtra("hqName", hqName)
                intent.putExtra("audio", audio)
                startActivity(intent)
            }

            override fun onResponse(call: Call<ResumeResponse>, response: Response<ResumeResponse>) {
                if (!isAdded) return
                progressHUD.dismiss()
                val intent: Intent
                val resumeDuration: Int
                if(response.isSuccessful){
                    intent = Intent(context , VideoPlayerActivity::class.java)
                    intent.putExtra("stream", url)
                    intent.putExtra("name", title)
                    intent.putExtra("year", year)
                    intent.putExtra("id", id)
                    // Same as for episodes: the message field carries the resume position.
                    resumeDuration = response.body()!!.message

                }else {
                    intent = Intent(context , VideoPlayerActivity::class.java)
                    intent.putExtra("stream", url)
                    intent.putExtra("name", title)
                    intent.putExtra("year", year)
                    intent.putExtra("id", id)
                    resumeDuration = 0
                }

                // The remaining extras are shared by both branches, so the movie player always
                // gets quality, hqName and audio.
                intent.putExtra("resume", resumeDuration)
                intent.putExtra("quality", quality)
                intent.putExtra("hqName", hqName)
                intent.putExtra("audio", audio)
                startActivity(intent)
            }
        })

        
    }

    // Tells the server which player was chosen for this title
    private fun requestPlayback(player: String) {
        // A non-numeric id, a missing server extra or a missing token each return early and send
        // no report, without any message to the user.
        val id = requireActivity().intent.getStringExtra("id")?.toIntOrNull() ?: return
        val server = requireActivity().intent.getStringExtra("server") ?: return
        val year = requireActivity().intent.getStringExtra("year")
        // A null year counts as a movie, since the safe call yields null and the comparison with
        // true fails.
        val type = if (year?.contains("Episode", ignoreCase = true) == true) "episode" else "movie"
        val jwt = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
            .getString("jwt", null) ?: return
        // The result is ignored through NoOpCallback, so the report never blocks or alters the
        // click handling.
        ApiClient.getApiService().logServerSelection("Bearer $jwt", type, id, server, player).enqueue(NoOpCallback())
    }

    /**
     * Both outcomes are discarded on purpose, since the report's result is never used.
     */
    private class NoOpCallback : Callback<SimpleResponse> {
        override fun onResponse(call: Call<SimpleResponse>, response: Response<SimpleResponse>) {}
        override fun onFailure(call: Call<SimpleResponse>, t: Throwable) {}
    }

    /**
     * Targets one specific package and opens the URI with a video MIME type, passing the title as
     * an extra.
     */
    fun playWithMxPlayer(context: Context, videoUri: Uri, title: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setPackage("com.mxtech.videoplayer.ad")
            setDataAndType(videoUri, "video/*")
            putExtra("secure_uri", true)
            putExtra("title", title)
        }
        // Resolving first avoids ActivityNotFoundException; when no matching activity exists a
        // short toast is shown instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "MX Player is not installed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same pattern as playWithMxPlayer but for a different package and without a title extra.
     */
    fun playWithMxProPlayer(context: Context, videoUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(videoUri, "video/*")
            setPackage("com.mxtech.videoplayer.pro")
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            FancyToast.makeText(context, "MX Player Pro is not installed", Toast.LENGTH_LONG, 3, false).show()
        }
    }

    /**
     * Unlike the two methods above, this one does not resolve first and instead catches
     * ActivityNotFoundException when starting the activity.
     */
    fun playWithVlc(context: Context, videoUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setPackage("org.videolan.vlc")
            // setDataAndTypeAndNormalize lowercases the URI scheme and normalizes the MIME type
            // before they are set.
            setDataAndTypeAndNormalize(videoUri, "video/*")
            putExtra("from_start", false)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            FancyToast.makeText(context, "VLC app is not installed or cannot handle this URL", Toast.LENGTH_LONG, 3, false).show()
        }
    }

    fun openInVlc(context: Context, videoUrl: String) {
        try {
            val vlcUri = Uri.parse("vlc://$videoUrl")
            context.startActivity(Intent(Intent.ACTION_VIEW, vlcUri))
        } catch (e: Exception) {
            FancyToast.makeText(context, "Cannot open URL with VLC", Toast.LENGTH_LONG, 3, false).show()
        }
    }


    /**
     * Assigned in each launch method just before the request, so the callbacks read an initialized
     * value.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Replaced by every launch; the callbacks dismiss whichever HUD the field holds when they run.
     */
    private lateinit var progressHUD: KProgressHUD

}
