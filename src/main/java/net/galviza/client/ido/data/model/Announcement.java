/*
 * Maps one announcement from JSON through Gson annotations. It renames the wire fields
 * announcementContent, announcementDate, announcementTitle and the two creation-type fields to
 * shorter Java names; all values are read-only strings.
 */
package net.galviza.client.ido.data.model;

import com.google.gson.annotations.SerializedName;

public class Announcement {

    @SerializedName(value = "announcementContent")
    private String content;

    @SerializedName(value = "announcementDate")
    private String date;

    @SerializedName(value = "announcementTitle")
    private String title;

    @SerializedName(value = "creationType")
    private String type;

    @SerializedName(value = "creationTypeEnum")
    private String typeEnum;

    /**
     * Has no annotation, so Gson matches it by its own field name.
     */
    private String targetUserGroup;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeEnum() {
        return typeEnum;
    }

    public String getTargetUserGroup() {
        return targetUserGroup;
    }

}
