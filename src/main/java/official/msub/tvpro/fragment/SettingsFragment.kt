/*
 * Builds a Leanback settings screen in which the outer fragment creates
 * `SettingsPreferenceFragment` instances and pushes them, one for the first screen and one for
 * each nested `PreferenceScreen` that is opened. Each inner fragment gets its root key through the
 * `ARG_PREFERENCE_ROOT` argument and inflates the XML id held in the companion object. It shows
 * the version summary and binds the "adult" and "censor" switches to the "msub" shared preferences
 * file. Changing "censor" either way, or turning "adult" off, saves the flag and relaunches
 * `DataActivity` in a cleared task. A fixed set of keys only shows a toast when clicked.
 */
package official.msub.tvpro.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import official.msub.tvpro.AppResources
import official.msub.tvpro.ui.AdultPasswordActivity
import official.msub.tvpro.ui.DataActivity
import official.msub.tvpro.util.AppInfo

class SettingsFragment : LeanbackSettingsFragmentCompat() {

    override fun onPreferenceStartInitialScreen() {
        // A null root key inflates the settings resource from its top-level screen.
        startPreferenceFragment(newPreferenceFragment(null))
    }

    /**
     * Each call returns a fresh fragment whose arguments carry `rootKey`, and
     * `onCreatePreferences` receives that key to choose which screen to inflate.
     */
    fun newPreferenceFragment(rootKey: String?): PreferenceFragmentCompat {
        val preferenceFragment = SettingsPreferenceFragment()
        val args = Bundle()
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, rootKey)
        preferenceFragment.arguments = args
        return preferenceFragment
    }

    /**
     * Returning false reports fragment-type preferences as not handled here.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat?, pref: Preference?): Boolean {
        return false
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat?, pref: PreferenceScreen): Boolean {
        // The new fragment is rooted at the clicked screen's key, so only that sub-screen is
        // inflated, and the caller is set as its target before it is pushed.
        val frag = newPreferenceFragment(pref.key)
        frag.setTargetFragment(caller, 0)
        startPreferenceFragment(frag)
        return true
    }

    class SettingsPreferenceFragment : LeanbackPreferenceFragmentCompat() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // With a non-null `rootKey`, only the `PreferenceScreen` with that key is taken from
            // the resource.
            setPreferencesFromResource(SettingsFragment.preferencesXml, rootKey)

            val versionInfo = AppInfo.getVersionName(requireContext())
            findPreference<Preference>("app_version")?.setSummary(versionInfo)

            // The login activity also writes to this same "msub" file, storing its token under
            // "jwt".
            val pref : SharedPreferences = requireActivity().getSharedPreferences("msub", Context.MODE_PRIVATE)

            // A missing key yields null and every later call is skipped by `?.`, but a key of
            // another preference type throws `ClassCastException` at this cast.
            val adultPref = findPreference<Preference>("adult") as SwitchPreference?

            val isAdult = pref.getBoolean("adult", false)
            // An unset flag reads as false, so the switch starts off.
            adultPref?.setChecked(isAdult)

            // Turning the switch on writes nothing here and only opens the password screen. Only
            // turning it off writes the flag. Turning it on is refused here, so the switch stays
            // off until the password screen stores the flag and restarts the app.
            adultPref?.setOnPreferenceChangeListener { preference, newValue ->
                if (newValue as Boolean){
                    startActivity(
                        Intent(requireContext(), AdultPasswordActivity::class.java)
                    )
                }
                else {
                    // `apply` writes in the background, and the relaunch with `CLEAR_TASK |
                    // NEW_TASK` clears the task, including this settings screen.
                    pref.edit().putBoolean("adult", false).apply()
                    startActivity(
                        Intent(requireContext(), DataActivity::class.java)
                            .addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                    )
                }
                !newValue
            }

            val censorPref = findPreference<Preference>("censor") as SwitchPreference?

            val isCensor = pref.getBoolean("censor", true)
            // An unset flag reads as true, so censoring counts as on by default.
            censorPref?.setChecked(isCensor)
            // Unlike "adult", both directions are saved at once, and each change restarts the app
            // at `DataActivity`.
            censorPref?.setOnPreferenceChangeListener { preference, newValue ->
                val value = newValue as Boolean
                pref.edit().putBoolean("censor", value).apply()
                startActivity(
                    Intent(requireContext(), DataActivity::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                )
                // Returning true lets the switch show the new state.
                true
            }
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            val wifiWpsKey = "prefs_wifi_connect_wps"
            val dateKey = "prefs_date"
            val timeKey = "prefs_time"
            val timezoneKey = "prefs_date_time_use_timezone"
            val bannerKey = "app_banner_sample_app"
            val forceStopKey = "pref_force_stop"
            val uninstallKey = "pref_uninstall"
            val moreInfoKey = "pref_more_info"

            // Clicks on the listed keys are consumed with a toast, and any other key goes to the
            // default handling, which opens nested screens.
            when (preference.key) {
                wifiWpsKey, dateKey, timeKey, timezoneKey, bannerKey, forceStopKey, uninstallKey, moreInfoKey -> {
                    Toast.makeText(activity, "Implement your own action handler.", Toast.LENGTH_SHORT).show()
                    return true
                }
            }

            return super.onPreferenceTreeClick(preference)
        }
    }

    companion object {
        /**
         * Every inner fragment inflates this one XML resource id.
         */
        val preferencesXml : Int = AppResources.XmlIds.settings
    }


}
