package net.galviza.client.ido.data.model;

import io.realm.RealmObject;

/**
 * The special cases are received from the api with an short description which can also be shown to
 * the customer.
 * Object maps Realm to convert the object into database table
 */
public class SpecialCase extends RealmObject {
    /** Code of this special case entry */
    private String code;

    /** Short description (name) of this special case entry */
    private String name;

    public SpecialCase(){
        super();
    }

    /**
     * Create new object and set its code.
     * @param code code of the special case
     */
    public SpecialCase(final String code){
        super();
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * While you know that there is only one object with one specialcode connected, you can overwrite
     * the equals method to compare just the codes of the object. Sometimes relevant, sometimes not
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpecialCase that = (SpecialCase) o;

        return code != null ? code.equals(that.code) : that.code == null;

    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    /**
     * For Spinner usage do return the name instead of the class path. So return the name as
     * toString
     */
    @Override
    public String toString(){
        return name;
    }

}
