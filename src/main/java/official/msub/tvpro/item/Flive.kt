/*
 * Carries a playable stream entry with four nullable fields that pass through a `Parcel` in a
 * fixed order: quality, link, referer, success. The parcel constructor must read in the same order
 * that `writeToParcel` writes, or the fields shift.
 */
package official.msub.tvpro.item

import android.os.Parcel
import android.os.Parcelable

data class Flive(val quality: String?, val link: String?, val referer: String?, val success: Boolean?) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readValue(
            Boolean::class.java.classLoader) as? Boolean)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quality)
        parcel.writeString(link)
        parcel.writeString(referer)
        // `writeValue` paired with `readValue` keeps a null `success` distinct from false.
        parcel.writeValue(success)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this `CREATOR` to rebuild instances, and arrays of them, from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Flive> {
        override fun createFromParcel(parcel: Parcel): Flive {
            return Flive(parcel)
        }

        override fun newArray(size: Int): Array<Flive?> {
            return arrayOfNulls(size)
        }
    }

}
