/*
 * Shows a single Leanback row of resellers fetched from the API. The request starts in onCreate
 * while a cancellable spinner is on screen. A successful reply adds one row under a fixed header,
 * holding every Reseller in response order as rendered by ResellerPresenter, and installs the row
 * adapter. A failure dismisses the spinner and shows a bottom error alert for five seconds, unless
 * the fragment is no longer added.
 */
package app.genres.movies

import android.os.Bundle
import android.view.Gravity
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import app.series.ResellerPresenter
import api.ApiClient
import com.kaopiz.kprogresshud.KProgressHUD
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Reseller
import alerts.AlertDialogs
import alerts.AlertType
import official.msub.tvpro.util.FontLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResellerFragment : RowsSupportFragment() {
  private lateinit var rowAdapter: ArrayObjectAdapter
  private lateinit var progressHUD: KProgressHUD

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    rowAdapter = ArrayObjectAdapter(ListRowPresenter())
    // The fetch runs from onCreate after rowAdapter is set, so the callback finds it initialized.
    // requireContext works here because the fragment is attached by then.
    fetchResellers()
  }

  private fun fetchResellers() {
    progressHUD = KProgressHUD.create(requireContext())
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setLabel("Please wait")
        .setDetailsLabel("Get Reseller Data !")
        .setCancellable(true)
        .setAnimationSpeed(2)
        .setDimAmount(.5f)
    progressHUD.show()

    val call = ApiClient.getApiService().getResellers()
    call.enqueue(object : Callback<List<Reseller>> {
      override fun onResponse(call: Call<List<Reseller>>, response: Response<List<Reseller>>) {
        // Dismissed before the status check, so an error status closes the spinner without adding
        // a row.
        progressHUD.dismiss()
        if(response.isSuccessful){
          val presenter = ResellerPresenter()
          val listRowAdapter = ArrayObjectAdapter(presenter)
          val resellerList: List<Reseller> = response.body()!!
          for(reseller in resellerList){
            listRowAdapter.add(reseller)
          }
          val header = HeaderItem("ဝယ်ယူရရှိနိုင်သောနေရာများ")
          // Nothing clears rowAdapter, so each successful reply appends one more row.
          // fetchResellers runs once per onCreate.
          rowAdapter.add(ListRow(header, listRowAdapter))
          adapter = rowAdapter
        }
      }

      override fun onFailure(call: Call<List<Reseller>>, t: Throwable) {
        if (!isAdded) return
        progressHUD.dismiss()
        AlertDialogs.show(
            requireActivity(),
            "Error ☹️",
            t.message ?: t.javaClass.simpleName,
            AlertType.ERROR,
            Gravity.BOTTOM,
            5000,
            FontLoader.load(requireContext(), AppResources.ColorIds.ALERT_ICON))
      }

    })
  }

}
