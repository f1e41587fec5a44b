/*
 * Shows TV channels as Leanback rows and opens a chosen channel in a player. After the view is
 * created it waits briefly, reads a "jwt" token from the "msub" shared preferences, fetches the
 * channel list, sorts each channel into category rows, and places an optional row of recent
 * channels from RecentChannelsStore ahead of the full list. Clicking a channel card repeats the
 * token check and asks the API for that channel's link. On success it starts
 * FootballPlayerActivity and records the channel as recent. Cards in the recent row use a
 * presenter whose callback opens a removal dialog, which deletes the entry and rebuilds every row
 * by loading again. rowAdapter, progressHUD and preferences are shared by these paths, and
 * progressHUD is replaced each time a load or a click begins.
 */
package app.genres.movies

import alerts.AlertDialogs
import alerts.AlertType
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.lifecycleScope
import androidx.annotation.RequiresApi
import api.ApiClient
import app.series.TvChannelPresenter
import app.util.DialogHelper
import app.util.RecentChannelsStore
import com.kaopiz.kprogresshud.KProgressHUD
import crypto.LinkEncryptor
import official.msub.tvpro.util.FontLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.R
import official.msub.tvpro.item.Link
import official.msub.tvpro.item.TvChannel
import official.msub.tvpro.ui.FootballPlayerActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.shashank.sony.fancytoastlib.FancyToast

/**
 * As a RowsSupportFragment, the rows it shows come from whatever adapter is passed to setAdapter,
 * which here is always rowAdapter.
 */
class TvChannelFragment : RowsSupportFragment() {
    /**
     * Holds the ListRow objects. It is created in onCreate, then cleared and refilled on every
     * successful load, so it must exist before startLoading runs.
     */
    lateinit var rowAdapter: ArrayObjectAdapter
    /**
     * The spinner currently in use. Each click and each load builds a new HUD into this field, so
     * a later callback dismisses whichever HUD was assigned last.
     */
    lateinit var progressHUD: KProgressHUD
    /**
     * Reassigned from the "msub" file on every click and load; the code shown here only writes it
     * and never reads it back.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Builds the row adapter and registers the click handler before any view exists, so rowAdapter
     * is ready when the delayed load fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowAdapter = ArrayObjectAdapter(ListRowPresenter())
        // Only TvChannel items react; clicks on any other item type pass through this listener
        // with no effect.
        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            if (item is TvChannel) {
                progressHUD =
                    KProgressHUD.create(requireContext())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setDetailsLabel("Get Channel Live !")
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                val sharedPreferences =
                    requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
                preferences = sharedPreferences
                val token = sharedPreferences.getString(
                    "jwt",
                    null
                )
                // A null or empty token shows a login warning instead of calling the API. A token
                // made only of spaces passes this check, whereas startLoading rejects it through
                // isNullOrBlank.
                if (token != null && token.isNotEmpty()) {
                    progressHUD.show()
                    // The token is sent as a "Bearer" authorization value together with the
                    // channel's id.
                    val call =
                        ApiClient.getApiService().getChannelLink("Bearer $token", item.id)

                    call.enqueue(object : Callback<Link?> {
                        override fun onResponse(
                            call: Call<Link?>,
                            response: Response<Link?>
                        ) {
                            // The Retrofit callback can arrive after the fragment has left its
                            // activity, and requireContext or startActivity would then throw
                            // IllegalStateException, so the handler returns before touching
                            // anything.
                            if (!isAdded) return
                            progressHUD.dismiss()
                            if (response.isSuccessful) {
                                // An HTTP success does not by itself mean playback: the body's
                                // success flag chooses between starting the player and showing a
                                // warning dialog.
                                if (response.body()!!.success!!) {
                                    val intent = Intent(
                                        context,
                                        FootballPlayerActivity::class.java
                                    )
                                    // The player receives the link, after it passes through
                                    // LinkEncryptor.encrypt, under "stream". The channel name goes
                                    // under "match_name" and an empty "server_name" is added.
                                    intent.putExtra(
                                        "stream",
                                        LinkEncryptor.encrypt(response.body()!!.link!!)
                                    )
                                    intent.putExtra("match_name", item.channelname)
                                    intent.putExtra("server_name", "")
                                    startActivity(intent)
                                    // The channel is recorded as recent only after the player has
                                    // been started, so refused or failed requests never add it to
                                    // the recent list.
                                    RecentChannelsStore.addRecentChannel(
                                        requireContext(),
                                        item
                                    )
                                } else {
                                    // A non-blank message from the body is shown as the dialog
                                    // text; a null or blank message falls back to a fixed notice
                                    // about needing a VIP login.
                                    val message = response.body()?.message

                                    if (!message.isNullOrBlank()) {
                                        // ✅ API မှ message ရှိရင် ပြထား
                                        DialogHelper.showWarningDialog(
                                            context,
                                            "အသိပေးချက်",
                                            message
                                        )
                                    } else {
                                        // ❌ default message
                                        DialogHelper.showWarningDialog(
                                            context,
                                            "Vip များအတွက်သာ !",
                                            "Vip အကောင့် Login ဝင်ပေးဖို့လိုအပ်ပါသည်။"
                                        )
                                    }
                                }
                            } else {
                                // Any non-2xx status ends in the same generic toast, and the error
                                // body is not read.
                                FancyToast.makeText(
                                    requireContext(),
                                    "Error!",
                                    Toast.LENGTH_LONG,
                                    3,
                                    false
                                ).show()
                            }
                        }

                        // A network failure hides the HUD and shows the same short error toast.
                        override fun onFailure(call: Call<Link?>, t: Throwable) {
                            if (!isAdded) return
                            progressHUD.dismiss()
                            FancyToast.makeText(requireContext(), "Error!", Toast.LENGTH_LONG, 3, false).show()
                        }
                    })

                } else {
                    // No request is made on this branch and no HUD was shown, so nothing needs to
                    // be dismissed before the login warning appears.
                    DialogHelper.showWarningDialog(
                        context,
                        "Login ဝင်ပေးဖို့လိုပါတယ်",
                        "Login ပြန်ဝင်ပေးပါ"
                    )
                }
            }
        }
    }

    /**
     * The load runs in the view lifecycle's scope. If the view is destroyed during the 500 ms
     * delay, the coroutine is cancelled and startLoading never runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            startLoading()
        }
    }

    /**
     * Rebuilds the whole screen from the API. It is called once after the view is created and
     * again after each removal from the recent list.
     */
    private fun startLoading() {
        progressHUD =
            KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Get TvChannel Data !")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
        progressHUD.show()
        val sharedPreferences =
            requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        preferences = sharedPreferences
        val token = sharedPreferences.getString(
            "jwt",
            null
        )
        // An empty or whitespace-only token stops the load. The HUD is dismissed first so it does
        // not stay over the login warning.
        if (token.isNullOrBlank()) {
            progressHUD.dismiss()
            DialogHelper.showWarningDialog(
                context,
                "Login ဝင်ပေးဖို့လိုပါတယ်",
                "Login ပြန်ဝင်ပေးပါ"
            )
            return
        }
        val call = ApiClient.getApiService().getTvChannels(
            "Bearer $token"
        )
        call.enqueue(object : Callback<List<TvChannel>> {
            // This annotation only tells lint the method needs API 26; it adds no runtime check.
            @RequiresApi(Build.VERSION_CODES.O)
            override fun onResponse(
                call: Call<List<TvChannel>>,
                response: Response<List<TvChannel>>
            ) {
                // The same detached-fragment guard as in the click handler, because this callback
                // also touches the context and activity.
                if (!isAdded) return
                // A success status with a null body is handled like an error status: the HUD is
                // dismissed, nothing is shown, and the existing rows are left as they were.
                if (response.isSuccessful && response.body() != null) {
                    // The plain presenter serves every category row, while recentPresenter gets a
                    // lambda that opens showRemoveDialog for the clicked card.
                    val presenter = TvChannelPresenter()
                    val recentPresenter = TvChannelPresenter { item ->
                        showRemoveDialog(item)
                    }

                    // Rows
                    val allChannelsList = ArrayObjectAdapter(presenter)
                    // All category adapters share one presenter instance and are filled in a
                    // single pass over the response.
                    val sportsList = ArrayObjectAdapter(presenter)
                    val entertainmentList = ArrayObjectAdapter(presenter)
                    val myanmarList = ArrayObjectAdapter(presenter)
                    val knowledgeList = ArrayObjectAdapter(presenter)
                    val golfList = ArrayObjectAdapter(presenter)
                    val tennisList = ArrayObjectAdapter(presenter)
                    val fightList = ArrayObjectAdapter(presenter)

                    val eventsList = ArrayObjectAdapter(presenter)

                    // Data Fill
                    response.body()!!.forEach { item ->
                        if(item.categories.contains("Events")) {
                            // Each category is tested independently with contains on
                            // item.categories, so a channel tagged with both "Sport" and "Myanmar"
                            // appears in both rows as well as in the full list.
                            eventsList.add(item)
                        }
                        // Every channel goes into the full list, whatever its categories.
                        allChannelsList.add(item)
                        if(item.categories.contains("Sport")) {
                            sportsList.add(item)
                        }

                        if(item.categories.contains("Entertainment")) {
                            entertainmentList.add(item)
                        }
                        if(item.categories.contains("Myanmar")) {
                            myanmarList.add(item)
                        }
                        if(item.categories.contains("Knowledge")) {
                            knowledgeList.add(item)
                        }
                        if(item.categories.contains("Golf")) {
                            golfList.add(item)
                        }
                        if(item.categories.contains("Tennis")) {
                            tennisList.add(item)
                        }
                        if(item.categories.contains("Fight")) {
                            fightList.add(item)
                        }
                    }

                    // Row Headers
                    rowAdapter.clear()
                    // Rows are added in a fixed order: Events, Recent, Recently Added, then the
                    // categories. Each header shows its count, so three event channels give
                    // "Events (3)".
                    if(eventsList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Events (${eventsList.size()})"), eventsList
                            )
                        )
                    }

                    // The recent list is read fresh on every load, which is how a removal followed
                    // by startLoading drops that entry from the row.
                    val recentChannels = RecentChannelsStore.getRecentChannels(requireContext())
                    if (recentChannels.isNotEmpty()) {
                        // Only these cards use recentPresenter, so only the recent row offers
                        // removal.
                        val recentRows = ArrayObjectAdapter(recentPresenter)

                        recentChannels.forEach { item ->
                            recentRows.add(item)
                        }

                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Recent Tv Channel (${recentChannels.size})"),
                                recentRows
                            )
                        )
                    }

                    // This row is always added on success, even when the list is empty, in which
                    // case its header ends in "(0)".
                    rowAdapter.add(
                        ListRow(
                            HeaderItem("Recently Added Tv Channel (${allChannelsList.size()})"),
                            allChannelsList
                        )
                    )

                    // Category rows are skipped when empty, so no header appears without cards.
                    if(sportsList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Sports Channel (${sportsList.size()})"),
                                sportsList
                            )
                        )
                    }

                    if(entertainmentList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Entertainment Channel (${entertainmentList.size()})"),
                                entertainmentList
                            )
                        )
                    }
                    if(myanmarList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Myanmar Channel (${myanmarList.size()})"),
                                myanmarList
                            )
                        )
                    }
                    if(knowledgeList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Knowledge Channel (${knowledgeList.size()})"),
                                knowledgeList
                            )
                        )
                    }
                    if(golfList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Golf Channel (${golfList.size()})"),
                                golfList
                            )
                        )
                    }
                    if(tennisList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Tennis Channel (${tennisList.size()})"),
                                tennisList
                            )
                        )
                    }
                    if(fightList.size()>0) {
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("Fight Channel (${fightList.size()})"),
                                fightList
                            )
                        )
                    }


                    // Set to Fragment
                    setAdapter(rowAdapter)
                    // The HUD stays up until the adapter is set, then a bottom-aligned warning
                    // alert follows. The alert appears after every successful load, including
                    // reloads after a removal.
                    progressHUD.dismiss()
                    AlertDialogs
                        .show(
                            requireActivity(),
                            "သတိပြုရန်",
                            "Channel \u1010\u103d\u1031\u1000\u102d\u102f \u1014\u103e\u1005\u103a\u1001\u102b\u101c\u1031\u102c\u1000\u103a\u1016\u103d\u1004\u1037\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a",
                            AlertType.WARNING,
                            Gravity.BOTTOM,
                            5000,
                            FontLoader.load(
                                requireContext(),
                                R.font.myanmar_pop_bold
                            )
                        )

                }

                else{
                    // The HUD is the only thing cleared here, so the user sees no message for this
                    // case.
                    progressHUD.dismiss()
                }
            }

            override fun onFailure(
                call: Call<List<TvChannel>>,
                t: Throwable
            ) {
                if (!isAdded) return
                // The failure alert shows the throwable's message, or its simple class name when
                // the message is null, for example "SocketTimeoutException".
                progressHUD.dismiss()
                AlertDialogs
                    .show(
                        requireActivity(),
                        "Error ☹️",
                        t.message ?: t.javaClass.simpleName,
                        AlertType.ERROR,
                        Gravity.BOTTOM,
                        5000,
                        FontLoader.load(
                            requireContext(),
                            R.font.myanmar_pop_bold
                        )
                    )
            }
        })

    }

    // Asks whether to remove a channel from the recent list
    public fun showRemoveDialog(item: TvChannel) {
        // Builds a custom dialog from dialog_remove_recent. The message view and both buttons are
        // looked up by id, so that layout must contain txtMessage, btnRemove and btnCancel.
        val inflater = LayoutInflater.from(context)
        // The view is inflated with a null parent because the AlertDialog supplies the container
        // through setView.
        val dialogView = inflater.inflate(R.layout.dialog_remove_recent, null)

        val textView = dialogView.findViewById<TextView>(R.id.txtMessage)
        val btnRemove = dialogView.findViewById<Button>(R.id.btnRemove)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)

        textView.text =
            "Do you want to remove \"${item.channelname}\" from recent list?"

        val builder = AlertDialog.Builder(context)
        builder.setView(dialogView)
        val dialog = builder.create()

        // OK remove
        btnRemove.setOnClickListener {
            // The dialog closes first, then the channel is removed by id from RecentChannelsStore
            // before the rows are rebuilt.
            dialog.dismiss()

            RecentChannelsStore.removeChannel(
                requireContext(),
                item.id
            )

            // refresh rows
            rowAdapter.clear()
            // Reloading refetches the full channel list from the API rather than editing only the
            // recent row, so a removal shows the HUD and the warning alert again.
            startLoading()
        }

        // Cancel
        btnCancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
        // Focus is requested after show, so a remote-control user starts on the remove button.
        btnRemove.requestFocus()
    }
}
