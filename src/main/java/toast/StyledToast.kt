package toast

import android.content.Context
import android.widget.Toast
import com.shashank.sony.fancytoastlib.FancyToast

/** The app's coloured toast: FancyToast.makeText (type SUCCESS 1, WARNING 2, ERROR 3, INFO 4 ...). */
object StyledToast {

    @JvmStatic
    fun makeText(context: Context, message: String?, duration: Int, type: Int, androidIcon: Boolean): Toast =
        FancyToast.makeText(context, message, duration, type, androidIcon)
}
