/*
 * Completes the HUD-backed episode resume save started by saveResume. On every reply or failure it
 * dismisses the progress HUD, then shows a toast on success or on failure.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import com.shashank.sony.fancytoastlib.FancyToast;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProgressSaveCallback implements Callback<Void> {
    /**
     * A shared Ref holding the HUD created by saveResume. Its element is read only when the call
     * completes, so it must already be set before the call is enqueued, as saveResume does.
     */
    public final Ref.ObjectRef<KProgressHUD> hudRef;
    public final Context                     context;

    public ProgressSaveCallback(Ref.ObjectRef<KProgressHUD> hudRef, Context context) {
        this.hudRef = hudRef;
        this.context = context;
    }
    @Override
    public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ((KProgressHUD) this.hudRef.element).dismiss();
        // The HUD was dismissed just above whatever the status. A non-2xx reply therefore ends
        // with the HUD gone and no toast at all.
        if (response.isSuccessful()) {
            FancyToast.makeText(this.context, "Saved Resume !", 1, 1, false).show();
        }
    }

    @Override
    public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        ((KProgressHUD) this.hudRef.element).dismiss();
        // The failure path always toasts, so network errors are visible even though unsuccessful
        // HTTP replies are not.
        FancyToast.makeText(this.context, "Error Save Resume !", 1, 3, false).show();
    }
}
