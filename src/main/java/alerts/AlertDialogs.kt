/*
 * Forwards show's seven arguments, in the same order, to MotionToast and adds nothing of its own,
 * so the title, style, gravity, duration and a possibly null font are all chosen by the caller.
 */
package alerts

import android.app.Activity
import android.graphics.Typeface
import www.sanju.motiontoast.MotionToast

/** The app's short notices: MotionToast's dark toast. */
object AlertDialogs {

    fun show(
        activity: Activity,
        title: String,
        message: String,
        style: AlertType,
        gravity: Int,
        duration: Long,
        font: Typeface?
    ) {
        MotionToast.darkColorToast(activity, title, message, style, gravity, duration, font)
    }
}
