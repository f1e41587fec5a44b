/*
 * Drives the on-screen playback controls for one series episode on a Leanback TV screen, over an
 * EpisodePlayer that wraps the actual player. The glue adds restart, previous and next buttons to
 * the primary row and a save-resume button to the secondary row. onActionClicked routes their
 * clicks to seeking, saving the resume point or switching episodes. Remote keys go through onKey:
 * left and right seek by ten seconds, while play/pause and center share a main-thread timer with
 * onLongPressTimeout to tell a short press (toggle playback) from a long one (toggle fullscreen).
 * Switching episodes picks a neighbour in the static episode list within the same 4K or non-4K
 * group, reports it to the API, stops and releases this player, and starts
 * EpisodeVideoPlayerActivity for the new episode.
 */
package player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.media.PlayerAdapter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackRowPresenter
import androidx.leanback.widget.PlaybackTransportRowPresenter

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter
import com.kaopiz.kprogresshud.KProgressHUD

import app.genres.movies.EpisodeVideoPlayerFragment2
import app.series.TextPresenter
import app.util.SaveResumeHelper
import app.util.TimeUnits
import api.ApiClient

import crypto.LinkEncryptor
import official.msub.tvpro.util.FontLoader
import alerts.AlertDialogs
import alerts.AlertType

import official.msub.tvpro.AppResources
import official.msub.tvpro.item.EpisodeList
import official.msub.tvpro.item.ResumeResponse
import official.msub.tvpro.ui.EpisodeVideoPlayerActivity

import retrofit2.Call
import retrofit2.Response

/**
 * name, quality, series_year, season, seriesId and poster are read here only to copy them into the
 * extras of the next episode's intent, and title and subtitle reach only the description
 * presenter. When playerFragment is null, the overlay check is never true and a long press only
 * sets the flag.
 */
open class EpisodeVideoPlayerGlue2<T : PlayerAdapter>(
    context: Context,
    playerAdapter: T,
    private val exoPlayer: EpisodePlayer,
    private val episodeId: Int,
    private val stream:String,
    private val title: String?,
    private val subtitle: String?,
    private val name:String,
    private val year: String?,
    private val quality:String,
    private val series_year:String,
    private val season:String,
    private val seriesId:Int,
    private val poster:String,
    private val playerFragment: EpisodePlayerScreen? = null
) : PlaybackTransportControlGlue<T>(context, playerAdapter) {

    /**
     * The action fields stay null until the matching onCreate...Actions call runs. onActionClicked
     * compares the clicked action against these fields, so before that point none of the custom
     * branches can match.
     */
    private var restartAction: PlaybackControlsRow.RepeatAction? = null
    private var nextAction: PlaybackControlsRow.SkipNextAction? = null
    private var previousAction: PlaybackControlsRow.SkipPreviousAction? = null
    /**
     * A ThumbsUpAction is used only for its slot in the secondary row; onCreateSecondaryActions
     * replaces its icon.
     */
    private var saveResumeAction: PlaybackControlsRow.ThumbsUpAction? = null
    /**
     * Both lateinit fields are assigned only inside the episode-switch methods, just before use.
     * The network callbacks read the progressHUD field, not a local copy.
     */
    private lateinit var preferences: SharedPreferences
    private lateinit var progressHUD: KProgressHUD
    /**
     * Carries the long-press decision from the timer to ACTION_UP: onLongPressTimeout sets it to
     * true, and the key-up branch reads it and then clears it.
     */
    private var longPressHandled = false
    /**
     * Bound to the main looper, so the long-press runnable runs on the UI thread, the same thread
     * that delivers key events and touches the player.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A hold of at least this many milliseconds counts as long. For example, a release at 300 ms
     * cancels the runnable before it fires, so the press toggles playback instead.
     */
    private val longPressDelay = 500L
    private val longPressRunnable = Runnable {
        onLongPressTimeout()
    }

    /** The ExoPlayer 2 form, as EpisodeVideoPlayerFragment2 builds it. */
    constructor(
        context: Context,
        playerAdapter: T,
        exoPlayer: ExoPlayer,
        episodeId: Int,
        stream: String,
        title: String?,
        subtitle: String?,
        name: String,
        year: String?,
        quality: String,
        series_year: String,
        season: String,
        seriesId: Int,
        poster: String,
        playerFragment: EpisodeVideoPlayerFragment2? = null
    ) : this(
        context, playerAdapter, ExoPlayer2EpisodePlayer(exoPlayer), episodeId, stream, title, subtitle, name,
        year, quality, series_year, season, seriesId, poster, playerFragment
    )

    /**
     * super runs first, so any actions the base class adds come before the save button.
     */
    override fun onCreateSecondaryActions(secondaryActionsAdapter: ArrayObjectAdapter) {
        super.onCreateSecondaryActions(secondaryActionsAdapter)

        // action that saves the current resume position
        saveResumeAction = PlaybackControlsRow.ThumbsUpAction(context)
        // The custom drawable replaces the default thumbs-up look; the action's identity is what
        // onActionClicked checks.
        saveResumeAction!!.setIcon(context.getDrawable(AppResources.DrawableIds.saveResume))
        secondaryActionsAdapter.add(saveResumeAction)
    }

    /**
     * The transport row's description area is drawn by TextPresenter from the title and subtitle
     * captured at construction.
     */
    override fun onCreateRowPresenter(): PlaybackRowPresenter {
        val textPresenter = TextPresenter(title, subtitle)
        return PlaybackTransportRowPresenter().apply {
            setDescriptionPresenter(textPresenter)
        }
    }

    /**
     * super adds the base transport actions first; restart, previous and next are then appended in
     * the order they are displayed.
     */
    override fun onCreatePrimaryActions(primaryActionsAdapter: ArrayObjectAdapter?) {
        super.onCreatePrimaryActions(primaryActionsAdapter)

        restartAction = PlaybackControlsRow.RepeatAction(
            context
        )
        restartAction!!.setIcon(context.getDrawable(AppResources.DrawableIds.restart))
        nextAction = PlaybackControlsRow.SkipNextAction(context)
        nextAction!!.setIcon(context.getDrawable(AppResources.DrawableIds.next))
        previousAction = PlaybackControlsRow.SkipPreviousAction(context)
        previousAction!!.setIcon(context.getDrawable(AppResources.DrawableIds.previous))
        // After this non-null assertion, Kotlin smart-casts the parameter, so the next two add
        // calls need no assertion.
        primaryActionsAdapter!!.add(restartAction)
        primaryActionsAdapter.add(previousAction)
        primaryActionsAdapter.add(nextAction)
    }
    override fun onActionClicked(action: Action) {
        // The base class handles its own actions, such as play/pause, before the custom actions
        // are compared here; a click matches at most one branch.
        super.onActionClicked(action)
        if (action == restartAction) {
            // Setting playWhenReady after the seek makes the restart begin playing even if the
            // player was paused.
            exoPlayer.seekTo(0)
            exoPlayer.playWhenReady = true
        }else if (action == nextAction) {
            playNextEpisode()
        } else if (action == previousAction) {
            playPreviousEpisode()
        }else if (action == saveResumeAction) {
            // The position is saved in whole minutes, converted from the player's milliseconds.
            // year is force-unwrapped, so a null year throws when this action is clicked.
            SaveResumeHelper.saveResume(context,episodeId,
                TimeUnits.minutesFromMillis(exoPlayer.currentPosition).toInt(),year!!)
        }
    }

    /**
     * When the glue leaves its host, the player is stopped and released, so the glue ends the
     * player's lifetime. The episode-switch callbacks also release it before starting the next
     * activity.
     */
    override fun onDetachedFromHost() {
        super.onDetachedFromHost()
        exoPlayer.stop()
        exoPlayer.release()
    }
    /**
     * A false return lets the key travel on to other handlers, and a true return consumes it. Keys
     * and actions not matched below fall through to the base onKey.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when (event?.action) {
            KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    // Seeking happens on every ACTION_DOWN, including auto-repeats, so holding
                    // left steps back ten seconds per repeat. Returning false still lets the key
                    // reach other handlers.
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        rewind()
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        fastForward()
                        return false
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // While the controls overlay is visible, center belongs to the focused
                        // on-screen button, so it is passed on and no timer starts.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && playerFragment?.isControlsOverlayVisible() == true) {
                            return false
                        }

                        // a key still held after longPressDelay counts as a long press
                        if (event.repeatCount == 0) {
                            // Any leftover timer is cancelled before a fresh one starts. Repeat
                            // events (repeatCount above 0) skip this block, so the delay counts
                            // from the first down event.
                            handler.removeCallbacks(longPressRunnable)
                            longPressHandled = false
                            handler.postDelayed(longPressRunnable, longPressDelay)
                        }
                        // Consuming every down event, repeats included, keeps the base onKey from
                        // also toggling playback.
                        return true
                    }
                }
            }
            KeyEvent.ACTION_UP -> {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // The timer is cancelled first, so a release before longPressDelay keeps the
                    // long press from firing later.
                    handler.removeCallbacks(longPressRunnable)

                    // The same overlay check as on key down, applied after the cancel, so a
                    // release while the overlay shows does nothing more here.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && playerFragment?.isControlsOverlayVisible() == true) {
                        return false
                    }

                    // If the timer has already fired, longPressHandled is true and playback is
                    // left unchanged; only the fullscreen toggle took effect.
                    if (!longPressHandled) {
                        // it was a short press -> toggle play/pause
                        if (exoPlayer.isPlaying) {
                            exoPlayer.pause()
                        } else {
                            exoPlayer.play()
                        }
                    }
                    // The flag is cleared so the next press starts undecided.
                    longPressHandled = false
                    return true
                }
            }
        }
        return super.onKey(v, keyCode, event)
    }
    /**
     * For example, at 7,000 ms the target is -3,000, which is below zero, so the seek goes to 0.
     */
    private fun rewind() {
        // seek backward by 10 seconds, not before the start
        val currentPosition = exoPlayer.currentPosition
        val newPosition = currentPosition - 10000 // 10 seconds
        if (newPosition >= 0) {
            exoPlayer.seekTo(newPosition)
        } else {
            exoPlayer.seekTo(0)
        }
    }

    /**
     * For example, with a duration of 600,000 ms and a position of 595,000 ms, the target of
     * 605,000 passes the end, so the seek goes to 600,000.
     */
    private fun fastForward() {
        // seek forward by 10 seconds, not past the end
        val currentPosition = exoPlayer.currentPosition
        val newPosition = currentPosition + 10000 // 10 seconds
        if (newPosition <= exoPlayer.duration) {
            exoPlayer.seekTo(newPosition)
        } else {
            exoPlayer.seekTo(exoPlayer.duration)
        }
    }

    private fun onLongPressTimeout() {
        // The flag is set before the toggle so that the coming ACTION_UP skips play/pause.
        longPressHandled = true

        playerFragment?.toggleFullscreen()
    }
    private fun playPreviousEpisode() {
        // The current episode is looked up by id in the full static list. If it is not found, the
        // non-4K group is used, and findPreviousEpisodeId then returns null unless the id is in
        // that group.
        val currentEpisode = EpisodeVideoPlayerFragment2.episodes().find { it.id == episodeId }
        // stay within the current episode's group: 4K or not 4K
        val episodeList =  if (currentEpisode != null && currentEpisode.episodename.contains("4K", ignoreCase = true)){
            // For example, with ids 11 "E1", 12 "E1 4K", 13 "E2" and 14 "E2 4K" and a current id
            // of 14, the group is [12, 14] and the previous id is 12.
            EpisodeVideoPlayerFragment2.episodes()
                .filter { it.episodename.contains("4K", ignoreCase = true) }
        } else {
            EpisodeVideoPlayerFragment2.episodes()
                .filter { !it.episodename.contains("4K", ignoreCase = true) }
        }
        // The result is null when the current episode is first in its group or missing from it;
        // that case leads to the alert in the else branch.
        val previousEpisodeId = findPreviousEpisodeId(episodeId, episodeList)
        if (previousEpisodeId != null){
            // The target is fetched by id from the full list, since the callbacks need its stream
            // and episodename.
            val previousVideo = EpisodeVideoPlayerFragment2.episodes().find{it.id == previousEpisodeId}
            // The HUD cannot be cancelled, so it stays up until one of the callbacks below
            // dismisses it.
            progressHUD=
                KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setDetailsLabel("Get Episode Data !")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
            progressHUD.show()
            preferences= context.getSharedPreferences("msub",
                Context.MODE_PRIVATE
            )
            // The stored token goes into a Bearer header; the call is made even when getString
            // returns null.
            val jwt = preferences.getString("jwt", null)
            // The call records the episode about to play and runs asynchronously. Whatever its
            // outcome, the new activity is started; only the resume extra differs.
            ApiClient.getApiService().saveRecentEpisode("Bearer $jwt", previousEpisodeId)
                .enqueue(object : retrofit2.Callback<ResumeResponse> {
                    override fun onResponse(
                        call: Call<ResumeResponse>,
                        response: Response<ResumeResponse>
                    ) {
                        // release the player before switching episodes
                        exoPlayer.stop()
                        exoPlayer.release()
                        progressHUD.dismiss()
                        // Only a successful response supplies the resume extra, taken from the
                        // body's message. Any other HTTP status falls to the else branch with a
                        // resume of 0.
                        if (response.isSuccessful) {
                            val intent =
                                Intent(context, EpisodeVideoPlayerActivity::class.java)
                            // The stream link goes through LinkEncryptor.encode before it is
                            // placed in the intent. The "year" key carries the target episode's
                            // episodename.
                            intent.putExtra("stream", LinkEncryptor.encode(previousVideo!!.stream))
                            intent.putExtra("name", name)
                            intent.putExtra(
                                "year",
                                previousVideo.episodename
                            )
                            intent.putExtra("id", previousEpisodeId)
                            intent.putExtra("series_year", series_year)
                            intent.putExtra("season", season)
                            intent.putExtra("resume", response.body()!!.message)
                            intent.putExtra("quality",quality)
                            intent.putExtra("series_id",seriesId)
                            intent.putExtra("poster",poster)
                            context.startActivity(intent)
                        } else {
                            val intent =
                                Intent(context, EpisodeVideoPlayerActivity::class.java)
                            intent.putExtra("stream", LinkEncryptor.encode(previousVideo!!.stream))
                            intent.putExtra("name", name)
                            intent.putExtra(
                                "year",
                                previousVideo.episodename
                            )
                            intent.putExtra("id", previousEpisodeId)
                            intent.putExtra("series_year", series_year)
                            intent.putExtra("season", season)
                            intent.putExtra("resume", 0)
                            intent.putExtra("quality",quality)
                            intent.putExtra("series_id",seriesId)
                            intent.putExtra("poster",poster)
                            context.startActivity(intent)

                        }
                    }

                    // A transport failure with no response at all also starts the target episode,
                    // with a resume of 0.
                    override fun onFailure(call: Call<ResumeResponse>, t: Throwable) {
                        // release the player before switching episodes
                        exoPlayer.stop()
                        exoPlayer.release()
                        progressHUD.dismiss()
                        val intent =
                            Intent(context, EpisodeVideoPlayerActivity::class.java)
                        intent.putExtra("stream", LinkEncryptor.encode(previousVideo!!.stream))
                        intent.putExtra("name", name)
                        intent.putExtra(
                            "year",
                            previousVideo.episodename
                        )
                        intent.putExtra("id", previousEpisodeId)
                        intent.putExtra("series_year", series_year)
                        intent.putExtra("season", season)
                        intent.putExtra("resume", 0)
                        intent.putExtra("quality",quality)
                        intent.putExtra("series_id",seriesId)
                        intent.putExtra("poster",poster)
                        context.startActivity(intent)

                    }

                })

        }else{
            // Reached when there is no earlier episode in the group. The context must be an
            // Activity here, or the cast throws ClassCastException.
            AlertDialogs.show(
                context as Activity,
                "Sorry !",
                "\u1014\u1031\u102c\u1000\u103a\u1021\u1015\u102d\u102f\u1004\u103a\u1038\u1019\u101b\u103e\u102d\u1010\u1031\u102c\u1037\u1015\u102b\u1018\u1030\u1038 \u1012\u102b\u1014\u1031\u102c\u1000\u103a\u1006\u102f\u1036\u1038\u1021\u1015\u102d\u102f\u1004\u103a\u1038\u1015\u102b !",
                AlertType.INFO,
                Gravity.BOTTOM,
                5000,
                FontLoader.load(context, AppResources.ColorIds.alert)
            )
        }
    }

    /**
     * Mirrors playPreviousEpisode step for step, except that it picks the neighbour with
     * findNextEpisodeId. In the group [12, 14] with a current id of 14, there is no next episode,
     * so the alert is shown.
     */
    private fun playNextEpisode() {
        val currentEpisode = EpisodeVideoPlayerFragment2.episodes().find { it.id == episodeId }
        // stay within the current episode's group: 4K or not 4K
        val episodeList =  if (currentEpisode != null && currentEpisode.episodename.contains("4K", ignoreCase = true)){
            EpisodeVideoPlayerFragment2.episodes()
                .filter { it.episodename.contains("4K", ignoreCase = true) }
        } else {
            EpisodeVideoPlayerFragment2.episodes()
                .filter { !it.episodename.contains("4K", ignoreCase = true) }
        }
        // The result is null when the current episode is last in its group or missing from it.
        val nextEpisodeId = findNextEpisodeId(episodeId,episodeList)
        if (nextEpisodeId != null){
            // The target is fetched by id from the full list for its stream and episodename.
            val nextVideo = EpisodeVideoPlayerFragment2.episodes().find{it.id == nextEpisodeId}
            progressHUD=
                KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setDetailsLabel("Get Episode Data !")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
            progressHUD.show()
            preferences= context.getSharedPreferences("msub",
                Context.MODE_PRIVATE
            )
            // The stored token goes into a Bearer header, as in playPreviousEpisode.
            val jwt = preferences.getString("jwt", null)
            ApiClient.getApiService().saveRecentEpisode("Bearer $jwt", nextEpisodeId)
                .enqueue(object : retrofit2.Callback<ResumeResponse> {
                    override fun onResponse(
                        call: Call<ResumeResponse>,
                        response: Response<ResumeResponse>
                    ) {
                        // release the player before switching episodes
                        exoPlayer.stop()
                        exoPlayer.release()
                        progressHUD.dismiss()
                        // A successful response supplies the resume extra from the body's message;
                        // any other status sends a resume of 0.
                        if (response.isSuccessful) {
                            val intent =
                                Intent(context, EpisodeVideoPlayerActivity::class.java)
                            intent.putExtra("stream", LinkEncryptor.encode(nextVideo!!.stream))
                            intent.putExtra("name", name)
                            intent.putExtra(
                                "year",
                                nextVideo.episodename
                            )
                            intent.putExtra("id", nextEpisodeId)
                            intent.putExtra("series_year", series_year)
                            intent.putExtra("season", season)
                            intent.putExtra("resume", response.body()!!.message)
                            intent.putExtra("quality",quality)
                            intent.putExtra("series_id",seriesId)
                            intent.putExtra("poster",poster)
                            context.startActivity(intent)
                        } else {
                            val intent =
                                Intent(context, EpisodeVideoPlayerActivity::class.java)
                            intent.putExtra("stream", LinkEncryptor.encode(nextVideo!!.stream))
                            intent.putExtra("name", name)
                            intent.putExtra(
                                "year",
                                nextVideo.episodename
                            )
                            intent.putExtra("id", nextEpisodeId)
                            intent.putExtra("series_year", series_year)
                            intent.putExtra("season", season)
                            intent.putExtra("resume", 0)
                            intent.putExtra("quality",quality)
                            intent.putExtra("series_id",seriesId)
                            intent.putExtra("poster",poster)
                            context.startActivity(intent)

                        }
                    }

                    // A transport failure still starts the next episode, with a resume of 0.
                    override fun onFailure(call: Call<ResumeResponse>, t: Throwable) {
                        // release the player before switching episodes
                        exoPlayer.stop()
                        exoPlayer.release()
                        progressHUD.dismiss()
                        val intent =
                            Intent(context, EpisodeVideoPlayerActivity::class.java)
                        intent.putExtra("stream", LinkEncryptor.encode(nextVideo!!.stream))
                        intent.putExtra("name", name)
                        intent.putExtra(
                            "year",
                            nextVideo.episodename
                        )
                        intent.putExtra("id", nextEpisodeId)
                        intent.putExtra("series_year", series_year)
                        intent.putExtra("season", season)
                        intent.putExtra("resume", 0)
                        intent.putExtra("quality",quality)
                        intent.putExtra("series_id",seriesId)
                        intent.putExtra("poster",poster)
                        context.startActivity(intent)

                    }

                })

        }else{
            // Reached when there is no later episode in the group. The context must be an Activity
            // for this cast to succeed.
            AlertDialogs.show(
                context as Activity,
                "Sorry !",
                "\u1014\u1031\u102c\u1000\u103a\u1021\u1015\u102d\u102f\u1004\u103a\u1038\u1019\u101b\u103e\u102d\u1010\u1031\u102c\u1037\u1015\u102b\u1018\u1030\u1038 \u1012\u102b\u1014\u1031\u102c\u1000\u103a\u1006\u102f\u1036\u1038\u1021\u1015\u102d\u102f\u1004\u103a\u1038\u1015\u102b !",
                AlertType.INFO,
                Gravity.BOTTOM,
                5000,
                FontLoader.load(context, AppResources.ColorIds.alert)
            )
        }

    }

    /**
     * indexOfFirst returns -1 when the id is absent, and the last index has no successor. For
     * example, in a list of size 3, index 2 fails the 2 < 2 test and gives null, while index 0
     * gives the id at index 1.
     */
    fun findNextEpisodeId(episodeId: Int, episodeList: List<EpisodeList>): Int? {
        val currentIndex = episodeList.indexOfFirst { it.id == episodeId }
        return if (currentIndex != -1 && currentIndex < episodeList.size - 1) {
            episodeList[currentIndex + 1].id
        } else {
            null // No next episode
        }
    }

    /**
     * A single check, currentIndex > 0, rules out both the missing case (-1) and the first element
     * (0). For example, index 2 returns the id at index 1.
     */
    fun findPreviousEpisodeId(episodeId: Int, episodeList: List<EpisodeList>): Int? {
        val currentIndex = episodeList.indexOfFirst { it.id == episodeId }
        return if (currentIndex > 0) {
            episodeList[currentIndex - 1].id
        } else {
            null // No previous episode
        }
    }

}
