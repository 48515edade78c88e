/*
 * Creates parcelables for two types, chosen by kind: kind 0 gives back the value held in c.g, and
 * any other kind builds a c1_2 from the parcel. The two createFromParcel forms behave the same,
 * except that the one-argument form passes a null class loader.
 */
package app.state;

import H.c;

import android.os.Parcel;
import android.os.Parcelable;

import k.c1_2;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;
    public StateCreator(int i) {
        this.kind = i;
    }

    @Override
    public Object createFromParcel( Parcel parcel) {
        switch (kind) {
            case 0:
                // A non-null parcelable here is rejected with IllegalStateException; otherwise
                // nothing more is read and the static c.g is returned.
                Parcelable superState = parcel.readParcelable(null);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return c.g;
            default:
                return new c1_2(parcel, null);
        }
    }

    @Override
    public Object createFromParcel( Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 0:
                Parcelable superState = parcel.readParcelable(classLoader);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return c.g;
            default:
                return new c1_2(parcel, classLoader);
        }
    }

    @Override
    public Object[] newArray( int i) {
        switch (kind) {
            case 0:
                // The array type follows kind, to match what createFromParcel returns.
                return new c[i];
            default:
                return new c1_2[i];
        }
    }
}
