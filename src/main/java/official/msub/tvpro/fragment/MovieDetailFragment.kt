/*
 * Shows a TV details screen for one movie, picked by the "id" extra of the hosting activity's
 * intent. onCreate starts loadMovieData, which fetches the movie behind a progress HUD. On success
 * it builds the presenter selector and row adapter, adds the details row, and starts a chain of
 * asynchronous calls: a TMDb title search, then TMDb credits, then related movies by genre. Each
 * step appends a row to the shared mAdapter, so rows appear as details, cast, related, and each
 * later step still runs when an earlier one finds nothing or fails. Choosing a movie card opens
 * another detail screen.
 */
package official.msub.tvpro.fragment

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import api.ApiClient
import api.SearchApiHolder
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD
import official.msub.tvpro.R
import official.msub.tvpro.item.Actor
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.TMDbCreditsResponse
import official.msub.tvpro.item.TMDbMovieSearchResponse
import official.msub.tvpro.ui.MovieDetailActivity
import presenter.ActorPresenter
import app.series.CustomListRowPresenter
import app.series.MovieCardPresenter
import app.series.MoviePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.shashank.sony.fancytoastlib.FancyToast
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle

class MovieDetailFragment : DetailsSupportFragment() {
    companion object {
        const val TAG = "MovieDetail"
        const val ACTORS_ROW_ID = 1L
        const val YOU_MAY_ALSO_ROW_ID = 2L
        const val DETAILS_ROW_ID = 3L

        const val MAX_ITEMS = 10
        /**
         * Poster target size in dp; dpToPx turns these into pixels before Glide receives them.
         */
        const val POSTER_WIDTH_DP = 1
        const val POSTER_HEIGHT_DP = 1
    }

    private lateinit var mDetailsBackground: DetailsSupportFragmentBackgroundController
    lateinit var progressHUD: KProgressHUD
    private lateinit var id: String
    private lateinit var movie: Movie
    private lateinit var mPresenterSelector: ClassPresenterSelector
    /**
     * Internal so MoviePosterTarget can refresh all rows after a poster arrives; created only once
     * the movie response succeeds.
     */
    internal lateinit var mAdapter: ArrayObjectAdapter
    private lateinit var relatedMovies: List<Movie>
    private lateinit var actors: List<Actor>

    /**
     * Rounds dp times screen density to the nearest pixel, e.g. 1 dp at density 1.5 gives
     * Math.round(1.5f) = 2.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.applicationContext.resources.displayMetrics.density
        return Math.round(dp * density)
    }


    private fun loadMovieData() {
        // The HUD cannot be cancelled and dims the screen by half; both callbacks below dismiss
        // it, so it stays up only while the request is in flight.
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Movie Data !")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHUD.show()
        var fontId = R.font.default_font
        ApiClient.getApiService().getSingleMovie(id.toInt()).enqueue(object : Callback<Movie> {
            override fun onFailure(call: Call<Movie>, throwable: Throwable) {
                progressHUD.dismiss()
                FancyToast.makeText(requireContext(), throwable.message, 1, 3, false).show()
            }

            override fun onResponse(call: Call<Movie>, response: Response<Movie>) {
                progressHUD.dismiss()
                // A missing body is passed to onFailure as an HttpException built from the
                // response, so the toast shows the HTTP error and no rows are built.
                movie = response.body() ?: return onFailure(call, retrofit2.HttpException(response))
                // The selector and adapter must exist before setupDetailsRow and setupPresenters
                // use them; the TMDb chain only appends rows later, after setAdapter has attached
                // the adapter.
                mPresenterSelector = ClassPresenterSelector()
                mAdapter = ArrayObjectAdapter(mPresenterSelector)
                setupDetailsRow()
                setupPresenters()
                searchTmdbMovie(movie.movietitle, movie.movieyear.toIntOrNull())
                setAdapter(mAdapter)
                // Only Movie items, i.e. related-movie cards, open a new detail screen; actor
                // cards fall through and do nothing.
                setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                    if (item is Movie) {
                        val intent = Intent(context, MovieDetailActivity::class.java)
                        intent.putExtra("id", item.id.toString())
                        startActivity(intent)
                    }
                }

                // Warn when the audio track is not AAC
                if (!movie.audio!!.contains("AAC")) {
                    var style = MotionToastStyle.WARNING
                    var msg = "Surround Sound \u1016\u103c\u1005\u103a\u101e\u1016\u103c\u1004\u1037\u103a \u1021\u101e\u1036\u1019\u101c\u102c\u1015\u102b\u1000 VLC Or Mx Player \u1014\u1032\u1037\u1000\u103c\u100a\u1037\u103a\u1015\u102b"
                    var title = "\u101e\u1010\u102d\u1015\u103c\u102f\u101b\u1014\u103a"
                    // Passes the warning style and the default font so the Myanmar text renders in
                    // that typeface.
                    showToast(title, msg, fontId, style)
                }
            }
            private fun loadFont(fontId: Int): Typeface? {
                return ResourcesCompat.getFont(requireContext(), fontId)
            }

            // Shows a dark MotionToast at the bottom of the activity for 5000 ms, using the font
            // that loadFont resolves from fontId.
            private fun showToast(title: String?, msg: String?, fontId: Int, style: MotionToastStyle) {

                MotionToast.darkColorToast(requireActivity(), "\u101e\u1010\u102d\u1015\u103c\u102f\u101b\u1014\u103a", msg, style, Gravity.BOTTOM, 5000L, loadFont(fontId))
            }
        })
    }

    /**
     * The placeholder is set first so the row has an image at once; Glide then loads the
     * poster_loading drawable into MoviePosterTarget, which swaps it in and redraws the rows.
     */
    private fun setupDetailsRow() {
        val detailsRow = DetailsOverviewRow(movie)
        detailsRow.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.poster_placeholder))

        Glide.with(requireActivity())
            .load(R.drawable.poster_loading)
            .fitCenter()
            .error(R.drawable.poster_placeholder)
            .into(
                MoviePosterTarget(
                    dpToPx(requireActivity(), POSTER_WIDTH_DP),
                    dpToPx(requireActivity(), POSTER_HEIGHT_DP),
                    detailsRow,
                    this
                )
            )

        // The actions adapter stays empty, so the details row shows no action buttons.
        val actionAdapter = ArrayObjectAdapter()
        detailsRow.setActionsAdapter(actionAdapter)

        mAdapter.add(detailsRow)
    }

    /**
     * Only the DetailsOverviewRow class is registered here; ListRow presenters are added later by
     * the cast and related callbacks.
     */
    private fun setupPresenters() {

        // Presenter for details row
        val detailsPresenter = CustomListRowPresenter(MovieCardPresenter())
        detailsPresenter.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.background))
        val sharedElementHelper = FullWidthDetailsOverviewSharedElementHelper()
        // The "hero" name must match the transition name that the launching screen gives its
        // shared view, or the enter transition has nothing to animate.
        sharedElementHelper.setSharedElementEnterTransition(activity, "hero")
        detailsPresenter.setListener(sharedElementHelper)
        detailsPresenter.setParticipatingEntranceTransition(true)
        // A color of 0 is fully transparent in ARGB, so the actions area shows the background
        // behind it.
        detailsPresenter.setActionsBackgroundColor(0)
        mPresenterSelector.addClassPresenter(DetailsOverviewRow::class.java, detailsPresenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = requireActivity().intent.getStringExtra("id") ?: "null"
        loadMovieData()
    }


    /**
     * Every path through this callback ends in exactly one loadYouMayAlso call, so the related row
     * is always requested after the cast row has been added or skipped.
     */
    private fun loadCredits(tmdbId: Int) {
        SearchApiHolder.getTmdbService().getMovieCredits(
            tmdbId
        ).enqueue(object : Callback<TMDbCreditsResponse> {
            override fun onFailure(call: Call<TMDbCreditsResponse>, t: Throwable) {
                Log.e("MovieDetailFragment", "Failed to get actors using TMDB ID: $tmdbId", t)
                loadYouMayAlso()
            }

            override fun onResponse(call: Call<TMDbCreditsResponse>, response: Response<TMDbCreditsResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    val castResponse = response.body()!!

                    // An empty cast adds no row; the code goes straight to the related movies.
                    if (castResponse.cast.isEmpty()) {
                        loadYouMayAlso()
                        return
                    }
                    actors = castResponse.cast
                    val listRowAdapter = ArrayObjectAdapter(ActorPresenter())
                    actors.forEach { actor -> listRowAdapter.add(actor) }
                    val header = HeaderItem(0, "Cast & Actors")
                    mAdapter.add(ListRow(header, listRowAdapter))

                    // Important: Configure the presenter for this row
                    val rowPresenter = ListRowPresenter(2)
                    rowPresenter.setShadowEnabled(false)
                    mPresenterSelector.addClassPresenter(ListRow::class.java, rowPresenter)
                }
                loadYouMayAlso()
            }
        })
    }

    /**
     * A null title skips TMDb entirely and goes straight to related movies.
     */
    private fun searchTmdbMovie(title: String?, year: Int?) {
        if (title == null) {
            loadYouMayAlso()
            return
        }
        // A missing or non-numeric year is sent as 0.
        SearchApiHolder.getTmdbService().searchMovie(title, year ?: 0).enqueue(object : Callback<TMDbMovieSearchResponse> {
            override fun onFailure(call: Call<TMDbMovieSearchResponse>, t: Throwable) {
                Log.e("MovieDetailFragment", "Failed to search TMDB movie", t)
                loadYouMayAlso()
            }

            override fun onResponse(
                call: Call<TMDbMovieSearchResponse>,
                response: Response<TMDbMovieSearchResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val searchResponse = response.body()!!
                    val results = searchResponse.results
                    if (results.isNotEmpty()) {
                        // Only the first match is trusted, e.g. results [X(id 603), Y] gives
                        // loadCredits(603).
                        val tmdbId = results[0].id
                        loadCredits(tmdbId)
                    } else {
                        Log.e("MovieDetailFragment", "TMDB search found no results for title: $title")
                        loadYouMayAlso()
                    }
                    return
                }
                // An error answer from TMDb has no cast to show; the related row is still requested.
                loadYouMayAlso()
            }
        })
    }

    /**
     * Parallax is enabled before loading. The cover bitmap is set on the background controller,
     * then every row is told it changed so the screen redraws over the new background.
     */
    fun loadBackgroundImage(movie: Movie) {
        mDetailsBackground.enableParallax()

        Glide.with(requireActivity())
            .asBitmap()
            .load(movie.image)
            .centerCrop()
            .placeholder(R.drawable.background_placeholder)
            .error(R.drawable.background_placeholder)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mDetailsBackground.setCoverBitmap(resource)
                    mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size())
                }

                // Nothing to release here: the bitmap was handed to the background controller.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }


    /**
     * The request key is a genre prefix: more than 4 characters keeps the first 4 ("Action" gives
     * "Acti"), otherwise the first 2 ("Love" gives "Lo").
     */
    fun loadYouMayAlso() {

        val genre = movie.moviegenres!!
        val currentGenre = if (genre.length > 4) {
            genre.substring(0, 4)
        } else {
            genre.substring(0, 2)
        }

        val apiService = ApiClient.getApiService()
        val call = apiService.getRelatedMovies(currentGenre)
        call.enqueue(object : Callback<List<Movie>> {
            override fun onResponse(call: Call<List<Movie>>, response: Response<List<Movie>>) {
                if (response.isSuccessful) {
                    relatedMovies = response.body()!!
                    val listSubRowAdapter = ArrayObjectAdapter(MoviePresenter())
                    val n = relatedMovies.size
                    // Every returned movie is added in the order the server sent it.
                    for (i in 0 until n) {
                        listSubRowAdapter.add(relatedMovies[i])
                    }
                    val header = HeaderItem(1, "You May Also Like This")
                    mAdapter.add(ListRow(header, listSubRowAdapter))

                    // Important: Configure the presenter for this row
                    val rowPresenter = ListRowPresenter(2)
                    rowPresenter.setShadowEnabled(false)
                    mPresenterSelector.addClassPresenter(ListRow::class.java, rowPresenter)
                }
            }

            // A failure is only logged; the details and cast rows already shown stay as they are.
            override fun onFailure(call: Call<List<Movie>>, t: Throwable) {
                Log.e("MovieDetailFragment", "Failed to load related movies", t)
            }
        })
    }
}
