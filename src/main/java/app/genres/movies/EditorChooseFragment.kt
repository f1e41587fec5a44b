/*
 * Shows editor-picked collections as Leanback rows. After the view is created and a half-second
 * delay, it clears the rows, shows a cancellable spinner and requests the editor list through
 * ApiClient. EditorCollectionCallback turns each returned Editor into one titled row of its tv
 * entries, then installs the row adapter and dismisses the spinner. Clicking a Collection opens
 * the movie or series detail screen and passes the id as a string extra.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import app.series.CollectionPresenter
import api.ApiClient
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Collection
import official.msub.tvpro.item.Editor
import official.msub.tvpro.ui.MovieDetailActivity
import official.msub.tvpro.ui.SeriesDetailActivity
import alerts.AlertDialogs
import alerts.AlertType
import official.msub.tvpro.util.FontLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditorChooseFragment : RowsSupportFragment() {
  /**
   * The outer adapter of ListRows. It is created in onCreate and filled by
   * EditorCollectionCallback, so onCreate must run before any fetch.
   */
  private lateinit var rowAdapter: ArrayObjectAdapter
  /**
   * A new spinner is created on each fetch. Both callback paths dismiss this instance, so it must
   * be assigned before the request is enqueued.
   */
  private lateinit var progressHUD: KProgressHUD

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    rowAdapter = ArrayObjectAdapter(ListRowPresenter())

    // Leanback passes the clicked row as a nullable type, and the cast hands onItemClicked a
    // non-null Row.
    setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
      onItemClicked(itemViewHolder, item, rowViewHolder, row as Row)
    }

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      // The fetch starts 500 ms after the view exists. It is cancelled along with the view
      // lifecycle if the view is destroyed before then.
      delay(500)
      fetchCollections()
    }
  }

  private fun fetchCollections() {
    val presenter = CollectionPresenter()
    // Clearing first means a repeated fetch replaces the rows instead of appending to them.
    rowAdapter.clear()
    progressHUD =
        KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Collection !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(.5f)
    progressHUD.show()
    ApiClient.getApiService().getCollection().enqueue(EditorCollectionCallback(presenter, this))
  }

  /**
   * Holds the fragment so it can reach the fragment's private row adapter and spinner. One
   * CollectionPresenter instance renders the cards of every row.
   */
  class EditorCollectionCallback(
      private val presenter: CollectionPresenter,
      private val fragment: EditorChooseFragment
  ) : Callback<List<Editor>> {



    override fun onResponse(call: Call<List<Editor>>, response: Response<List<Editor>>) {
      // An unsuccessful or empty-bodied reply leaves the rows unchanged, but it still falls
      // through to dismiss the spinner.
      if(response.isSuccessful && response.body() != null){
        // Each Editor becomes one row, in response order. An editor with an empty tv list still
        // gets a titled, empty row.
        for (editor in response.body()!!) {
          val itemsAdapter = ArrayObjectAdapter(presenter)
          for (collection in editor.tv) {
            itemsAdapter.add(collection)
          }
          val header = HeaderItem(editor.title)
          fragment.rowAdapter.add(ListRow(header, itemsAdapter))
        }
        // The adapter is assigned after all rows are added, so the complete list appears at once.
        fragment.adapter = fragment.rowAdapter
      }
      fragment.progressHUD.dismiss()
    }

    override fun onFailure(call: Call<List<Editor>>, t: Throwable) {
      // requireActivity would throw once the fragment is detached, so in that case nothing is
      // shown.
      if (!fragment.isAdded) return
      fragment.progressHUD.dismiss()
      AlertDialogs.show(
          fragment.requireActivity(),
          "Error ☹️",
          t.message ?: t.javaClass.simpleName,
          AlertType.ERROR,
          Gravity.BOTTOM,
          5000,
          FontLoader.load(fragment.requireContext(), AppResources.ColorIds.ALERT_ICON))
    }
  }

  private fun onItemClicked(
      itemViewHolder: Presenter.ViewHolder?,
      item: Any?,
      rowViewHolder: RowPresenter.ViewHolder?,
      row: Row
  ) {
    if(item is Collection) {
     val collection = item
      val intent =
          when {
            // A collection with both movies and series set opens the movie screen, because that
            // branch is checked first. With neither set, nothing opens.
            collection.movies != null -> Intent(context, MovieDetailActivity::class.java).apply {
              putExtra("id", collection.movies!!.id.toString())
            }
            collection.series != null -> Intent(context, SeriesDetailActivity::class.java).apply {
              putExtra("id", collection.series!!.id.toString())
            }
            else ->{
              return
            }
          }
     startActivity(intent)
    }
  }
}
