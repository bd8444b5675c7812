/*
 * Upgrades the Realm store schema when the app opens a store at an older version. Only a store at
 * version 0 is changed: the Banner class gains a campaign-id field.
 */
package net.galviza.client.ido.data.local;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DataMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        // Any other starting version falls through with no change.
        if (oldVersion == 0) {
            schema.get("Banner")
                    .addField("mobileCampaignId", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.set("mobileCampaignId", "");
                        }
                    });
        }
    }
}
