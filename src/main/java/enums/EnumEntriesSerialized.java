/*
 * Stands in for an entries list: EnumEntriesList.serializedForm creates it from the list's array,
 * and restoreEntries turns it back into a list through EnumEntriesKt.enumEntries.
 */
package enums;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Holds only the enum class; the entries are rebuilt from its constants.
 */
public final class EnumEntriesSerialized<E extends Enum<E>> implements Serializable {
    
    public static final long SERIAL_VERSION = 0;
    @NotNull
    public final Class<E> enumClass;

    @NotNull
    public static final Companion Companion = new Companion(null);


    public EnumEntriesSerialized(@NotNull E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        // The class comes from the array's runtime component type, so an empty array still yields
        // it.
        Class componentType = entries.getClass().getComponentType();
        Intrinsics.checkNotNull(componentType);
        this.enumClass = componentType;
    }

    public final Object restoreEntries() {
        // getEnumConstants lists constants in declaration order, which matches the ordinal lookups
        // of the rebuilt list; a null result fails the check.
        Object[] enumConstants = enumClass.getEnumConstants();
        Intrinsics.checkNotNullExpressionValue(enumConstants, "c.enumConstants");
        return EnumEntriesKt.enumEntries((Enum[])enumConstants);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
