/*
 * Downloads an APK from a URL with OkHttp while a non-cancelable horizontal progress dialog is
 * shown, saves it as update.apk in the app's external downloads folder, and hands it to the system
 * installer through a FileProvider URI. downloadApk shows the dialog and enqueues the request, and
 * DownloadCallback then runs off the main thread to copy the stream and either launch the install
 * intent or show an error toast. Each success or error path ends by finishing the activity two
 * seconds later, so callers must pass a Context that is an Activity.
 */
package app.util

import androidx.core.content.res.ResourcesCompat
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import official.msub.tvpro.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ApkUpdater {
    companion object {
        /**
         * Carries the dialog and the Activity into OkHttp's background callback; context and
         * activity are the same object passed twice.
         */
        private class DownloadCallback(
            private val dialog: ProgressDialog,
            private val context: Context,
            private val activity: Activity
        ) : Callback {
            /**
             * Runs for network failures and is also reused by onResponse when writing the file
             * fails, so both cases dismiss the dialog, toast and finish the same way.
             */
            override fun onFailure(call: Call, e: IOException) {
                Log.e("APKDownload", "Failed: ${e.message}")
                dialog.dismiss()
                (context as Activity).runOnUiThread {
                    MotionToast.darkColorToast(
                        activity, "Error \u2639\ufe0f",
                        "Update Apk Download \u1006\u103d\u1032\u1001\u103c\u1004\u103a\u1038\u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b",
                        MotionToastStyle.ERROR, 80, 5000,
                        ResourcesCompat.getFont(
                            activity,
                            R.font.toast_font
                        )
                    )
                }
                // The finish is posted to the main looper with a 2000 ms delay, after the toast
                // has been queued.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    (context as? Activity)?.finish()
                }, 2000)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body

                // Only a successful status with a non-null body is saved; any other status goes to
                // the else branch, which closes the response itself.
                if (response.isSuccessful && body != null) {
                    val progressListener = ProgressListener(context, dialog)
                    // The stream is read through ProgressResponseBody with the listener below,
                    // whose percentages update the dialog.
                    val responseBody = ProgressResponseBody(body, progressListener)

                    // Save APK file
                    val apkFile =
                        File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk")
                    // An existing update.apk is overwritten; use closes both streams even on
                    // error, and an IOException is routed to onFailure.
                    try {
                        responseBody.byteStream().use { inputStream ->
                            FileOutputStream(apkFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    } catch (e: IOException) {
                        return onFailure(call, e)
                    }

                    dialog.dismiss()

                    // The authority must match a provider declared as packageName plus .provider
                    // whose paths cover this file, or getUriForFile throws.
                    val apkUri: Uri = FileProvider.getUriForFile(
                        context,
                        "${(context as Activity).packageName}.provider",
                        apkFile
                    )

                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(apkUri, "application/vnd.android.package-archive")
                        // The read-permission flag lets the installer open the content URI owned
                        // by this app.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    context.startActivity(intent)
                    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                        (context as? Activity)?.finish()
                    }, 2000)
                } else {
                    response.close()
                    dialog.dismiss()
                    (context as Activity).runOnUiThread {
                        MotionToast.darkColorToast(
                            activity, "Error \u2639\ufe0f",
                            "Update Apk Download \u1006\u103d\u1032\u1001\u103c\u1004\u103a\u1038\u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b",
                            MotionToastStyle.ERROR, 80, 5000,
                            ResourcesCompat.getFont(
                                activity,
                                R.font.toast_font
                            )
                        )
                    }
                    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                        (context as? Activity)?.finish()
                    }, 2000)
                }
            }

            private class ProgressListener(private val context: Context, private val dialog: ProgressDialog) :
                (Long, Long, Boolean) -> Unit {
                override fun invoke(bytesRead: Long, contentLength: Long, done: Boolean) {
                    onProgress(bytesRead, contentLength, done)
                }

                fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // Multiplying by 100 before dividing keeps integer precision: 2,500,000 of
                    // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                    val progress = ((bytesRead * 100) / contentLength).toInt()
                    (context as Activity).runOnUiThread {
                        updateProgress(dialog, progress)
                    }
                }

                private fun updateProgress(progressDialog: ProgressDialog, progress: Int) {
                    progressDialog.progress = progress
                }
            }
        }

        /**
         * The context is cast to Activity, so a non-Activity context throws here; max 100 matches
         * the percentage progress, and enqueue makes this return at once.
         */
        fun downloadApk(context: Context, apkUrl: String) {
            val activity = context as Activity
            val dialog = ProgressDialog(context).apply {
                setTitle("Downloading Update")
                setMessage("Please wait...")
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setCancelable(false)
                max = 100
                show()
            }

            val client = OkHttpClient()

            val request = Request.Builder().url(apkUrl).build()

            client.newCall(request).enqueue(DownloadCallback(dialog, context, activity))
        }
    }
}
