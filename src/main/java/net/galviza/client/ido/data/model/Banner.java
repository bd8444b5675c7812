/*
 * Realm-stored banner with image, thumbnail, link, media and display position. mobileCampaignId
 * was added by DataMigration, which sets it to an empty string in rows that existed before, so
 * those rows do not read null.
 */
package net.galviza.client.ido.data.model;

import io.realm.RealmObject;

public class Banner extends RealmObject {

    private String image;
    private String thumbnail;
    private String href;
    private int order;
    private String  mobileMedia;
    private String mobileCampaignId;

    public String getMobileMedia() {
        return mobileMedia;
    }

    public String getMobileCampaignId() {
        return mobileCampaignId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getHref() {
        return href;
    }

    public String getImage() {
        return image;
    }

    public int getOrder() {
        return order;
    }
}
