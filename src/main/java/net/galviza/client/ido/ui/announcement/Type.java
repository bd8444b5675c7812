/*
 * Kinds of announcement by the server's creationTypeEnum value, each with the color and icon the
 * list shows for it.
 */
package net.galviza.client.ido.ui.announcement;

import net.galviza.client.ido.R;

enum Type {
    ANNOUNCEMENT(R.color.water_blue, R.drawable.ic_announcements),
    CAMPAIGN(R.color.pumpkinOrange, R.drawable.ic_campaigns),
    WARNING(R.color.red, R.drawable.ic_announcement_warning);

    private final int color;
    private final int icon;

    Type(int color, int icon) {
        this.color = color;
        this.icon = icon;
    }

    int getColor() {
        return color;
    }

    int getIcon() {
        return icon;
    }

    /** The kind named by the value (case ignored); anything else is shown as ANNOUNCEMENT. */
    static Type get(String value) {
        for (Type type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return ANNOUNCEMENT;
    }
}
