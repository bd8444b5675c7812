/*
 * Lets Parceler write a RealmList into a Parcel as a count followed by each element wrapped with
 * Parcels.wrap, and read it back in the same order. On read, the elements go into a newly created
 * RealmList rather than the original one.
 */
package net.galviza.client.ido.util;

import android.os.Parcel;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;

import org.parceler.Parcels;
import org.parceler.TypeRangeParcelConverter;

public class RealmListParcelConverter implements TypeRangeParcelConverter<RealmList<? extends RealmObject>, RealmList<? extends RealmObject>> {

    private static final int NULL = -1;

    @Override
    public void toParcel(RealmList<? extends RealmObject> list, Parcel parcel) {
        // A null list is written as NULL (-1). On read, the loop then runs zero times, so a null
        // list comes back as an empty list.
        parcel.writeInt(list == null ? NULL : list.size());
        if (list != null) {
            for (RealmObject item : list) {
                parcel.writeParcelable(Parcels.wrap(item), 0);
            }
        }
    }

    @Override
    public RealmList fromParcel(Parcel parcel) {
        int count = parcel.readInt();
        RealmList list = new RealmList();
        for (int i = 0; i < count; i++) {
            // Elements are unwrapped with this class's class loader, in the same order they were
            // written.
            list.add((RealmModel) Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader())));
        }
        return list;
    }
}
