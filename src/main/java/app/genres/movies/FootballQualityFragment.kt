/*
 * Lists the streaming servers of one football match as leanback guided actions and opens the
 * chosen one in FootballPlayerActivity. onCreateActions makes one action per Flive in the intent's
 * "flive" extra, with its list index as the action id. onGuidedActionClicked re-reads that same
 * extra and maps the id back to the index, so both rely on the same intent. The header comes from
 * the "match_name", "date" and "time" extras.
 */
package app.genres.movies

import alerts.AlertDialogs
import alerts.AlertType
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import crypto.LinkEncryptor
import androidx.core.content.ContextCompat
import official.msub.tvpro.R
import official.msub.tvpro.item.Flive
import official.msub.tvpro.ui.FootballPlayerActivity
import official.msub.tvpro.util.FontLoader

class FootballQualityFragment : GuidedStepSupportFragment() {

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val flives = requireActivity().intent.getParcelableArrayListExtra<Flive>("flive")!!
        flives.forEachIndexed { index, item ->
            actions.add(
                GuidedAction.Builder(requireContext())
                    .id(index.toLong())
                    .title(LinkEncryptor.encrypt(item.quality!!).substringAfter("(").substringBefore(")").trim())
                    .description(LinkEncryptor.encrypt(item.quality).substringBefore("(").trim())
                    .icon(R.drawable.ic_quality)
                    .build()
            )
        }
        AlertDialogs.show(
            requireActivity(),
            "သတိပြုရန်",
            "မိမိ Internet လိုင်းနှင့် ကိုက်ညီသော Server ကိုရွေးချယ်ပါ",
            AlertType.WARNING,
            Gravity.BOTTOM,
            2000,
            FontLoader.load(requireContext(), R.font.toast_font)
        )
    }

    override fun onProvideTheme() = R.style.guided_step_theme

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title    = requireActivity().intent.getStringExtra("match_name")
        val date     = requireActivity().intent.getStringExtra("date")
        val time     = requireActivity().intent.getStringExtra("time")
        // Guidance takes title, description and breadcrumb in that order, so the time shows as the
        // description and the date as the breadcrumb.
        return  GuidanceStylist.Guidance(
            title,
            time,
            date,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_guidance)
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val links       = requireActivity().intent.getParcelableArrayListExtra<Flive>("flive")!!
        val match_name = requireActivity().intent.getStringExtra("match_name")

        // Only the index equal to action.id matches, so one click starts one player.
        for (index in links.indices) {
            if (action.id == index.toLong()){
                val intent = Intent(context, FootballPlayerActivity::class.java)
                intent.putExtra(
                    "stream",
                    LinkEncryptor.encrypt(links[index].link!!)
                )
                intent.putExtra("match_name", match_name)
                intent.putExtra(
                    "server_name",
                    LinkEncryptor.encrypt(links[index].quality!!)
                )
                startActivity(intent)
            }
        }
    }
}
