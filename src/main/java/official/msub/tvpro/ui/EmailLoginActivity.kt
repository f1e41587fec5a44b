/*
 * Logs a user in with email and password through the shared Retrofit service. On success it stores
 * the returned token as "jwt" in the "msub" preferences and opens `LoginActivity`. Login starts
 * from the button or the keyboard's Done action. Input checks, wrong credentials and network
 * failures each show a warning dialog, while HTTP error codes are only sent to `ErrorReporter`.
 * The register button opens `EmailRegisterActivity`.
 */
package official.msub.tvpro.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import com.github.nobobutton.NoboButton
import com.kaopiz.kprogresshud.KProgressHUD
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.LoginResponse
import official.msub.tvpro.util.ErrorReporter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.DialogHelper

class EmailLoginActivity : AppCompatActivity() {

    /**
     * These `lateinit` views are bound in `onCreate`, and reading one before that throws.
     */
    private lateinit var edtEmail : EditText
    private lateinit var edtPassword: EditText
    private lateinit var btnLogin: NoboButton
    private lateinit var btnRegister : NoboButton

    /**
     * Assigned anew by each `attemptLogin`, and the network callbacks read this property when they
     * dismiss it.
     */
    private lateinit var progressHUD : KProgressHUD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(AppResources.LayoutIds.activity_email_login)
        edtEmail = findViewById(AppResources.ViewIds.edt_email)
        edtPassword = findViewById(AppResources.ViewIds.edt_password)
        btnLogin = findViewById(AppResources.ViewIds.btn_login)
        btnRegister = findViewById(AppResources.ViewIds.btn_register)


        btnLogin.setOnClickListener{
            attemptLogin()
        }

        // Only the Done action is consumed, and any other action returns false and keeps its
        // default behavior.
        edtPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }

        btnRegister.setOnClickListener {
            val registerIntent = Intent(applicationContext, EmailRegisterActivity::class.java)
            startActivity(registerIntent)
        }
    }

    private fun attemptLogin() {
        // The HUD is built at the start of each attempt but shown only once the input passes
        // validation, and it cannot be cancelled while the request is running.
        progressHUD = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading...")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)

        // Emptiness is checked on the raw text, so a field of only spaces passes here but is
        // stripped to an empty string before matching and sending.
        if (edtEmail.text.toString().isNotEmpty() && edtPassword.text.toString().isNotEmpty()) {
            if (Patterns.EMAIL_ADDRESS.matcher(Regex("\\s").replace(edtEmail.text, "")).matches()){
                progressHUD.show()
                // Both fields are sent with their whitespace removed, so the password "pa ss" is
                // sent as "pass". `enqueue` returns at once, and Retrofit delivers the callback on
                // the Android main thread.
                ApiClient.getApiService()
                    .login(
                        Regex("\\s").replace(edtEmail.text, ""),
                        Regex("\\s").replace(edtPassword.text, "")
                    ).enqueue(object : Callback<LoginResponse> {
                        override fun onResponse(
                            call: Call<LoginResponse>,
                            response: Response<LoginResponse>
                        ) {
                            // The HUD is dismissed before any outcome is handled.
                            progressHUD.dismiss()
                            if(response.isSuccessful){
                                // `!!` throws if a successful response arrives with an empty body.
                                if(response.body()!!.success) {
                                    val prefs = getSharedPreferences("msub", Context.MODE_PRIVATE).edit()
                                    prefs.putString("jwt", response.body()!!.token).apply()

                                    // This activity is not finished, so Back from `LoginActivity`
                                    // returns here.
                                    val intentLogin = Intent(this@EmailLoginActivity, LoginActivity::class.java)
                                    startActivity(intentLogin)
                                }
                                else {
                                    DialogHelper.showWarningDialog(this@EmailLoginActivity, "Error !", "Email သို့မဟုတ် Password မှားနေပါသည် . . .")
                                }

                            }
                            else {
                                // A non-2xx status shows no dialog, and the user sees only that
                                // the HUD has closed.
                                ErrorReporter.logHttpError(
                                    "emailLogin",
                                    response.code(),
                                    response.errorBody()?.string(),
                                    "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}"
                                )
                            }
                        }

                        // This runs when no response was received or the response could not be
                        // processed.
                        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                            progressHUD.dismiss()
                            // The dialog shows the throwable's `toString()`, meaning its class
                            // name and message.
                            DialogHelper.showWarningDialog(this@EmailLoginActivity, "Error !", "$t ...")
                            ErrorReporter.reportError(
                                "Network error: ${t.message ?: t.javaClass.simpleName}",
                                "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}",
                                android.util.Log.getStackTraceString(t),
                                "emailLogin"
                            )
                        }
                    })
            }
            else {
                // This runs when both fields are filled but the stripped email does not match the
                // address pattern.
                DialogHelper.showWarningDialog(this, "Error !", "Email နဲ့ Password ကိုသေချာလေးရေးပေးပါ . . ." )
            }
        } else {
            // This runs when either field is empty.
            DialogHelper.showWarningDialog(this, "Error !", "Email နဲ့ Password ကိုသေချာလေးရေးပေးပါ . . .")
        }


    }
}
