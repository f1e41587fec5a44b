/*
 * Collects a user name, email and password twice, checks them locally, then sends a registration
 * request through ApiClient's service and reports the result in a dialog. The register button and
 * the keyboard's Done action on the confirmation field both call attemptRegister, so every check
 * and the network call happen in one place. A spinner is created just before each request and
 * dismissed in both the failure and the response callback. Every validation failure shows a
 * warning dialog and sends nothing.
 */
package official.msub.tvpro.ui

import android.os.Bundle
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.util.DialogHelper
import com.github.nobobutton.NoboButton
import com.kaopiz.kprogresshud.KProgressHUD
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.RegisterResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailRegisterActivity : AppCompatActivity() {

    lateinit var btnRegister: NoboButton

    /**
     * Assigned only inside attemptRegister just before the request is queued, so the callbacks
     * that dismiss it always see an initialised value.
     */
    private lateinit var progressHUD: KProgressHUD

    lateinit var titleView: TextView
    lateinit var txtEmail: EditText
    lateinit var txtUserName: EditText
    lateinit var txtPasswordConfirm: EditText
    lateinit var txtPassword: EditText


    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_email_register)

        titleView = findViewById(AppResources.ViewIds.register_title)
        btnRegister = findViewById(AppResources.ViewIds.btn_register)
        txtEmail = findViewById(AppResources.ViewIds.txt_email)
        txtUserName = findViewById(AppResources.ViewIds.txt_user_name)
        txtPasswordConfirm = findViewById(AppResources.ViewIds.txt_password_confirm)
        txtPassword = findViewById(AppResources.ViewIds.txt_password)

        btnRegister.setOnClickListener {
            attemptRegister()
        }

        // Only IME_ACTION_DONE starts registration and returns true to consume the action. Any
        // other action returns false, so the keyboard keeps its default handling.
        txtPasswordConfirm.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptRegister()
                true
            } else {
                false
            }
        }
    }

    /**
     * The checks run in a fixed order: user name, then email format, then password match. The
     * first one that fails shows its warning and stops the rest. For example, an empty name with a
     * malformed email shows only the name warning.
     */
    private fun attemptRegister() {
        // The text is not trimmed, so a name made only of spaces counts as non-empty.
        if (txtUserName.text.toString().length > 0) {
            if (Patterns.EMAIL_ADDRESS.matcher(txtEmail.text.toString())
                    .matches()
            ) {
                // The raw texts are compared before spaces are stripped below. So "a b" against
                // "ab" fails here even though both would be sent as "ab".
                if (txtPassword.text.toString() == txtPasswordConfirm.text.toString()) {
                    // Not cancellable, so the spinner stays up until one of the callbacks below
                    // dismisses it.
                    progressHUD = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Registration ...")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show()

                    val registerCall =
                        ApiClient.getApiService().register(txtEmail.text.toString().replace(" ", ""),
                            txtPassword.text.toString().replace(" ", ""),
                            txtUserName.text.toString())


                    // enqueue returns at once. On Android, Retrofit delivers these callbacks on
                    // the main thread, which lets them dismiss the spinner and show dialogs
                    // directly.
                    registerCall.enqueue(object: Callback<RegisterResponse> {
                        override fun onFailure(
                            call: Call<RegisterResponse>,
                            t: Throwable
                        ) {
                            progressHUD.dismiss()
                            // t.message can be null and is passed to the dialog unchanged.
                            DialogHelper.showWarningDialog(this@EmailRegisterActivity, "Error !", t.message)
                        }

                        override fun onResponse(
                            call: Call<RegisterResponse>,
                            response: Response<RegisterResponse>
                        ) {
                            progressHUD.dismiss()
                                // For a non-2xx status only the spinner is dismissed and no dialog
                                // follows.
                                if (response.isSuccessful) {
                                    // The !! throws if a 2xx response has no body. A body whose
                                    // success is false shows the warning dialog instead of the
                                    // success message.
                                    if (response.body()!!.success) {
                                        DialogHelper.showMessageDialog(this@EmailRegisterActivity,"\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1016\u103d\u1004\u1037\u103a\u1001\u103c\u1004\u103a\u1038\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a !"," \u101a\u1001\u102f Email Password \u1000\u102d\u102f\u101e\u102f\u1036\u1038\u1015\u102e\u1038 Login \u101d\u1004\u103a\u101c\u102d\u102f\u1000\u103a\u1015\u102b. . .")
                                    } else {
                                        DialogHelper.showWarningDialog(this@EmailRegisterActivity, "Error !", "\u101a\u1001\u102f Email \u101e\u100a\u103a Email \u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1016\u103d\u1004\u1037\u103a\u1015\u102e\u1038\u101e\u102c\u1038\u1016\u103c\u1005\u103a\u1014\u1031\u1015\u102b\u101e\u100a\u103a . . .")
                                    }
                                }
                        }
                    })
                } else {
                    DialogHelper.showWarningDialog(this, "Error !", "Password \u1014\u1032\u1037 Password Confirm \u1019\u1010\u1030\u1015\u102b")
                }
            } else {
                DialogHelper.showWarningDialog(this, "Error !", "Email \u101e\u1031\u1001\u103b\u102c\u101b\u1031\u1038\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a")
            }
        } else {
            DialogHelper.showWarningDialog(this, "Error !", "Username \u101b\u1031\u1038\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a")
        }
    }
}
