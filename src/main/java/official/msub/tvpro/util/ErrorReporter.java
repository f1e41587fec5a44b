/*
 * Builds error reports and sends them to the logging API without blocking the caller or throwing
 * to it. reportError reads the saved JWT, user id and plan from the "msub" preferences, pulls the
 * email and subject claims out of the token, and adds the app version and a timestamp. It then
 * enqueues the upload, and SendCallback handles the reply. logHttpError turns an HTTP status and
 * body into a message and routes it through reportError, with the source as the context.
 * getHttpErrorMessage is separate and only picks user-facing text for a failed request.
 */
package official.msub.tvpro.util;

import kotlin.collections.CollectionsKt;

import api.ApiClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import official.msub.tvpro.item.ErrorLogData;

import org.json.JSONObject;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ErrorReporter {
    public static final int stable = 0;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @SourceDebugExtension("SMAP\nErrorLog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ErrorLog.kt\nofficial/msub/tvpro/util/ErrorLog$Companion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,136:1\n1#2:137\n*E\n")
    public static final class Companion {
        public Companion() {
        }

        /**
         * Fills in defaults from the mask: bit 4 nulls stackTrace and bit 8 nulls context. For
         * example, with mask 4, 4 & 4 = 4, so stackTrace becomes null, while 4 & 8 = 0, so context
         * is kept.
         */
        public static void reportErrorWithDefaults(Companion receiver, String error, String deviceInfo, String stackTrace, String context, int mask, Object marker) {
            if ((mask & 4) != 0) {
                stackTrace = null;
            }
            if ((mask & 8) != 0) {
                context = null;
            }
            receiver.reportError(error, deviceInfo, stackTrace, context);
        }

        /**
         * Returns one claim from a JWT payload, or null. The token is split on '.', and the second
         * segment is Base64-decoded as UTF-8 JSON. The claim is read with optString, which gives
         * an empty string when it is absent, so a missing or blank claim also returns null. A
         * token with no '.' has no second part and stops early, and any decode or parse failure is
         * swallowed.
         */
        public final String getJwtClaim(String token, String claim) {
            String result = null;
            if (token != null && !StringsKt.isBlank(token)) {
                try {
                    List<String> parts = StringsKt.split(token, new char[]{'.'}, false, 0);
                    String payload = (String) CollectionsKt.getOrNull(parts, 1);
                    if (payload == null) {
                        return null;
                    }
                    // URL-safe Base64 without padding or line wraps
                    byte[] decoded = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                    String json = new String(decoded, Charsets.UTF_8);
                    String value = new JSONObject(json).optString(claim);
                    Intrinsics.checkNotNull(value);
                    if (!StringsKt.isBlank(value)) {
                        result = value;
                    }
                } catch (Throwable th) {
                    // A malformed token yields no claim.
                }
            }
            return result;
        }

        public final void reportError(@NotNull String error, @NotNull String deviceInfo, @Nullable String stackTrace, @Nullable String context) {
            try {
                MyApp.Companion app = MyApp.companion;
                SharedPreferences sharedPreferences = app.getInstance().getSharedPreferences("msub", Context.MODE_PRIVATE);
                String token = sharedPreferences.getString("jwt", null);
                String userId = sharedPreferences.getString("userid", null);
                String email = getJwtClaim(token, "email");
                String fallbackEmail = null;
                // Without an email claim, the stored user id stands in as the email, but only if
                // it contains '@'.
                if (email == null) {
                    if (userId != null && StringsKt.contains(userId, '@', false)) {
                        fallbackEmail = userId;
                    }
                    email = fallbackEmail;
                }
                String subject = getJwtClaim(token, "sub");
                String plan = sharedPreferences.getString("plan", null);
                // With a context the message reads "[context] error", e.g. "[Player] HTTP 500".
                String message = context != null ? "[" + context + "] " + error : error;
                // Null entries are dropped, so accountInfo is "Email: e, Plan: p", just one of the
                // two, or null when neither is known.
                List<String> accountParts = CollectionsKt.listOfNotNull(new String[]{email != null ? "Email: " + email : null, plan != null ? "Plan: " + plan : null});
                String joined = CollectionsKt.joinToString(accountParts, ", ", "", "", -1, "...", null);
                String accountInfo = StringsKt.isBlank(joined) ? null : joined;
                String version = AppInfo.companion.getVersionName(app.getInstance());
                // Local time in ISO-8601 form with a numeric zone offset. Locale.US keeps the
                // digits ASCII.
                String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date());
                ErrorLogData errorLogData = new ErrorLogData(message, deviceInfo, stackTrace, subject, email, accountInfo, version, null, timestamp);
                // The Bearer header is sent only for a non-blank token; otherwise it is null.
                // enqueue runs the call asynchronously, so this method returns before the upload
                // finishes.
                ApiClient.INSTANCE.getApiService().logError(token != null && !StringsKt.isBlank(token) ? "Bearer " + token : null, errorLogData).enqueue(new SendCallback());
            } catch (Throwable th) {
                Log.e("LogAPI", "Could not prepare error log", th);
            }
        }

        /**
         * Keeps at most the first 4000 characters of the trimmed body, and an empty or
         * whitespace-only body adds no text. For example, a 404 with body " not found " and source
         * "Player" becomes "[Player] HTTP 404: not found", with no stack trace.
         */
        public final void logHttpError(@NotNull String source, int code, @Nullable String body, @NotNull String deviceInfo) {
            String bodyHint = null;
            if (body != null) {
                String trimmed = StringsKt.trim(body).toString();
                String truncated = StringsKt.take(trimmed, 4000);
                if (truncated != null && truncated.length() > 0) {
                    bodyHint = truncated;
                }
            }
            StringBuilder message = new StringBuilder().append("HTTP ").append(code);
            if (bodyHint != null) {
                message.append(": ").append(bodyHint);
            }
            // Mask 4 sends stackTrace as null while the source stays as the context.
            reportErrorWithDefaults(this, message.toString(), deviceInfo, null, source, 4, null);
        }

        @NotNull
        public final String getHttpErrorMessage(int code, @Nullable String body) {
            String serverMessage = null;
            if (body != null) {
                try {
                    if (!StringsKt.isBlank(body)) {
                        String messageField = new JSONObject(body).optString("message");
                        if (messageField != null && !StringsKt.isBlank(messageField)) {
                            serverMessage = messageField;
                        }
                    }
                } catch (Throwable th) {
                    // Body is not JSON; fall back to a status-based message.
                }
            }
            if (serverMessage != null) {
                return serverMessage;
            }
            if (code == 401) {
                return "Login \u1015\u103c\u1014\u103a\u101d\u1004\u103a\u1015\u1031\u1038\u1015\u102b\u104b";
            }
            return code == 403 ? "\u101a\u1001\u102f\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u101e\u102d\u102f\u1037\u1019\u101f\u102f\u1010\u103a Network \u1019\u103e Stream Link \u101b\u101a\u1030\u1001\u103d\u1004\u1037\u103a \u1000\u1014\u1037\u103a\u101e\u1010\u103a\u1011\u102c\u1038\u1015\u102b\u101e\u100a\u103a\u104b" : code == 429 ? "Stream Link \u101b\u101a\u1030\u1019\u103e\u102f\u1019\u103b\u102c\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b \u1001\u100f\u1005\u1031\u102c\u1004\u1037\u103a\u1015\u103c\u102e\u1038 \u1015\u103c\u1014\u103a\u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u102b\u104b" : 500 <= code && code < 600 ? "Server \u1021\u1001\u1000\u103a\u1021\u1001\u1032\u101b\u103e\u102d\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b \u1001\u100f\u1014\u1031\u1015\u103c\u102e\u1038 \u1015\u103c\u1014\u103a\u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u102b\u104b" : "Stream Link \u101b\u101a\u1030\u104d\u1019\u101b\u1015\u102b\u104b \u1001\u100f\u1014\u1031\u1015\u103c\u102e\u1038 \u1015\u103c\u1014\u103a\u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u102b\u104b";
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Static forms of the companion's members (what @JvmStatic gives a Kotlin companion), so
    // Kotlin callers reach them as ErrorReporter.reportError(...).
    public static void reportError(String error, String deviceInfo, String stackTrace, String context) {
        Companion.reportError(error, deviceInfo, stackTrace, context);
    }

    public static void logHttpError(String source, int code, String body, String deviceInfo) {
        Companion.logHttpError(source, code, body, deviceInfo);
    }

    @NotNull
    public static String getHttpErrorMessage(int code, String body) {
        return Companion.getHttpErrorMessage(code, body);
    }
}
