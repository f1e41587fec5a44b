package official.msub.tvpro.util;

import android.app.Application;

import com.beardedhen.androidbootstrap.TypefaceProvider;

import org.jetbrains.annotations.NotNull;

/**
 * The application object. It keeps itself on creation, so code without a Context of its own
 * (ErrorReporter, ApiClient) reaches the app's SharedPreferences through companion.getInstance().
 */
public final class MyApp extends Application {
    @NotNull
    public static final Companion companion = new Companion();
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created. getInstance() returns null until this line runs, so
        // code running earlier must not rely on it.
        instance = this;
        // The detail rows' badges (androidbootstrap BootstrapText) need the icon fonts registered.
        TypefaceProvider.registerDefaultIconSets();
    }

    public static final class Companion {
        public final MyApp getInstance() {
            return instance;
        }
    }
}
