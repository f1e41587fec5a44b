/*
 * Guards the adult section with a password stored locally on a leanback guided-step screen. The
 * SharedPreferences file "msub" holds the password under "adult_password" and a flag under
 * "adult". Whether a password is stored decides the guidance text, the actions offered and how
 * clicks are handled. With none stored, Confirm saves any non-empty entry. With one stored,
 * Confirm checks the entry, and Password Reset removes the password after the same check. Each
 * successful path writes the flag and restarts DataActivity in a fresh task.
 */
package app.genres.movies

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle
import official.msub.tvpro.AppResources
import official.msub.tvpro.ui.DataActivity

class AdultPasswordFragment : GuidedStepSupportFragment() {
    /**
     * Theme resource the guided-step framework applies to this screen.
     */
    override fun onProvideTheme(): Int {
        return AppResources.LayoutIds.passwordTheme
    }

    /**
     * Assigned in onCreateActions and onCreateGuidance. onGuidedActionClicked reads it without
     * assigning it, so it depends on the framework having called one of those while building the
     * screen.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Action ids are the contract with onGuidedActionClicked: 1 is the editable password field, 2
     * is Confirm and 3 is Password Reset. Reset is offered only when a password is stored, and an
     * empty stored string counts as none.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val pass = preferences.getString("adult_password", null)
        if (pass.isNullOrEmpty()) {
            // editTitle("") starts the field blank, so Confirm reads only what the user typed.
            val getPass =
                GuidedAction.Builder(context).editable(true).id(1)
                    .title("\u1019\u102d\u1019\u102d\u1014\u103e\u1005\u103a\u101e\u1000\u103a\u101b\u102c Password \u1015\u1031\u1038\u1015\u102b").editTitle("")
                    .icon(AppResources.DrawableIds.passwordIcon)
                    .build()
            actions.add(getPass)
            val confirm = GuidedAction.Builder(context).title("Confirm").id(2).build()
            actions.add(confirm)
        }else{
            val getPass =
                GuidedAction.Builder(context).editable(true).id(1)
                    .title("\u1019\u102d\u1019\u102d\u1015\u1031\u1038\u1011\u102c\u1038\u101e\u1031\u102c Password \u101b\u102d\u102f\u1000\u103a\u1015\u102b").editTitle("")
                    .icon(AppResources.DrawableIds.passwordIcon)
                    .build()
            actions.add(getPass)
            val confirm = GuidedAction.Builder(context).title("Confirm").id(2).build()
            actions.add(confirm)
            val reset = GuidedAction.Builder(context).title("Password Reset").id(3).icon(AppResources.DrawableIds.resetIcon).build()
            actions.add(reset)
        }

    }

    /**
     * Uses the same stored-password test as onCreateActions, so the title and the actions describe
     * the same mode. Only the texts differ; the icon is the same in both.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val pass = preferences.getString("adult_password", null)
        if (pass.isNullOrEmpty()) {
            return GuidanceStylist.Guidance(
                "Password \u1015\u1031\u1038\u101b\u1014\u103a",
                "\u1019\u102d\u1019\u102d\u1014\u103e\u1005\u103a\u101e\u1000\u103a\u101b\u102c Password \u1015\u1031\u1038\u1015\u102b",
                "18 \u1014\u103e\u1005\u103a\u1021\u1031\u102c\u1000\u103a\u1019\u103b\u102c\u1038\u1021\u101e\u102f\u1036\u1038\u1019\u1015\u103c\u102f\u101b",
                ContextCompat.getDrawable(requireContext(), AppResources.DrawableIds.passwordIcon)
            )
        }
        return GuidanceStylist.Guidance(
            "Password \u101b\u102d\u102f\u1000\u103a\u101b\u1014\u103a",
            "\u1019\u102d\u1019\u102d\u1015\u1031\u1038\u1011\u102c\u1038\u101e\u1031\u102c Password \u101b\u102d\u102f\u1000\u103a\u1015\u102b",
            "18 \u1014\u103e\u1005\u103a\u1021\u1031\u102c\u1000\u103a\u1019\u103b\u102c\u1038\u1021\u101e\u102f\u1036\u1038\u1019\u1015\u103c\u102f\u101b",
            ContextCompat.getDrawable(requireContext(), AppResources.DrawableIds.passwordIcon)
        )
    }

    /**
     * The mode is decided from the stored value at click time. Each click takes a fresh editor on
     * the same "msub" file, and each apply() commits what has been put so far, asynchronously.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        val pass = preferences.getString("adult_password", null)
        val editor = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE).edit()
        if (pass.isNullOrEmpty()) {
            when {
                action.id == 2L -> {
                    val getPassword = findActionById(1L)?.editTitle
                    // Any non-empty text becomes the new password, with no second entry to
                    // compare. It is saved together with the flag set to true before the restart.
                    if (getPassword.toString() != "") {
                        editor.putString("adult_password", getPassword.toString()).apply()
                        editor.putBoolean("adult",true).apply()
                        val intent = Intent(requireContext(), DataActivity::class.java)
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, including
                        // this screen, so Back from DataActivity cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    } else {
                        MotionToast.darkColorToast(requireActivity(),
                                "Error \u2639\ufe0f",
                                "Password \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a",
                                MotionToastStyle.ERROR,
                                Gravity.BOTTOM,
                                5000,
                                ResourcesCompat.getFont(requireContext(), AppResources.ColorIds.toast)
                            )
                        // An empty entry also sets the flag to false, so a failed attempt leaves
                        // the section locked.
                        editor.putBoolean("adult", false).apply()
                    }

                }
            }
        }else{
            when{
                action.id == 2L ->{
                    val getPassword = findActionById(1L)?.editTitle
                    if (getPassword.toString() != ""){
                        // Uses plain string equality with the stored value. For example, stored
                        // "1234" and typed "1234 " do not match, because the trailing space is
                        // kept.
                        if (getPassword.toString() == pass) {
                            editor.putBoolean("adult", true).apply()
                            val intent = Intent(requireContext(), DataActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }else{
                            MotionToast.darkColorToast(requireActivity(),
                                    "Error \u2639\ufe0f",
                                    "Password \u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u1010\u101a\u103a",
                                    MotionToastStyle.ERROR,
                                    Gravity.BOTTOM,
                                    5000,
                                    ResourcesCompat.getFont(requireContext(), AppResources.ColorIds.toast)
                                )
                            // A wrong password returns without touching the flag or restarting.
                            return
                        }
                    }else{
                        MotionToast.darkColorToast(requireActivity(),
                                "Error \u2639\ufe0f",
                                "Password \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a",
                                MotionToastStyle.ERROR,
                                Gravity.BOTTOM,
                                5000,
                                ResourcesCompat.getFont(requireContext(), AppResources.ColorIds.toast)
                            )
                        // Same handling as an empty entry in first-time mode: a toast, then the
                        // flag set to false.
                        editor.putBoolean("adult", false).apply()
                    }
                }
                action.id == 3L -> {
                    // Only the one who knows the password may reset it, as Confirm asks.
                    if (findActionById(1L)?.editTitle.toString() != pass) {
                        MotionToast.darkColorToast(requireActivity(),
                                "Error \u2639\ufe0f",
                                "Password \u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u1010\u101a\u103a",
                                MotionToastStyle.ERROR,
                                Gravity.BOTTOM,
                                5000,
                                ResourcesCompat.getFont(requireContext(), AppResources.ColorIds.toast)
                            )
                        return
                    }
                    // The flag is set to false and the password removed. After the restart, this
                    // screen shows the first-time setup mode again, offering only the field and
                    // Confirm.
                    editor.putBoolean("adult",false).apply()
                    editor.remove("adult_password").apply()
                    val intent = Intent(requireContext(), DataActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
            }
        }
    }
}
