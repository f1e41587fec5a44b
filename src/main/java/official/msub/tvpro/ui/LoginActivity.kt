/*
 * Runs the account screen of a TV-oriented app: on every resume it reads a stored jwt from the
 * "msub" preferences and either fetches the user's profile or switches the layout to its
 * logged-out state. A successful fetch fills the account views, writes userid and plan back to
 * preferences, and sets the process-wide isVip flag, which later decides whether the play button
 * first binds this device through registerDevice or opens DataActivity directly. Network trouble
 * opens a non-cancelable dialog whose Retry and Switch Server buttons rerun the same fetch with
 * the same jwt; Switch Server and the server button both advance a saved "server" preference
 * through a four-host cycle first. A version check runs once per onCreate, independent of login.
 */
package official.msub.tvpro.ui

import crypto.LinkEncryptor
import android.app.Activity
import android.app.AlertDialog
import android.app.UiModeManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.util.DateUtils
import app.util.DeviceInfo
import app.util.DialogHelper
import com.bumptech.glide.Glide
import com.github.nobobutton.NoboButton
import com.kaopiz.kprogresshud.KProgressHUD
import de.hdodenhof.circleimageview.CircleImageView
import official.msub.tvpro.R
import official.msub.tvpro.item.AppVersionResponse
import official.msub.tvpro.item.DeviceSave
import official.msub.tvpro.item.LoginResponse
import official.msub.tvpro.util.AppInfo
import official.msub.tvpro.util.ErrorReporter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Views and device fields are bound once in onCreate and must exist before onResume runs, because
 * onResume touches them through loginWithJwt or logout.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var txtUserId: TextView
    private lateinit var txtPlan: TextView
    private lateinit var txtUserName: TextView
    private lateinit var txtExpire: TextView
    private lateinit var txtExpireDate: TextView
    private lateinit var btnLetGoMovie: NoboButton
    private lateinit var btnEmailLogin: NoboButton
    private lateinit var btnLogOut: NoboButton
    private lateinit var preferences: SharedPreferences
    private lateinit var btnServer: NoboButton
    private lateinit var accountLayout: LinearLayout
    private lateinit var textContainer: RelativeLayout

    /**
     * androidID, deviceModel, deviceName and type are filled in onCreate and only consumed by
     * registerDevice, which sends them to the saveDevice endpoint.
     */
    private lateinit var androidID: String
    private lateinit var deviceModel: String
    private lateinit var deviceName: String
    /**
     * Holds exactly one of "TV", "Tablet" or "Phone", chosen in onCreate.
     */
    private lateinit var type: String
    /**
     * userid and plan are assigned only by a successful profile fetch or by logout (which sets
     * both to empty), and registerDevice reads them.
     */
    private lateinit var userid: String
    private lateinit var plan: String
    private lateinit var txtAppVersion: TextView
    private lateinit var imgInfo: ImageView
    private lateinit var profile_image: CircleImageView
    /**
     * Reassigned by every loginWithJwt and registerDevice call; their callbacks dismiss whichever
     * instance the field holds at the moment they run.
     */
    private lateinit var progressHUD: KProgressHUD


    /**
     * Sends the installed version name and maps the reply to one of three outcomes: a forced
     * update, an optional update when show_update is set and the app is not the latest, or a
     * silent return; failures and non-2xx replies are only logged.
     */
    private fun checkAppVersion() {
        val version = AppInfo.getVersionName(this)
        Log.d("v", version)
        ApiClient.getApiService().checkAppVersion(version)
            .enqueue(object : Callback<AppVersionResponse> {
                override fun onResponse(
                    call: Call<AppVersionResponse>,
                    response: Response<AppVersionResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val data = response.body()!!
                        Log.d("VersionCheck", "Response: $data")
                        val message: String
                        val cancelable: Boolean

                        // force_update is tested first, so it produces its dialog even when
                        // is_latest is also true.
                        if (data.force_update) {
                            message = "Update v${data.latest_version} \u1000\u102d\u102f\u1019\u1016\u103c\u1005\u103a\u1019\u1014\u1031\u1010\u1004\u103a\u1015\u1031\u1038\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1014\u1031\u1015\u102b\u1015\u102e"
                            cancelable = true
                        } else if (data.show_update && !data.is_latest) {
                            message = "Update v${data.latest_version} \u1011\u103d\u1000\u103a\u1014\u1031\u1015\u102b\u1015\u102e \u1019\u1010\u1004\u103a\u1015\u1032\u101c\u1000\u103a\u101b\u103e\u102d\u1021\u1010\u102d\u102f\u1004\u103a\u1038\u101e\u102f\u1036\u1038\u101c\u102d\u102f\u1037\u101b\u1015\u102b\u1010\u101a\u103a Close \u1000\u102d\u102f \u1014\u103e\u102d\u1015\u103a\u101c\u102d\u102f\u1000\u103a\u1015\u102b\u104b\nUpdate \u1010\u1004\u103a\u101c\u102d\u102f\u1015\u102b\u1000 Install \u1000\u102d\u102f\u1014\u103e\u102d\u1015\u103a\u1015\u102b\u104b"
                            cancelable = false
                        } else {
                            Log.d("VersionCheck", "App is up to date.")
                            return
                        }
                        // Reached only by the two update branches, because the up-to-date branch
                        // returns before this call.
                        DialogHelper.showUpdateDialog(
                            this@LoginActivity,
                            message,
                            data.release_notes,
                            cancelable,
                            data.update_url,
                            true
                        )

                    } else {
                        // errorBody().string() consumes the body, so it can be read only once
                        // here.
                        Log.e(
                            "VersionCheck",
                            "Unsuccessful: ${response.errorBody()?.string()}"
                        )
                    }
                }

                override fun onFailure(call: Call<AppVersionResponse>, t: Throwable) {
                    Log.e("VersionCheck", "Failed: ${t.message}")
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_login)

        // Device details are gathered before any request, since registerDevice sends them
        // unchanged.
        deviceModel = DeviceInfo.getModel()
        deviceName = DeviceInfo.getDevice()
        Log.d("Device ",deviceModel+" ok "+deviceName);
        androidID = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // The TV check comes first, so a television never falls through to the screen-size test in
        // isTablet.
        type = when {
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> "TV"
            isTablet(this) -> "Tablet"
            else -> "Phone"
        }
        // Every preference in this class lives in the "msub" file under the keys jwt, server,
        // userid, plan and vip.
        preferences = getSharedPreferences("msub", MODE_PRIVATE)

        btnEmailLogin = findViewById(R.id.btnEmailLogin)
        btnLetGoMovie = findViewById(R.id.btnLetGoMovie)
        txtUserId = findViewById(R.id.txtUserId)
        textContainer = findViewById(R.id.textContainer)
        profile_image = findViewById(R.id.img_profile)
        txtPlan = findViewById(R.id.txtPlan)
        txtUserName = findViewById(R.id.txtUserName)
        txtExpire = findViewById(R.id.txtExpire)
        txtExpireDate = findViewById(R.id.txtExpireDate)
        txtAppVersion = findViewById(R.id.txtAppVersion)
        btnLogOut = findViewById(R.id.btnLogOut)
        accountLayout = findViewById(R.id.linearLayout)
        btnServer = findViewById(R.id.btnServer)
        imgInfo = findViewById(R.id.imgInfo)

        txtAppVersion.text = "v" + AppInfo.getVersionName(this)

        btnEmailLogin.setOnClickListener { openEmailLogin(it) }
        btnLogOut.setOnClickListener { onLogoutClick(it) }
        btnLetGoMovie.setOnClickListener { onLetGoMovieClick(it) }

        // A missing server preference is passed as null, and getServerLabel normalizes it through
        // ApiClient.resolveServer.
        val savedServer = preferences.getString("server", null)
        btnServer.text = getServerLabel(savedServer)
        btnServer.setOnClickListener { onServerClick(it) }
        imgInfo.setOnFocusChangeListener { v, hasFocus ->
            animateFocusScale(v, hasFocus)
        }

        // Click listener
        imgInfo.setOnClickListener {
            showAppInfoDialog(it)
        }
        // Called from onCreate rather than onResume, so the update dialog appears once per
        // activity creation, not on every return to the screen.
        checkAppVersion()
    }

    /**
     * Enlarges the info icon to 1.2x when it gains D-pad focus and returns it to 1.0x when focus
     * leaves, animating both over 300 ms.
     */
    private fun animateFocusScale(view: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.2f else 1.0f
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(300)
            .start()
    }

    /**
     * Runs on every return to the screen, so a jwt written while another screen was in front is
     * picked up here; an empty string counts as no jwt and leads to logout.
     */
    override fun onResume() {
        super.onResume()
        val jwt = preferences.getString("jwt", null)
        if (jwt != null && jwt.isNotEmpty()) {
            loginWithJwt(jwt)
        } else {
            logout()
        }
    }

    /**
     * Fetches the profile for jwt behind a modal spinner and races the request against a 10-second
     * main-looper timer; whichever finishes first handles the result and the other backs off.
     */
    private fun loginWithJwt(jwt: String) {
        progressHUD =
            KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Get UserData ...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()

        val call = ApiClient.getApiService().getUserInfo("Bearer $jwt")
        val handler = Handler(Looper.getMainLooper())
        // Local flag shared by the timeout runnable and both callbacks; the first to flip it owns
        // the outcome.
        var isResponseReceived = false

        // Cancelling a Retrofit call reports it to onFailure, which then sees the flag already set
        // and returns, so the error dialog is shown only once.
        val timeoutRunnable = Runnable {
            if (!isResponseReceived) {
                isResponseReceived = true
                call.cancel()
                progressHUD.dismiss()
                // Request timed out - show connection error dialog and keep stored JWT
                showConnectionErrorDialog(jwt)
            }
        }

        // Set a 10-second timeout
        handler.postDelayed(timeoutRunnable, 10000)

        // The timeout is posted before enqueue, so even a request that never completes is cut off
        // after 10000 ms.
        call.enqueue(object : Callback<LoginResponse?> {
            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                if (isResponseReceived) return // Already handled by timeout

                isResponseReceived = true
                // Removing the pending runnable keeps the timer from firing after a real reply has
                // been handled.
                handler.removeCallbacks(timeoutRunnable)
                progressHUD.dismiss()

                // Network/timeout error - show connection error dialog and keep stored JWT
                isVip = false
                // The stored jwt is kept, so the dialog's Retry and Switch Server buttons can send
                // it again unchanged.
                showConnectionErrorDialog(jwt)
                ErrorReporter.reportError(
                    "Network error: ${t.message ?: t.javaClass.simpleName}",
                    "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}",
                    Log.getStackTraceString(t),
                    "getEUserInfo"
                )
            }

            override fun onResponse(
                call: Call<LoginResponse?>,
                response: Response<LoginResponse?>
            ) {
                if (isResponseReceived) return // Already handled by timeout

                isResponseReceived = true
                handler.removeCallbacks(timeoutRunnable)
                progressHUD.dismiss()
                // A 2xx reply still needs success == true; the comparison also treats a null
                // success as failure.
                if (response.isSuccessful) {
                    if (response.body()!!.success == true) {
                        // Marked logged in before the plan split, so both the normal and vip
                        // branches leave loggedIn true.
                        setLoggedIn(true)


                        // Only the normalized plan "Normal Member" takes this branch; every other
                        // plan string, including unknown ones, goes to the vip branch.
                        if (LinkEncryptor.normalizePlan(response.body()!!.user!!.plan) == "Normal Member") {
                            // Removing "vip" here clears a flag left over from an earlier vip
                            // login on this device.
                            val prefs = getSharedPreferences("msub", MODE_PRIVATE).edit()
                            prefs.putString("userid", response.body()!!.user!!.userid)
                            prefs.putString("plan", LinkEncryptor.normalizePlan(response.body()!!.user!!.plan))
                                .remove("vip").apply()
                            isVip = false

                            accountLayout.visibility = View.VISIBLE
                            txtUserId.visibility = View.VISIBLE
                            txtUserId.text = response.body()!!.user!!.userid
                            userid = response.body()!!.user!!.userid

                            // Hides the login prompt and shows the account block, the reverse of
                            // what logout does.
                            textContainer.visibility = View.GONE
                            btnEmailLogin.visibility = View.GONE

                            txtUserName.visibility = View.VISIBLE
                            txtUserName.text = response.body()!!.user!!.username

                            txtPlan.visibility = View.VISIBLE
                            txtPlan.text = LinkEncryptor.normalizePlan(response.body()!!.user!!.plan)
                            plan = LinkEncryptor.normalizePlan(response.body()!!.user!!.plan)

                            // Normal members have no expiry, so both expiry views are cleared and
                            // hidden.
                            txtExpire.visibility = View.GONE
                            txtExpire.text = ""

                            txtExpireDate.visibility = View.GONE
                            txtExpireDate.text = ""

                            btnLogOut.visibility = View.VISIBLE

                            profile_image.visibility = View.VISIBLE
                            Glide
                                .with(this@LoginActivity)
                                .load(response.body()!!.user!!.profile_image)
                                .into(profile_image)

                        } else {
                            // Each apply() on this one editor commits all the edits made so far,
                            // so userid, vip and plan are all written.
                            val prefs = getSharedPreferences("msub", MODE_PRIVATE).edit()
                            prefs.putString("userid", response.body()!!.user!!.userid).apply()

                            prefs.putString("vip", "vip").apply()

                            prefs.putString("plan", LinkEncryptor.normalizePlan(response.body()!!.user!!.plan))
                                .apply()
                            // onLetGoMovieClick reads this flag to decide whether device binding
                            // is required.
                            isVip = true

                            accountLayout.visibility = View.VISIBLE
                            txtUserId.visibility = View.VISIBLE
                            txtUserId.text = response.body()!!.user!!.userid
                            userid = response.body()!!.user!!.userid

                            textContainer.visibility = View.GONE
                            btnEmailLogin.visibility = View.GONE

                            txtUserName.visibility = View.VISIBLE
                            txtUserName.text = response.body()!!.user!!.username

                            txtPlan.visibility = View.VISIBLE
                            txtPlan.text = LinkEncryptor.normalizePlan(response.body()!!.user!!.plan)
                            plan = LinkEncryptor.normalizePlan(response.body()!!.user!!.plan)

                            txtExpire.visibility = View.VISIBLE
                            txtExpire.text = response.body()!!.user!!.end_date

                            txtExpireDate.visibility = View.VISIBLE
                            // The days left, computed by DateUtils.getDaysRemaining from end_date,
                            // are inserted into a fixed message template.
                            txtExpireDate.text =
                                "Vip \u101e\u1000\u103a\u1010\u1019\u103a\u1038 \u101c\u1000\u103a\u1000\u103b\u1014\u103a\u101b\u1000\u103a - ${DateUtils.getDaysRemaining(response.body()!!.user!!.end_date)} \u101b\u1000\u103a"

                            btnLogOut.visibility = View.VISIBLE
                            profile_image.visibility = View.VISIBLE



                            Glide
                                .with(this@LoginActivity)
                                .load(response.body()!!.user!!.profile_image)
                                .into(profile_image)


                        }

                    } else {
                        // With success not true, the views, loggedIn and the stored jwt all stay
                        // as they were; only isVip is reset.
                        isVip = false
                        Log.d("User Data Success Fail", "Fail")
                    }
                } else {
                    Log.d("User Data Fail", "Fail")
                    isVip = false
                    // A non-2xx reply is reported with its code and error body, but the screen is
                    // not switched to the logged-out layout.
                    ErrorReporter.logHttpError(
                        "getEUserInfo",
                        response.code(),
                        response.errorBody()?.string(),
                        "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}"
                    )
                }
            }
        })
    }

    /**
     * Called from onResume when no jwt is stored, from the logout button, and from onServerClick;
     * it resets in-memory state and every account view to the logged-out layout.
     */
    fun logout() {
        // Clearing isVip first means the play button then opens DataActivity without device
        // binding.
        isVip = false
        setLoggedIn(false)

        // Remove only JWT — keep userid and vip
        getSharedPreferences("msub", MODE_PRIVATE).edit().remove("jwt").apply()

        accountLayout.visibility = View.GONE
        txtUserId.visibility = View.GONE
        txtUserId.text = ""
        // Assigning an empty string also initializes the lateinit userid, so later reads of it do
        // not throw.
        userid = ""

        textContainer.visibility = View.VISIBLE
        btnEmailLogin.visibility = View.VISIBLE

        txtUserName.visibility = View.GONE
        txtUserName.text = ""

        txtPlan.visibility = View.GONE
        txtPlan.text = ""
        // plan is reset the same way, which leaves registerDevice's plan checks matching only
        // through the else branch.
        plan = ""

        txtExpire.visibility = View.GONE
        txtExpire.text = ""

        txtExpireDate.visibility = View.GONE
        txtExpireDate.text = ""

        btnLogOut.visibility = View.GONE
        profile_image.visibility = View.GONE
    }

    /**
     * After normalization, four calls starting from the main host come back to it; any value that
     * resolveServer returns other than the three listed hosts goes to the main host.
     */
    private fun nextServer(current: String?): String {
        // Server rotation: main → backup 1 → backup 2 → backup 3 → main
        // Normalize server at start
        val normalized = ApiClient.resolveServer(current)
        return when (normalized) {
            "api.main.example" -> "api.backup.example"  // Main server → Backup 1
            "api.backup.example" -> "api.mirror.example"    // Backup server → Backup 2
            "api.mirror.example" -> "edge.relay.example" // Backup 2 → Backup 3
            else -> "api.main.example"  // Backup 3 or any unknown → Main server
        }
    }

    /**
     * Uses the same host set as nextServer, so a host added to the rotation also needs a label
     * here or it shows as Main Server.
     */
    private fun getServerLabel(server: String?): String {
        // Normalize server at start
        val normalized = ApiClient.resolveServer(server)
        return when (normalized) {
            "api.backup.example" -> "Api Server - Backup Server"
            "api.mirror.example" -> "Api Server - Backup 2"
            "edge.relay.example" -> "Api Server - Backup 3"
            else -> "Api Server - Main Server"
        }
    }

    /**
     * Builds a non-cancelable dialog from a custom layout with three buttons: Retry and Switch
     * Server both close it and rerun loginWithJwt with the same jwt, while Cancel only closes it.
     */
    private fun showConnectionErrorDialog(jwt: String) {
        // Inflate custom layout
        val dialogView = layoutInflater.inflate(R.layout.dialog_custom, null)
        
        // Get views from custom layout
        val dialogTitle: TextView = dialogView.findViewById(R.id.dialog_title)
        val dialogMessage: TextView = dialogView.findViewById(R.id.dialog_message)
        val btnPrimary: Button = dialogView.findViewById(R.id.btn_primary)
        val btnSecondary: Button = dialogView.findViewById(R.id.btn_secondary)
        val btnTertiary: Button = dialogView.findViewById(R.id.btn_tertiary)
        
        // Customize content
        dialogTitle.text = "Connection Error"
        dialogMessage.text =
            "User Data \u101b\u101a\u1030\u101b\u102c\u1010\u103d\u1004\u103a \u1021\u1001\u103b\u102d\u1014\u103a\u1000\u103c\u102c\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b\n" +
            "Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102e\u1038 \u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u102b \u101e\u102d\u102f\u1037\u1019\u101f\u102f\u1010\u103a Api Server \u1015\u103c\u1031\u102c\u1004\u103a\u1038\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u104b"
        
        // Build AlertDialog with custom view
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        // With cancel disabled, the back key cannot close the dialog; only its buttons can.
        builder.setCancelable(false)
        
        // The dialog is created before the listeners are wired because each listener needs this
        // instance to dismiss it.
        val dialog = builder.create()
        
        // Setup primary button (Retry)
        btnPrimary.setOnClickListener {
            onDialogRetryClick(dialog, jwt, it)
        }
        
        // Setup secondary button (Switch Server)
        btnSecondary.setOnClickListener {
            onServerSwitchClick(dialog, jwt, it)
        }
        
        // Setup tertiary button (Cancel)
        btnTertiary.setOnClickListener {
            dismissDialog(dialog, it)
        }
        
        // Make dialog background transparent
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.show()
        // Focus is requested after show() so D-pad users land on Retry first.
        btnPrimary.requestFocus()  // Default focus on Retry
    }
    
    /**
     * Width and height are divided by the physical dpi, so they are in inches. For example,
     * 1920x1080 px at 320 dpi on both axes gives 6.0 x 3.375 in, about 6.88 in
     * diagonal, which counts as a tablet.
     */
    private fun isTablet(activity: Activity): Boolean {
        // Uses the physical dpi per axis, not the density bucket; for example, 1280x720 px at 320
        // dpi gives 4.0 x 2.25 in, about 4.59 in diagonal, which counts as a phone under the 6.5
        // in threshold.
        val display = activity.windowManager.defaultDisplay
        val displayMetrics = android.util.DisplayMetrics()
        display.getMetrics(displayMetrics)

        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val screenDiagonal = Math.sqrt((widthInches * widthInches + heightInches * heightInches).toDouble()).toFloat()

        return screenDiagonal >= 6.5
    }


    /**
     * Closes the dialog before retrying, because loginWithJwt shows its own spinner and may open a
     * new dialog.
     */
    private fun onDialogRetryClick(dialog: AlertDialog, jwt: String, v: View) {
        dialog.dismiss()
        loginWithJwt(jwt)
    }

    /**
     * Advances the server the same way onServerClick does, saves and relabels it, and then retries
     * the same jwt against the new host.
     */
    private fun onServerSwitchClick(dialog: AlertDialog, jwt: String, v: View) {
        val currentServer = preferences.getString("server", null)
        val newServer = nextServer(currentServer)
        preferences.edit().putString("server", newServer).apply()
        btnServer.text = getServerLabel(newServer)
        dialog.dismiss()
        loginWithJwt(jwt)
    }

    /**
     * The stored jwt stays, so the next onResume or server-button press fetches the profile again.
     */
    private fun dismissDialog(dialog: AlertDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Only starts EmailLoginActivity; the result is picked up through the jwt check in onResume
     * when this screen returns.
     */
    fun openEmailLogin(view: View) {
        startActivity(Intent(this@LoginActivity, EmailLoginActivity::class.java))
    }


    fun onLogoutClick(view: View) {
        logout()
    }

    /**
     * Vip users must first bind this device through registerDevice; all others go straight to
     * DataActivity.
     */
    fun onLetGoMovieClick(view: View) {
        if (isVip) {
            registerDevice()
        } else {
            startActivity(Intent(this@LoginActivity, DataActivity::class.java))
        }
    }

    /**
     * Every press advances the saved server one step, relabels the button, and then refetches the
     * profile or logs out if no usable jwt is stored.
     */
    fun onServerClick(v: View) {
        val currentServer = preferences.getString("server", null)
        val newServer = nextServer(currentServer)
        // Writes through a fresh editor on the same "msub" file that preferences reads.
        getSharedPreferences("msub", MODE_PRIVATE).edit()
            .putString("server", newServer)
            .apply()
        btnServer.text = getServerLabel(newServer)
        val jwt = preferences.getString("jwt", null)
        if (jwt != null && jwt.isNotEmpty()) {
            loginWithJwt(jwt)
        } else {
            logout()
        }
    }

    /**
     * Shows a fixed information dialog whose title includes the current version name.
     */
    fun showAppInfoDialog(view: View) {
        val appVersion = AppInfo.getVersionName(this)
        DialogHelper.showWarningDialog(
            this,
            "Lumen Cinema For Android Tv & Android Box App v$appVersion",
            "- App \u1011\u1032\u101d\u1004\u103a\u101b \u1014\u103e\u1031\u1038\u1014\u1031\u1015\u102b\u1000 Api Server \u1000\u102d\u102f Backup \u101e\u102d\u102f\u1037\u1015\u103c\u1031\u102c\u1004\u103a\u1038\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a\n" +
                    "- Android Tv \u1014\u103e\u1004\u103a\u1037 Android Box \u1019\u103b\u102c\u1038\u1021\u1010\u103d\u1000\u103a\u1011\u102f\u1010\u103a\u1011\u102c\u1038\u101e\u1031\u102c App \u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b\n" +
                    "- Stream \u1000\u103c\u100a\u1037\u103a\u1010\u1032\u1037 \u1021\u1001\u102b Main Server \u1016\u103c\u1004\u1037\u103a \u1021\u1040\u102d\u102f\u1004\u103a\u1038\u101c\u100a\u103a\u1014\u1031\u1015\u102b\u1000 Backup , Backup2 Server \u1019\u103b\u102c\u1038\u1016\u103c\u1004\u1037\u103a\u1005\u1019\u103a\u1038\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a\n" +
                    "- Football Live \u1019\u103b\u102c\u1038\u1000\u103c\u100a\u1037\u103a\u1019\u101b\u1011\u1005\u103a\u1014\u1031\u1015\u102b\u1000\u1019\u102d\u1019\u102d\u101c\u102d\u102f\u1004\u103a\u1038\u1014\u103e\u1004\u1037\u103a\u101e\u1004\u1037\u103a\u1010\u1031\u102c\u103a\u101e\u1031\u102c Server \u1019\u103b\u102c\u1038\u1015\u103c\u1031\u102c\u1004\u103a\u1038\u1005\u1019\u103a\u1038\u1015\u102b\u101b\u1014\u103a\n" +
                    "- \u101a\u1001\u102f\u1000\u102c\u101c\u1010\u103d\u1004\u103a Internet \u101c\u102d\u102f\u1004\u103a\u1038\u1019\u103b\u102c\u1038\u101e\u100a\u103a Server IP \u1019\u103b\u102c\u1038\u1021\u102c\u1038 Black List \u101c\u102f\u1015\u103a\u1001\u103c\u1004\u103a\u1038\u1019\u103b\u102c\u1038\u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1014\u1031\u1015\u102b\u101e\u1016\u103c\u1004\u1037\u103a \u1019\u102d\u1019\u102d\u1010\u1015\u103a\u1011\u102c\u1038\u1010\u1032\u1037 \u1016\u102d\u102f\u1004\u103a\u1018\u102c\u101c\u102d\u102f\u1004\u103a\u1038\u1019\u103b\u102c\u1038\u1014\u103e\u1004\u1037\u103a\u1000\u103c\u100a\u1037\u103a\u1019\u101b\u1016\u103c\u1005\u103a\u1001\u1032\u1037\u1015\u102b\u1000 Android , iOS App \u1019\u103b\u102c\u1038\u1016\u103c\u1004\u1037\u103a Sim Internet Data \u1000\u102d\u102f \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1000\u102c\u1005\u1019\u103a\u1038\u1000\u103c\u100a\u1037\u103a\u1014\u102d\u102f\u1004\u103a\u101e\u100a\u1037\u103a\u1021\u1015\u103c\u1004\u103a Phone \u1019\u103e Tv \u101e\u102d\u102f\u1037 Wifi Share \u1015\u1031\u1038\u1015\u102e\u1038\u101c\u1032\u1005\u1019\u103a\u1038\u1000\u103c\u100a\u1037\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b\n" +
                    "- Vip \u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1016\u103d\u1004\u1037\u103a\u101c\u102d\u102f\u1015\u102b\u1000 Lumen Cinema Club Facebook Page \u1014\u103e\u1004\u1037\u103a Viber - 090000000 (\u1016\u102f\u1014\u103a\u1038\u1006\u1000\u103a\u101c\u102d\u102f\u1037\u1019\u101b\u1015\u102b)  \u1000\u102d\u102f\u1005\u102c\u1015\u102d\u102f\u1037\u1015\u102e\u1038\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b"
        )
    }


    /**
     * Binds this device to the account behind a spinner, then acts on the result field: "ok" opens
     * DataActivity, "save" shows a toast and opens it, "limit" warns by plan, and "error" reports
     * the failure and warns; any other result only dismisses the spinner.
     */
    private fun registerDevice() {
        progressHUD =
            KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Get UserData ...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()

        val jwt = preferences.getString("jwt", null)

        // userid must already be set by a profile fetch, since this is reached only when isVip is
        // true.
        val call = ApiClient.getApiService().saveDevice(
            "Bearer " + jwt, androidID, type,
            deviceName, deviceModel, userid
        )
        call.enqueue(object : Callback<DeviceSave?> {
            override fun onFailure(call: Call<DeviceSave?>, t: Throwable) {
                progressHUD.dismiss()
                ErrorReporter.reportError(
                    "Network error: ${t.message ?: t.javaClass.simpleName}",
                    "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}",
                    Log.getStackTraceString(t),
                    "sendDevice"
                )
                DialogHelper.showWarningDialog(this@LoginActivity, "Error !", t.message)
            }

            override fun onResponse(call: Call<DeviceSave?>, response: Response<DeviceSave?>) {
                if (response.isSuccessful) {
                    // The spinner is dismissed before the result is inspected, so every 2xx
                    // outcome clears it, including an unmatched result.
                    progressHUD.dismiss()

                    if (response.body()!!.result == "ok") {
                        startActivity(
                            Intent(
                                applicationContext,
                                DataActivity::class.java
                            )
                        )
                    } else if (response.body()!!.result == "limit") {
                        // Conditions are tested top to bottom and the first match wins: for
                        // example, "Gold Member" skips the Platinum and Pro checks and takes the
                        // Gold message; "Vip Member" must match exactly; a plan matching none of
                        // them returns with no dialog.
                        val message: String = when {
                            plan.contains("Platinum") -> {
                                "Platinum Member \u101e\u100a\u103a Device \u101e\u102f\u1036\u1038\u1001\u102f\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b , \n\n\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1015\u103c\u102f\u1015\u103c\u102e\u1038 \u1021\u101b\u1004\u103a Login \u101d\u1004\u103a\u1011\u102c\u1038\u1010\u1032\u1037 Device \u1010\u1005\u103a\u1001\u102f\u1000\u102d\u102f Logout \u101c\u102f\u1015\u103a\u1015\u1031\u1038\u1015\u102b\u104b Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1016\u102d\u102f\u1037\u1021\u1010\u103d\u1000\u103a Android , iOS , Window , Mac App \u1019\u103b\u102c\u1038\u1014\u103e\u1004\u1037\u103a Website \u1010\u103d\u1004\u103a Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b . . ."
                            }

                            plan.contains("Pro") -> {
                                "Platinum Member \u101e\u100a\u103a Device \u101e\u102f\u1036\u1038\u1001\u102f\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b , \n\n\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1015\u103c\u102f\u1015\u103c\u102e\u1038 \u1021\u101b\u1004\u103a Login \u101d\u1004\u103a\u1011\u102c\u1038\u1010\u1032\u1037 Device \u1010\u1005\u103a\u1001\u102f\u1000\u102d\u102f Logout \u101c\u102f\u1015\u103a\u1015\u1031\u1038\u1015\u102b\u104b Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1016\u102d\u102f\u1037\u1021\u1010\u103d\u1000\u103a Android , iOS , Window , Mac App \u1019\u103b\u102c\u1038\u1014\u103e\u1004\u1037\u103a Website \u1010\u103d\u1004\u103a Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b . . ."
                            }

                            plan.contains("Gold") -> {
                                "Gold Member \u101e\u100a\u103a Device \u1014\u103e\u1005\u103a\u1001\u102f\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b , \n\n\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1015\u103c\u102f\u1015\u103c\u102e\u1038 \u1021\u101b\u1004\u103a Login \u101d\u1004\u103a\u1011\u102c\u1038\u1010\u1032\u1037 Device \u1010\u1005\u103a\u1001\u102f\u1000\u102d\u102f Logout \u101c\u102f\u1015\u103a\u1015\u1031\u1038\u1015\u102b\u104b Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1016\u102d\u102f\u1037\u1021\u1010\u103d\u1000\u103a Android , iOS , Window , Mac App \u1019\u103b\u102c\u1038\u1014\u103e\u1004\u1037\u103a Website \u1010\u103d\u1004\u103a Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b . . ."
                            }

                            plan == "Vip Member" -> {
                                "Gold Member \u101e\u100a\u103a Device \u1014\u103e\u1005\u103a\u1001\u102f\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b , \n\n\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1015\u103c\u102f\u1015\u103c\u102e\u1038 \u1021\u101b\u1004\u103a Login \u101d\u1004\u103a\u1011\u102c\u1038\u1010\u1032\u1037 Device \u1010\u1005\u103a\u1001\u102f\u1000\u102d\u102f Logout \u101c\u102f\u1015\u103a\u1015\u1031\u1038\u1015\u102b\u104b Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1016\u102d\u102f\u1037\u1021\u1010\u103d\u1000\u103a Android , iOS , Window , Mac App \u1019\u103b\u102c\u1038\u1014\u103e\u1004\u1037\u103a Website \u1010\u103d\u1004\u103a Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b . . ."
                            }

                            plan.contains("Silver") -> {
                                "Silver Member \u101e\u100a\u103a Device \u1010\u1005\u103a\u101c\u102f\u1036\u1038\u101e\u102c \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b , \n\n\u1021\u1001\u103c\u102c\u1038 Device \u1019\u103e\u102c Bind \u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b Logout \u1011\u103d\u1000\u103a\u1015\u1031\u1038\u1019\u103e\u101b\u1015\u102b\u1019\u101a\u103a\u104b  Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1016\u102d\u102f\u1037\u1021\u1010\u103d\u1000\u103a Android , iOS , Window , Mac App \u1019\u103b\u102c\u1038\u1014\u103e\u1004\u1037\u103a Website \u1010\u103d\u1004\u103a Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b . . ."
                            }

                            else -> return
                        }
                        DialogHelper.showWarningDialog(
                            this@LoginActivity,
                            "Device Limit Reached !",
                            message
                        )
                    } else if (response.body()!!.result == "error") {
                        // Reported with no stack trace, since the request itself succeeded.
                        ErrorReporter.reportError(
                            "Device bind API returned result=error for ${userid}",
                            "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}",
                            null, "sendDevice"
                        )
                        DialogHelper.showWarningDialog(
                            this@LoginActivity,
                            "Device Bind Error !",
                            "\u1021\u1001\u103c\u102c\u1038 Device \u1019\u103e\u102c Bind \u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b Logout \u1011\u103d\u1000\u103a\u1015\u1031\u1038\u1019\u103e\u101b\u1015\u102b\u1019\u101a\u103a\u104b  Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1016\u102d\u102f\u1037\u1021\u1010\u103d\u1000\u103a Android , iOS , Window , Mac App \u1019\u103b\u102c\u1038\u1014\u103e\u1004\u1037\u103a Website \u1010\u103d\u1004\u103a Logout \u1015\u103c\u102f\u101c\u102f\u1015\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b . . . \n\nUserid - $userid"
                        )
                    } else if (response.body()!!.result == "save") {
                        // A newly saved binding is announced with the device name and model before
                        // DataActivity opens.
                        Toast.makeText(
                            this@LoginActivity,
                            "Binding Device - $deviceName ($deviceModel)",
                            Toast.LENGTH_LONG
                        ).show()
                        startActivity(
                            Intent(
                                applicationContext,
                                DataActivity::class.java
                            )
                        )
                    }


                } else {
                    // Non-2xx replies dismiss the spinner, log the HTTP error and show a toast;
                    // DataActivity is not opened.
                    progressHUD.dismiss()

                    ErrorReporter.logHttpError(
                        "sendDevice",
                        response.code(),
                        response.errorBody()?.string(),
                        "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}"
                    )
                    Toast.makeText(this@LoginActivity, "Error , Please Try Again", Toast.LENGTH_LONG)
                        .show()
                }
            }
        })
    }

    /**
     * Companion state is shared by every LoginActivity instance and persists only for the life of
     * the process, not across restarts.
     */
    companion object {
        /**
         * Written by loginWithJwt and logout, and read by onLetGoMovieClick to choose between
         * binding and opening DataActivity directly.
         */
        var isVip = false

        /**
         * Set when a stored jwt logs in and cleared on logout or an expired session. Like isVip it
         * lives only in the process.
         */
        private var loggedIn = false

        /**
         * Reports the last value given to setLoggedIn, which is false until a profile fetch
         * succeeds.
         */
        fun isLoggedIn(): Boolean = loggedIn

        /**
         * Called with true after a successful profile fetch and with false by logout.
         */
        fun setLoggedIn(v: Boolean) {
            loggedIn = v
        }
    }

}
