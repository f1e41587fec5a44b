/*
 * Wraps an enum constant array in an EnumEntriesList. The array is passed in directly or comes
 * from a provider that is invoked once, at the call. A null provider or array fails the not-null
 * check before any list is built.
 */
package enums;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesKt {
    @NotNull
    @PublishedApi
    @SinceKotlin(version = "1.8")
    public static final <E extends Enum<E>> EnumEntries<E> enumEntries(@NotNull Function0<E[]> entriesProvider) {
        Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
        return new EnumEntriesList<>(entriesProvider.invoke());
    }

    @PublishedApi
    @SinceKotlin(version = "1.8")
    @NotNull
    public static final <E extends Enum<E>> EnumEntries<E> enumEntries(@NotNull E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
