/*
 * Runs an incremental catalog search inside the Leanback search screen and opens a detail screen
 * for a chosen result. The fragment registers itself as its own result provider in onCreate, so
 * the search UI reads the adapter this class owns. Typing three or more characters records the
 * query in lastQuery and sends an asynchronous catalog request, and its callback rebuilds the
 * adapter as one row with movies first, then series. A click on a Movie or Series becomes an
 * Intent carrying the item id, and the stock search view is shown with its speech orb hidden.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.R
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SpeechOrbView
import api.ApiClient
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.SearchResult
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.MovieDetailActivity
import official.msub.tvpro.ui.SeriesDetailActivity
import app.series.MovieSeriesPresenterSelector
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {
    /**
     * Outer adapter handed to the search UI; it holds at most one ListRow, since populateResults
     * clears it before adding. It is created in onCreate, so as a lateinit it throws if
     * getResultsAdapter is called before then.
     */
    private lateinit var adapter: ArrayObjectAdapter
    /**
     * Most recent query of at least three characters; onResponse compares against this to drop
     * replies for any other query.
     */
    private var lastQuery: String? = null

    override fun getResultsAdapter(): ArrayObjectAdapter = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSearchResultProvider(this)
        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onItemClicked(itemViewHolder, item, rowViewHolder, row)
        }
        adapter = ArrayObjectAdapter(ListRowPresenter())
    }

    private fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Only Movie and Series items start an activity, and both detail screens get the id as a
        // String under "id", so an id of 42 is sent as "42". Any other item yields null and the
        // click does nothing.
        val intent = when (item) {
            is Movie -> {
                Intent(context, MovieDetailActivity::class.java).apply {
                    putExtra("id", item.id.toString())
                }
            }
            is Series -> {
                Intent(context, SeriesDetailActivity::class.java).apply {
                    putExtra("id", item.id.toString())
                }
            }
            else -> null
        }

        intent?.let {
            startActivity(it)
        }
    }

    override fun onQueryTextChange(newQuery: String?): Boolean {
        // A null query or one of 0 to 2 characters neither searches nor clears the results already
        // shown; the change is reported as handled either way.
        if (newQuery != null && newQuery.length >= 3) {
            lastQuery = newQuery
            // Each keystroke from three characters up starts its own request with no cancellation,
            // but a slower earlier response that arrives last is dropped (its query is not lastQuery).
            searchMovies(newQuery)
        }
        return true
    }

    /**
     * Submitting adds nothing, because results already follow each text change.
     */
    override fun onQueryTextSubmit(query: String?) = true

    private fun searchMovies(query: String) {
        ApiClient.getApiService().searchCatalog(query).enqueue(object : Callback<SearchResult> {
            override fun onResponse(call: Call<SearchResult>, response: Response<SearchResult>) {
                if (query != lastQuery) return
                if (response.isSuccessful) {
                    // A successful response with a null body leaves the previous results in place,
                    // as does a failure.
                    response.body()?.let {
                        populateResults(it.movies, it.series)
                    }
                }
            }

            override fun onFailure(call: Call<SearchResult>, t: Throwable) {
            }
        })
    }

    /**
     * Replaces the whole result set with one row listing every movie before every series, with the
     * presenter selector choosing the card presenter for each item. Empty lists still add the row,
     * just with no items.
     */
    private fun populateResults(movies: List<Movie>, series: List<Series>) {
        adapter.clear()
        val listRowAdapter = ArrayObjectAdapter(MovieSeriesPresenterSelector())

        movies.forEach { listRowAdapter.add(it) }
        series.forEach { listRowAdapter.add(it) }

        val header = HeaderItem(0, "Search Results")
        adapter.add(ListRow(header, listRowAdapter))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The nested lookups go from the search frame through the search bar to the speech orb,
        // using Leanback's own resource ids.
        val root = super.onCreateView(inflater, container, savedInstanceState)!!
        // Hide the voice search button
        root.findViewById<FrameLayout>(R.id.lb_search_frame)
            .findViewById<SearchBar>(R.id.lb_search_bar)
            .findViewById<SpeechOrbView>(R.id.lb_search_bar_speech_orb)
            .visibility = View.GONE
        return root
    }
}
