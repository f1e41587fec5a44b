package gesture

import N0.O_2
import N0.t
import T.d_2
import androidx.compose.foundation.gestures.d
import androidx.compose.foundation.gestures.g

suspend fun O_2.detectPressDownGesture(
    onPress: d_2,
    onRelease: (() -> Unit)? = null
) {
    d {
        val down = g(false)
        onPress.a(down.t())
        onRelease?.let {
            // Wait until the pointer that went down is no longer pressed
            do {
                val event = t()
            } while (event.e().any { it.r() == down.r() && it.u() })
            it()
        }
    }
}
