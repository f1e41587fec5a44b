/*
 * Shows a spinner, then on the IO dispatcher requests page 1 of 25 movie categories one after
 * another from a single ApiClient service. It hands all the pages together to
 * GridMoviesRowsCoroutine on the main thread, and any exception goes to GridMoviesErrorCoroutine
 * instead. addRow and the click listener share the categories list: a row's header id is its index
 * in that list, and the listener turns the id back into the category it sends to
 * GridMoviesDetailActivity.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.series.MoviePresenter
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import official.msub.tvpro.item.Movie
import official.msub.tvpro.ui.GridMoviesDetailActivity

/**
 * The "Grid Movies" page: the first page of every movie category as a row headed "Title (total)".
 * A card opens its category's whole grid in GridMoviesDetailActivity.
 */
class GridMoviesFragment : RowsSupportFragment() {

    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var progressHUD: KProgressHUD

    // The category of each row; a row's header id is its position here.
    private val categories = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // The clicked card is ignored and only its row counts. For example, the third row added
        // has header id 2, so categories[2] is sent. This holds only while rows come from addRow
        // and categories is never reordered.
        onItemViewClickedListener = OnItemViewClickedListener { _, _, _, row ->
            val intent = Intent(context, GridMoviesDetailActivity::class.java)
            intent.putExtra("category", categories[row.headerItem.id.toInt()])
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner appears before any request starts; cancelling it does not stop the requests.
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Movies Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        // The view's lifecycle scope cancels this work along with the view, and IO keeps the
        // network calls off the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val api = ApiClient.getApiService()
                // Arguments are evaluated left to right, so if, say, the tenth request throws, the
                // rest never run and the pages already fetched go unused.
                val rows = GridMoviesRowsCoroutine(
                    this@GridMoviesFragment,
                    api.getAllMovies(1), api.get4kMovies(1), api.getCustomAudioMovies(1), api.getHqMovies(1),
                    api.getRecommendedMovies(1), api.get2026Movies(1), api.get2025Movies(1), api.get2024Movies(1),
                    api.getEnglishMovies(1), api.getKoreaMovies(1), api.getChinaMovies(1), api.getIndiaMovies(1),
                    api.getThaiMovies(1), api.getJapanMovies(1), api.getIndoMovies(1), api.getMalayMovies(1),
                    api.getPhilippinesMovies(1), api.getActionMovies(1), api.getCrimeMovies(1), api.getComedyMovies(1),
                    api.getAnimationMovies(1), api.getFantasyMovies(1), api.getHorrorMovies(1), api.getBioMovies(1),
                    api.getWarMovies(1)
                )
                withContext(Dispatchers.Main) { rows(this) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { GridMoviesErrorCoroutine(this@GridMoviesFragment, e)(this) }
            }
        }
    }

    /** Adds the row of [category] with its first page [movies] and the category's [total]. */
    fun addRow(category: String, movies: List<Movie>, total: Int) {
        // Appending first makes categories.size - 1 the new row's index: with two rows already
        // present, the category lands at index 2 and the header id is 2.
        categories.add(category)
        val listRowAdapter = ArrayObjectAdapter(MoviePresenter())
        listRowAdapter.addAll(0, movies)
        // With category "Action" and total 120 the header reads "Action (120)". The total is shown
        // as given, not checked against movies.size, and an empty list still adds a row with no
        // cards.
        rowsAdapter.add(ListRow(HeaderItem(categories.size - 1L, "$category ($total)"), listRowAdapter))
    }
}
