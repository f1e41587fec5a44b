/*
 * Searches people by name on a leanback search screen and shows the matches as a single card row.
 * onCreate registers the fragment as its own result provider, creates the row adapter and shows a
 * bottom-aligned warning alert. onCreateView hides the voice input orb. Each qualifying text
 * change stores the text in `query` and starts an asynchronous request; the reply is checked
 * against that field and then rendered by showActors into the adapter that getResultsAdapter hands
 * to the search screen.
 */
package app.genres.movies

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SpeechOrbView
import api.SearchApiHolder
import alerts.AlertDialogs
import alerts.AlertType
import app.series.CardPresenterSelector
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Actor
import official.msub.tvpro.item.TMDbPersonSearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@StabilityInferred(parameters = 0)
class ActorSearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {
    /**
     * Text of the most recent request; the response callback compares its own query with this to
     * decide whether a reply is still current.
     */
    @JvmField var query: String? = null
    /**
     * Assigned in onCreate, so getResultsAdapter and showActors must not run before onCreate or
     * the lateinit access throws.
     */
    private lateinit var adapter: ArrayObjectAdapter


    /**
     * The search screen reads its result rows from this adapter, so rows added in showActors
     * appear without further calls.
     */
    override fun getResultsAdapter(): ArrayObjectAdapter {
        return adapter
    }

    private fun searchActors(query: String) {
       // enqueue runs the request off the calling thread and delivers the callback later, which is
       // why a reply can belong to an older query.
       SearchApiHolder.getTmdbService().searchPerson(query).enqueue(object : Callback<TMDbPersonSearchResponse> {
                override fun onResponse(
                    call: Call<TMDbPersonSearchResponse>,
                    response: Response<TMDbPersonSearchResponse>
                ) {
                    // The parameter `query` shadows the field, so the field is reached through the
                    // qualified this; comparing the two is what drops stale replies.
                    if (query != this@ActorSearchFragment.query) return
                    // A non-success status leaves the previously shown results in place.
                    if (!response.isSuccessful) return
                    showActors(response.body()?.results!!)
                }

                override fun onFailure(call: Call<TMDbPersonSearchResponse>, t: Throwable) {
                }
            })
    }

    private fun showActors(actors: List<Actor>) {

        // Clearing first keeps the adapter at one row, so each accepted reply replaces the last
        // results instead of adding another row.
        adapter.clear()
        // The row uses CardPresenterSelector, which chooses a presenter per item in the result
        // list.
        val rowAdapter = ArrayObjectAdapter(CardPresenterSelector()).apply {
       addAll(0, actors)
        }

        val header = HeaderItem(0, "Search Results")
        adapter.add(ListRow(header, rowAdapter))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering itself makes getResultsAdapter the source of result rows for this search
        // screen.
        setSearchResultProvider(this)
        adapter = ArrayObjectAdapter(ListRowPresenter())
        // The alert is shown on every onCreate, at the bottom of the screen, with a warning type
        // and the app font.
        AlertDialogs.show(
            requireActivity(),
            "\u101e\u1010\u102d\u1015\u103c\u102f\u101b\u1014\u103a" ,
            "Actor \u1019\u103b\u102c\u1038\u101b\u103e\u102c\u1016\u103d\u1031\u101b\u1014\u103a\u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b" ,
            AlertType.WARNING ,
            Gravity.BOTTOM,
            5000,
            ResourcesCompat.getFont(requireContext() ,AppResources.ColorIds.fontFamily))
    }

    override fun onQueryTextChange(newQuery: String?): Boolean {
        // Queries shorter than 3 characters send no request and keep the old results. Replies can
        // arrive out of order, so a reply for any query but the latest one is dropped.
        if(newQuery!=null && newQuery.length >= 3){
            query = newQuery
            searchActors(newQuery)
        }
        // Returning true marks the text change as handled.
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting does nothing extra; results come only from text changes.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
      val originalView =  super.onCreateView(inflater, container, savedInstanceState)!!
        // Each lookup uses leanback's own layout ids, walking from the search frame to the bar to
        // its speech orb.
        val searchFrame = originalView.findViewById<FrameLayout>(androidx.leanback.R.id.lb_search_frame)
        val searchBar = searchFrame.findViewById<SearchBar>(androidx.leanback.R.id.lb_search_bar)
        val speechOrbView = searchBar.findViewById<SpeechOrbView>(androidx.leanback.R.id.lb_search_bar_speech_orb)
        // Hide the voice search button
        speechOrbView.visibility = View.GONE
        return originalView
    }

}
