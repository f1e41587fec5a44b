package app.genres.movies

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.leanback.app.I_2
import androidx.leanback.widget.F0_2
import androidx.leanback.widget.M0_2
import androidx.leanback.widget.P0_2
import androidx.leanback.widget.V_2
import androidx.leanback.widget.f0_2
import androidx.leanback.widget.f_2
import androidx.leanback.widget.h0_2
import androidx.leanback.widget.r0_2
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.series.CardPresenter
import com.kaopiz.kprogresshud.g_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import crypto.LinkEncryptor
import R1.i_2
import Y7.c_2
import Y7.d_2
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Adult
import official.msub.tvpro.ui.AdultPlayerActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdultFragment : I_2() {
    lateinit var rowAdapter: f_2
    lateinit var progressHUD: g_2
    lateinit var preferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowAdapter = f_2(h0_2())
        w3(r0_2 { itemViewHolder, item, rowViewHolder, row ->
            onItemClicked(itemViewHolder, item, rowViewHolder, row)
        })
    }

    private fun onItemClicked(
        itemViewHolder: F0_2.a_2?,
        item: Any?,
        rowViewHolder: P0_2.b_2?,
        row: M0_2?
    ) {
        if (item != null) {
            val adultItem = item as Adult
            val intent = Intent(context, AdultPlayerActivity::class.java).apply {
                putExtra("stream", LinkEncryptor.convert(adultItem.stream))
                putExtra("match_name", adultItem.movietitle)
                putExtra("server_name", "${adultItem.moviegenres} (${adultItem.movieyear})")
            }
            startActivity(intent)
        }
    }


    private fun loadAdultData() {
        val presenter = CardPresenter()

        progressHUD = g_2.g(requireContext())
            .v(g_2.c_2.SPIN_INDETERMINATE)
            .r("Please wait")
            .p("Get Adult Data !")
            .m(true)
            .k(2)
            .q(0.5f)
        progressHUD.x()
        ApiClient.getApiService()
            .getAdult()
            .enqueue(object : Callback<List<Adult>> {
                override fun onResponse(call: Call<List<Adult>>, response: Response<List<Adult>>) {
                    progressHUD.i()
                    if (response.isSuccessful) {
                        val adultAdapter = f_2(presenter)
                        val adultTabooAdapter = f_2(presenter)
                        val adultAnalAdapter = f_2(presenter)
                        val adultThreeSomeAdapter = f_2(presenter)
                        val adultCuckoldsAdapter = f_2(presenter)
                        val adultLesbianAdapter = f_2(presenter)
                        val adultMyanmarAdapter = f_2(presenter)
                        val adultGangbangAdapter = f_2(presenter)
                        val adultJapanAdapter = f_2(presenter)
                        val adultUnCensoredAdapter = f_2(presenter)
                        val adultOutDoorsAdapter = f_2(presenter)
                        val adultBdsmAdapter = f_2(presenter)
                        val adultCreampieAdapter = f_2(presenter)
                        val adultParodyAdapter = f_2(presenter)
                        response.body()?.let { adultItems ->
                            adultAdapter.y(0, adultItems)

                            adultItems.forEach {
                                if (it.moviegenres.contains("tabo", ignoreCase = true)) {
                                    adultTabooAdapter.x(it)
                                }
                                if (it.moviegenres.contains("anal", ignoreCase = true)) {
                                    adultAnalAdapter.x(it)
                                }
                                if (it.moviegenres.contains("lesbian", ignoreCase = true)) {
                                    adultLesbianAdapter.x(it)
                                }
                                if (it.moviegenres.contains("myanmar", ignoreCase = true)) {
                                    adultMyanmarAdapter.x(it)
                                }
                                if (it.moviegenres.contains("three", ignoreCase = true)) {
                                    adultThreeSomeAdapter.x(it)
                                }
                                if (it.moviegenres.contains("cockOld", ignoreCase = true)) {
                                    adultCuckoldsAdapter.x(it)
                                }
                                if (it.moviegenres.contains("gangBang", ignoreCase = true)) {
                                    adultGangbangAdapter.x(it)
                                }
                                if (it.moviegenres.contains("japan", ignoreCase = true)) {
                                    adultJapanAdapter.x(it)
                                }
                                if (it.moviegenres.contains("censored", ignoreCase = true)) {
                                    adultUnCensoredAdapter.x(it)
                                }
                                if (it.moviegenres.contains("outdoor", ignoreCase = true)) {
                                    adultOutDoorsAdapter.x(it)
                                }
                                if (it.moviegenres.contains("bdsm", ignoreCase = true)) {
                                    adultBdsmAdapter.x(it)
                                }
                                if (it.moviegenres.contains("creampie", ignoreCase = true)) {
                                    adultCreampieAdapter.x(it)
                                }
                                if (it.moviegenres.contains("parody", ignoreCase = true)) {
                                    adultParodyAdapter.x(it)
                                }
                            }
                            //Random Data
                            shuffleRowItems(adultTabooAdapter)
                            shuffleRowItems(adultAnalAdapter)
                            shuffleRowItems(adultThreeSomeAdapter)
                            shuffleRowItems(adultCuckoldsAdapter)
                            shuffleRowItems(adultMyanmarAdapter)
                            shuffleRowItems(adultLesbianAdapter)
                            shuffleRowItems(adultGangbangAdapter)
                            shuffleRowItems(adultJapanAdapter)
                            shuffleRowItems(adultUnCensoredAdapter)
                            shuffleRowItems(adultOutDoorsAdapter)
                            shuffleRowItems(adultBdsmAdapter)
                            shuffleRowItems(adultCreampieAdapter)
                            shuffleRowItems(adultParodyAdapter)
                        } ?: Log.e("TAG", "Response body is null")

                        rowAdapter.x(f0_2(V_2("Recently Added Adult (${adultAdapter.s()})"), adultAdapter))
                        if (adultMyanmarAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Myanmar (${adultMyanmarAdapter.s()})"), adultMyanmarAdapter))
                        if (adultTabooAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Taboo (${adultTabooAdapter.s()})"), adultTabooAdapter))
                        if (adultAnalAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Anal (${adultAnalAdapter.s()})"), adultAnalAdapter))
                        if (adultThreeSomeAdapter.s() != 0) rowAdapter.x(f0_2(V_2("ThreeSomes (${adultThreeSomeAdapter.s()})"), adultThreeSomeAdapter))
                        if (adultCuckoldsAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Cuckolds (${adultCuckoldsAdapter.s()})"), adultCuckoldsAdapter))
                        if (adultLesbianAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Lesbian (${adultLesbianAdapter.s()})"), adultLesbianAdapter))
                        if (adultGangbangAdapter.s() != 0) rowAdapter.x(f0_2(V_2("GangBang (${adultGangbangAdapter.s()})"), adultGangbangAdapter))
                        if (adultJapanAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Japan (${adultJapanAdapter.s()})"), adultJapanAdapter))
                        if (adultUnCensoredAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Uncensored Japan (${adultUnCensoredAdapter.s()})"), adultUnCensoredAdapter))
                        if (adultOutDoorsAdapter.s() != 0) rowAdapter.x(f0_2(V_2("OutDoors (${adultOutDoorsAdapter.s()})"), adultOutDoorsAdapter))
                        if (adultBdsmAdapter.s() != 0) rowAdapter.x(f0_2(V_2("BDSM (${adultBdsmAdapter.s()})"), adultBdsmAdapter))
                        if (adultCreampieAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Creampie (${adultCreampieAdapter.s()})"), adultCreampieAdapter))
                        if (adultParodyAdapter.s() != 0) rowAdapter.x(f0_2(V_2("Parody (${adultParodyAdapter.s()})"), adultParodyAdapter))

                        e3(rowAdapter)
                    }

                }

                override fun onFailure(call: Call<List<Adult>>, t: Throwable) {
                    progressHUD.i()
                    c_2.g(
                        requireActivity(),
                        "Error \u2639\ufe0f",
                        t.message!!,
                        d_2.ERROR,
                        Gravity.BOTTOM,
                        5000,
                        i_2.j(requireContext(), AppResources.ColorIds.toast)
                    )
                }
            })
    }

    private fun shuffleRowItems(adapter: f_2) {
        val items = mutableListOf<Any>()
        val itemCount = adapter.s()
        for (i in 0 until itemCount) {
            items.add(adapter.a(i))
        }
        items.shuffle()
        adapter.z()
        adapter.y(0, items)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            loadAdultData()
        }

    }
}
