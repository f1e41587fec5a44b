/*
 * Exposes an enum constant array as a list in which contains and indexOf find an element by its
 * ordinal in one step instead of scanning. The Object-typed overrides turn away any non-enum
 * value, then cast and defer to the typed helpers, which compare by identity at the ordinal slot.
 */
package enums;

import kotlin.SinceKotlin;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@SinceKotlin(version = "1.8")
public final class EnumEntriesList<T extends Enum<T>> extends AbstractList<T> implements EnumEntries<T>, Serializable {

    public final T[] entries;

    public EnumEntriesList(T[] entries) {

        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public int getSize() {
        return entries.length;
    }

    public boolean containsElement(T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // getOrNull gives null when the ordinal is past the array end; e.g. with entries [A, B], B
        // has ordinal 1 and entries[1] is B, so the result is true.
        return ArraysKt.getOrNull(entries, element.ordinal()) == element;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        } else {
            return this.containsElement((T) element);
        }
    }

    @Override
    @NotNull
    public T get(int index) {
        Companion.checkElementIndex$kotlin_stdlib(index, entries.length);
        return entries[index];
    }

    public int indexOfElement(T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        // Returns the ordinal only when the constant sits at that slot, else -1.
        return ArraysKt.getOrNull(this.entries, ordinal) != element ? -1 : ordinal;
    }

    public int lastIndexOfElement(@NotNull T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Reuses indexOf, so the first and last index always agree.
        return this.indexOf(element);
    }


    public final Object serializedForm() {
        return new EnumEntriesSerialized(entries);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Enum)) {
            return -1;
        }
        return indexOfElement((T) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Enum)) {
            return -1;
        }
        return lastIndexOfElement((T) o);
    }
}
