package official.msub.tvpro.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource (R.font...) as a Typeface. */
object FontLoader {

    /**
     * Lets Java code call FontLoader.load without going through INSTANCE.
     */
    @JvmStatic
    fun load(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
