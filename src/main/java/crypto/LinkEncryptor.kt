package crypto

import android.util.Base64

/**
 * Stream links travel as Base64 (standard alphabet, UTF-8) of the plain URL; every member that
 * takes a link decodes it. normalizePlan tidies the plan name the backend sends.
 */
class LinkEncryptor {
    companion object {

        /**
         * Null gives "". Text that is not valid Base64 makes decode throw
         * IllegalArgumentException. Example: "aHR0cA==" gives "http".
         */
        @JvmStatic
        fun decrypt(s: String?): String = if (s == null) "" else String(Base64.decode(s, Base64.DEFAULT), Charsets.UTF_8)

        /**
         * Same result as decrypt, as with the five members below it.
         */
        @JvmStatic
        fun encrypt(s: String?): String = decrypt(s)

        @JvmStatic
        fun encode(s: String?): String = decrypt(s)

        @JvmStatic
        fun convert(s: String?): String = decrypt(s)

        @JvmStatic
        fun encryptStream(s: String?): String = decrypt(s)

        @JvmStatic
        fun streamUrl(s: String?): String = decrypt(s)

        @JvmStatic
        fun hqStreamUrl(s: String?): String = decrypt(s)

        /** Trimmed, one space between words, each word capitalised: " vip MEMBER" -> "Vip Member". */
        @JvmStatic
        fun normalizePlan(plan: String?): String =
            plan.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
                .joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }
    }
}
