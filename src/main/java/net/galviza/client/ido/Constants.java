/*
 * App-wide constants: the server address setting, the location permissions, and the enums the
 * screens share (gender, passenger layouts and types, route, selection, trip and voyage class).
 */
package net.galviza.client.ido;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

public class Constants {

    /** Java system property holding the server address; see apiHost. */
    public static final String API_HOST_PROPERTY = "ido.api.host";

    public static final String API_HOST_DEFAULT = "https://api.ferry.example/";

    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final VoyageType VOYAGE_TYPE_DEFAULT = VoyageType.ECO;

    /**
     * Server address read from the ido.api.host system property at each call, defaulting to
     * https://api.ferry.example/. The result always ends with '/', so paths can be appended.
     */
    public static String apiHost() {
        String host = System.getProperty(API_HOST_PROPERTY, API_HOST_DEFAULT);
        return host.endsWith("/") ? host : host + "/";
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Names are stored and compared as the user's gender (MALE / FEMALE). */
    public enum Gender {
        MALE, FEMALE
    }

    /** Which kind of form a passenger-info page shows. */
    public enum LayoutType {
        PASSENGER, CHILD, PET, VEHICLE
    }

    /**
     * Passenger types with the server's type codes (DISC08 adult, DISC01 child, DISC02 older,
     * DISC03 student, PET). NONE stands for anything else, for example vehicles.
     */
    public enum PassengerType {
        ADULT("DISC08", R.string.adult, R.drawable.ic_person),
        CHILD("DISC01", R.string.child, R.drawable.passenger_child),
        OLDER("DISC02", R.string.older, R.drawable.passenger_older),
        STUDENT("DISC03", R.string.student, R.drawable.passenger_student),
        PET("PET", R.string.pet, R.drawable.passenger_pet),
        NONE(null, R.string.passenger, R.drawable.ic_passenger);

        private final String typeId;
        private final int stringId;
        private final int iconId;

        PassengerType(String typeId, int stringId, int iconId) {
            this.typeId = typeId;
            this.stringId = stringId;
            this.iconId = iconId;
        }

        public String getTypeId() {
            return typeId;
        }

        public int getStringId() {
            return stringId;
        }

        public int getIconId() {
            return iconId;
        }

        public String getString() {
            return IdoApp.getContext().getString(stringId);
        }

        /** The type whose code equals the given one, or NONE. */
        public static PassengerType getByType(String type) {
            for (PassengerType passengerType : values()) {
                if (passengerType != NONE && TextUtils.equals(passengerType.typeId, type)) {
                    return passengerType;
                }
            }
            return NONE;
        }
    }

    /** Sent to the server by name as the routeType. */
    public enum RouteType {
        InnerCity, InterCity
    }

    /** Leg of a trip; the lowercase names are the passengers' voyage values. */
    public enum Selection {
        DEPARTURE, RETURN
    }

    public enum TripType {
        SINGLE, ROUNDTRIP
    }

    /**
     * Ticket classes. The code is the quota name the server sends for that class.
     */
    public enum VoyageType {
        PROMO("PROMO", R.string.promo, R.drawable.ic_class_promo, R.color.pumpkinOrange),
        ECO("ECO", R.string.economy, R.drawable.ic_class_eco, R.color.water_blue),
        BIZ("BIZ", R.string.business, R.drawable.ic_class_business, R.color.light_blue_500),
        VIP("VIP", R.string.first_class, R.drawable.ic_class_vip, R.color.red_900);

        private final String code;
        private final int stringId;
        private final int iconId;
        private final int colorId;

        VoyageType(String code, int stringId, int iconId, int colorId) {
            this.code = code;
            this.stringId = stringId;
            this.iconId = iconId;
            this.colorId = colorId;
        }

        public String getCode() {
            return code;
        }

        public int getStringId() {
            return stringId;
        }

        public int getIconId() {
            return iconId;
        }

        public int getColorId() {
            return colorId;
        }

        /** The class whose code equals the quota name; any other name counts as PROMO. */
        public static VoyageType find(String code) {
            for (VoyageType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return PROMO;
        }
    }
}
