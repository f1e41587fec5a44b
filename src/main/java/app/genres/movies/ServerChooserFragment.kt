/*
 * Shows a guided-step list of streaming servers for one title and launches the player with the
 * chosen server's URL. Every value comes from the hosting activity's Intent extras. Actions 1 to 3
 * always appear, while 4 and 5 appear only when the vbackup3 or vbackup4 extra is not blank. The
 * guidance panel shows name, year and quality, with an icon chosen from year for episodes and from
 * quality otherwise. On a click, the action id selects a URL extra and a server label, and extras
 * are forwarded to PlayerChooseActivity, with a different set for episodes and for other titles.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import official.msub.tvpro.R
import official.msub.tvpro.ui.PlayerChooseActivity
import app.util.QualityMapper

class ServerChooserFragment : GuidedStepSupportFragment() {

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Ids 1 to 5 here must match the when branches in onGuidedActionClicked, which map each id
        // to its URL extra and server label.
        val mainServer = GuidedAction.Builder(requireContext())
            .id(1)
            .title("Main Server")
            .icon(R.drawable.ic_server)
            .build()
        actions.add(mainServer)

        val backupServer = GuidedAction.Builder(requireContext())
            .id(2)
            .title("Backup Server")
            .icon(R.drawable.ic_server)
            .build()
        actions.add(backupServer)

        // Backup 2 always appears, but its URL comes from the freemium extra; if that extra is
        // blank, clicking it opens nothing.
        val backup2Server = GuidedAction.Builder(requireContext())
            .id(3)
            .title("Backup 2 Server")
            .icon(R.drawable.ic_server)
            .build()
        actions.add(backup2Server)

        val vbackup3 = requireActivity().intent.getStringExtra("vbackup3")
        // Null and whitespace-only extras both hide the option, so "  " adds no Backup 3 entry.
        if (!vbackup3.isNullOrBlank()) {
            val backup3Server = GuidedAction.Builder(requireContext())
                .id(4)
                .title("Backup 3 Server")
                .icon(R.drawable.ic_server)
                .build()
            actions.add(backup3Server)
        }

        val vbackup4 = requireActivity().intent.getStringExtra("vbackup4")
        if (!vbackup4.isNullOrBlank()) {
            val backup4Server = GuidedAction.Builder(requireContext())
                .id(5)
                .title("Backup 4 Server")
                .icon(R.drawable.ic_server)
                .build()
            actions.add(backup4Server)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // A missing quality becomes an empty string before it is mapped to an icon. The year extra
        // is required, because the !! throws when it is absent.
        val quality = requireActivity().intent.getStringExtra("quality") ?: ""
        val title = requireActivity().intent.getStringExtra("name")
        val year = requireActivity().intent.getStringExtra("year")!!
        // The match ignores case, so a year such as "Episode 3" is mapped through qualityToResId
        // itself, while any other year falls back to qualityToShortResId on quality.
        val icon = if (year.contains("Episode", ignoreCase = true)) {
            ContextCompat.getDrawable(requireContext(), QualityMapper.qualityToResId(year))
        } else {
            ContextCompat.getDrawable(requireContext(), QualityMapper.qualityToShortResId(quality))
        }
        // The Guidance arguments are title, description, breadcrumb and icon, so year is shown as
        // the description and quality as the breadcrumb.
        return GuidanceStylist.Guidance(title, year, quality, icon)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        val title = requireActivity().intent.getStringExtra("name")
        val vstream = requireActivity().intent.getStringExtra("vstream")
        val vbackup = requireActivity().intent.getStringExtra("vbackup")
        val freemium = requireActivity().intent.getStringExtra("freemium")
        val vbackup3 = requireActivity().intent.getStringExtra("vbackup3")
        val vbackup4 = requireActivity().intent.getStringExtra("vbackup4")
        val year = requireActivity().intent.getStringExtra("year")
        val id = requireActivity().intent.getStringExtra("id")
        val quality = requireActivity().intent.getStringExtra("quality")
        val hqName = requireActivity().intent.getStringExtra("hqName")

        // Pairs the chosen stream URL with the server label passed to the player
        val selection = when (action?.id?.toInt()) {
            1 -> vstream to "main"
            2 -> vbackup to "backup"
            3 -> freemium to "backup2"
            4 -> vbackup3 to "backup3"
            5 -> vbackup4 to "backup4"
            else -> null to null
        }

        val url = selection.first
        val server = selection.second

        // A null action or an unknown id gives null to null, and nothing opens. A blank URL for a
        // known server is skipped the same way.
        if (!url.isNullOrBlank() && server != null) {
            val intent = Intent(context, PlayerChooseActivity::class.java).apply {
                putExtra("stream", url)
                putExtra("name", title)
                putExtra("year", year)
                putExtra("id", id)
                putExtra("quality", quality)
                putExtra("server", server)

                // This is the same episode test as in onCreateGuidance. Episodes forward
                // series_year, season, series_id (0 when absent) and poster, while other titles
                // forward hqName and audio instead.
                if (year?.contains("Episode", ignoreCase = true) == true) {
                    putExtra("series_year", requireActivity().intent.getStringExtra("series_year"))
                    putExtra("season", requireActivity().intent.getStringExtra("season"))
                    putExtra("series_id", requireActivity().intent.getIntExtra("series_id", 0))
                    putExtra("poster", requireActivity().intent.getStringExtra("poster"))
                } else {
                    putExtra("hqName", hqName)
                    putExtra("audio", requireActivity().intent.getStringExtra("audio"))
                }
            }
            startActivity(intent)
        }
    }

    override fun onProvideTheme(): Int = R.style.ServerChooserTheme
}
