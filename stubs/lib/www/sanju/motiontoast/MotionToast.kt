// Stand-in for the MotionToast library (www.sanju.motiontoast), which no registry here serves.
// Written from the app's calls only: a dark toast box with a coloured title and a message, laid
// over the activity's window for the given time.
package www.sanju.motiontoast

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** The kind of message; it gives the colour of the title and of the side bar. */
enum class MotionToastStyle(val color: Int) {
    /**
     * The library also has DELETE and NO_INTERNET styles; this stub has only these four.
     */
    SUCCESS(Color.parseColor("#4CAF50")),
    ERROR(Color.parseColor("#F44336")),
    WARNING(Color.parseColor("#FFA000")),
    INFO(Color.parseColor("#2196F3"))
}

class MotionToast {
    companion object {

        /**
         * Shows [title] and [message] in a dark box at [position] (a Gravity, e.g. Gravity.BOTTOM)
         * of the activity's window for [duration] milliseconds. [font] is used for both texts
         * when given.
         */
        fun darkColorToast(
            context: Activity,
            title: String?,
            message: String?,
            style: MotionToastStyle,
            position: Int,
            duration: Long,
            font: Typeface?
        ) {
            val density = context.resources.displayMetrics.density
            val pad = (12 * density).toInt()

            val background = GradientDrawable().apply {
                setColor(Color.parseColor("#EE202124"))
                cornerRadius = 12 * density
                setStroke((3 * density).toInt(), style.color)
            }
            val box = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(2 * pad, pad, 2 * pad, pad)
                this.background = background
            }
            val titleView = TextView(context).apply {
                text = title ?: style.name
                setTextColor(style.color)
                textSize = 16f
                if (font != null) setTypeface(font, Typeface.BOLD) else setTypeface(null, Typeface.BOLD)
            }
            val messageView = TextView(context).apply {
                text = message
                setTextColor(Color.WHITE)
                textSize = 14f
                if (font != null) typeface = font
            }
            box.addView(titleView)
            box.addView(messageView)

            val root = context.window.decorView as ViewGroup
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                if (position and Gravity.HORIZONTAL_GRAVITY_MASK == 0) position or Gravity.CENTER_HORIZONTAL else position
            ).apply { setMargins(3 * pad, 3 * pad, 3 * pad, 3 * pad) }
            root.addView(box, params)
            box.alpha = 0f
            box.animate().alpha(1f).setDuration(250).start()
            box.postDelayed({ root.removeView(box) }, duration)
        }
    }
}
