/*
 * Posts a playback position for a movie or an episode to the API, sending the token stored in the
 * "msub" preferences as a Bearer header. The year argument picks the endpoint: a case-sensitive
 * "Episode" anywhere in it selects the episode call, and anything else the movie call. saveResume
 * shows a progress HUD that ProgressSaveCallback closes with a toast, while saveResumeQuietly uses
 * a log-only callback for either kind.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.SharedPreferences;

import com.kaopiz.kprogresshud.KProgressHUD;

import kotlin.text.StringsKt;

import api.ApiClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SaveResumeHelper {
    public static final int            $stable = 8;
    @NotNull
    public static final Companion      Companion =  new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    public static void saveResume(Context context, int position, int id, String year) {
        Companion.saveResume(context, position, id, year);
    }

    public static void saveResumeQuietly(Context context, int position, int id, String year) {
        Companion.saveResumeQuietly(context, position, id, year);
    }
    public SharedPreferences preferences;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Shows a blocking HUD only for episodes. Movies post silently, so their HUD is dismissed
         * at once and MovieResumeCallback only logs.
         */
        public final void saveResume(@NotNull Context context, int position, int id, @NotNull String year) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(year, "year");
            // The HUD sits in a Ref so the same object can be handed to ProgressSaveCallback,
            // which dismisses it when the call completes.
            Ref.ObjectRef<KProgressHUD> hudRef = new Ref.ObjectRef<>();
            // The HUD is not cancellable, so the user can't close it; only the callback or the
            // movie branch below dismisses it.
            hudRef.element = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Save Resume ...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
            SharedPreferences preferences = context.getSharedPreferences("msub", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(...)");
            // With no stored token, jwt is null and the header becomes the text "Bearer null"; the
            // request is still sent.
            String jwt = preferences.getString("jwt", null);
            // Unlike the mappers, this test is case-sensitive, so a year of "episode 3" goes to
            // the movie endpoint.
            if (StringsKt.contains(year, "Episode", false)) {
                ApiClient.INSTANCE.getApiService().saveEpisodeResume("Bearer " + jwt, position, id)
                    .enqueue(new ProgressSaveCallback(hudRef, context));
            }
            else {
                // For movies the HUD is dismissed before the request is even enqueued, and the
                // result is only logged.
                hudRef.element.dismiss();
                ApiClient.INSTANCE.getApiService().saveMovieResume("Bearer " + jwt, position, id)
                    .enqueue(new MovieResumeCallback(id));
            }
        }
        /**
         * Posts the resume position just like saveResume, but without any
         * HUD or toast.
         */
        public final void saveResumeQuietly(@NotNull Context context, int position, int id, @NotNull String year) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(year, "year");
            SharedPreferences preferences = context.getSharedPreferences("msub", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(...)");
            String jwt = preferences.getString("jwt", null);
            // The call and its callback are chosen together per branch, then enqueued once at the
            // end.
            Call<Void> call;
            Callback<Void> callback;
            if (StringsKt.contains(year, "Episode", false)) {
                call = ApiClient.INSTANCE.getApiService().saveEpisodeResume("Bearer " + jwt, position, id);
                callback = new EpisodeResumeCallback(id);
            }
            else {
                call = ApiClient.INSTANCE.getApiService().saveMovieResume("Bearer " + jwt, position, id);
                callback = new ResumeCallback(id);
            }
            // enqueue is asynchronous, so this method returns before the server replies.
            call.enqueue(callback);
        }
    }
}
