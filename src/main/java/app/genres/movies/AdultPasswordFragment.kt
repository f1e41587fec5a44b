package app.genres.movies

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import androidx.leanback.app.u_2
import androidx.leanback.widget.K_2
import androidx.leanback.widget.L_2
import P1.d_2
import R1.i_2
import Y7.c_2
import official.msub.tvpro.AppResources
import official.msub.tvpro.ui.DataActivity

class AdultPasswordFragment : u_2() {
    override fun onProvideTheme(): Int {
        return AppResources.LayoutIds.passwordTheme
    }

    lateinit var preferences: SharedPreferences
    override fun onCreateActions(actions: MutableList<L_2>, savedInstanceState: Bundle?) {
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val pass = preferences.getString("adult_password", null)
        if (pass.isNullOrEmpty()) {
            val getPass =
                L_2.a_2(context).j(true).z(1)
                    .I("\u1019\u102d\u1019\u102d\u1014\u103e\u1005\u103a\u101e\u1000\u103a\u101b\u102c Password \u1015\u1031\u1038\u1015\u102b").h("")
                    .w(AppResources.DrawableIds.passwordIcon)
                    .J()
            actions.add(getPass)
            val confirm = L_2.a_2(context).I("Confirm").z(2).J()
            actions.add(confirm)
        }else{
            val getPass =
                L_2.a_2(context).j(true).z(1)
                    .I("\u1019\u102d\u1019\u102d\u1015\u1031\u1038\u1011\u102c\u1038\u101e\u1031\u102c Password \u101b\u102d\u102f\u1000\u103a\u1015\u102b").h("")
                    .w(AppResources.DrawableIds.passwordIcon)
                    .J()
            actions.add(getPass)
            val confirm = L_2.a_2(context).I("Confirm").z(2).J()
            actions.add(confirm)
            val reset = L_2.a_2(context).I("Password Reset").z(3).w(AppResources.DrawableIds.resetIcon).J()
            actions.add(reset)
        }

    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): K_2.a_2 {
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val pass = preferences.getString("adult_password", null)
        if (pass.isNullOrEmpty()) {
            return K_2.a_2(
                "Password \u1015\u1031\u1038\u101b\u1014\u103a",
                "\u1019\u102d\u1019\u102d\u1014\u103e\u1005\u103a\u101e\u1000\u103a\u101b\u102c Password \u1015\u1031\u1038\u1015\u102b",
                "18 \u1014\u103e\u1005\u103a\u1021\u1031\u102c\u1000\u103a\u1019\u103b\u102c\u1038\u1021\u101e\u102f\u1036\u1038\u1019\u1015\u103c\u102f\u101b",
                d_2.l(requireContext(), AppResources.DrawableIds.passwordIcon)
            )
        }
        return K_2.a_2(
            "Password \u101b\u102d\u102f\u1000\u103a\u101b\u1014\u103a",
            "\u1019\u102d\u1019\u102d\u1015\u1031\u1038\u1011\u102c\u1038\u101e\u1031\u102c Password \u101b\u102d\u102f\u1000\u103a\u1015\u102b",
            "18 \u1014\u103e\u1005\u103a\u1021\u1031\u102c\u1000\u103a\u1019\u103b\u102c\u1038\u1021\u101e\u102f\u1036\u1038\u1019\u1015\u103c\u102f\u101b",
            d_2.l(requireContext(), AppResources.DrawableIds.passwordIcon)
        )
    }

    override fun onGuidedActionClicked(action: L_2) {
        val pass = preferences.getString("adult_password", null)
        val editor = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE).edit()
        if (pass.isNullOrEmpty()) {
            when {
                action.c() == 2L -> {
                    val getPassword = findActionById(1L)?.n()
                    if (getPassword.toString() != "") {
                        editor.putString("adult_password", getPassword.toString()).apply()
                        editor.putBoolean("adult",true).apply()
                        val intent = Intent(requireContext(), DataActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    } else {
                        c_2.g(requireActivity(),
                                "Error \u2639\ufe0f",
                                "Password \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a",
                                Y7.d_2.ERROR,
                                Gravity.BOTTOM,
                                5000,
                                i_2.j(requireContext(), AppResources.ColorIds.toast)
                            )
                        editor.putBoolean("adult", false).apply()
                    }

                }
            }
        }else{
            when{
                action.c() == 2L ->{
                    val getPassword = findActionById(1L)?.n()
                    if (getPassword.toString() != ""){
                        if (getPassword.toString() == pass) {
                            editor.putBoolean("adult", true).apply()
                            val intent = Intent(requireContext(), DataActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }else{
                            c_2.g(requireActivity(),
                                    "Error \u2639\ufe0f",
                                    "Password \u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u1010\u101a\u103a",
                                    Y7.d_2.ERROR,
                                    Gravity.BOTTOM,
                                    5000,
                                    i_2.j(requireContext(), AppResources.ColorIds.toast)
                                )
                            return
                        }
                    }else{
                        c_2.g(requireActivity(),
                                "Error \u2639\ufe0f",
                                "Password \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a",
                                Y7.d_2.ERROR,
                                Gravity.BOTTOM,
                                5000,
                                i_2.j(requireContext(), AppResources.ColorIds.toast)
                            )
                        editor.putBoolean("adult", false).apply()
                    }
                }
                action.c() == 3L -> {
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
