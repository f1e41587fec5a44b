/*
 * Calls onPress with the first down position of each gesture and, when onRelease is given, waits
 * for that same pointer to lift before calling it.
 */
package gesture

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown

suspend fun PointerInputScope.detectPressDownGesture(
    onPress: (Offset) -> Unit,
    onRelease: (() -> Unit)? = null
) {
    awaitEachGesture {
        // Passing false accepts a down even if another handler already consumed it.
        val down = awaitFirstDown(false)
        onPress(down.position)
        onRelease?.let {
            // Wait until the pointer that went down is no longer pressed
            do {
                val event = awaitPointerEvent()
            } while (event.changes.any { it.id == down.id && it.pressed })
            it()
        }
    }
}
