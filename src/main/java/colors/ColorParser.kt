package colors

import android.graphics.Color

object ColorParser {

    /**
     * A colour as Color.parseColor reads it ("#RRGGBB", "#AARRGGBB" or a colour name), or null
     * when there is none or it can't be read.
     */
    fun parse(color: String?): Int? {
        return color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    }
}
