package enums;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

import java.util.List;

/**
 * Read-only list of the constants of an enum type.
 */
@WasExperimental(markerClass = {ExperimentalStdlibApi.class})
@SinceKotlin(version = "1.9")
public interface EnumEntries<E extends Enum<E>> extends List<E>, kotlin.jvm.internal.markers.KMappedMarker {}
