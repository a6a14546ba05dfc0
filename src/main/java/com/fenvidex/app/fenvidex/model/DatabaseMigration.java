/*
 * Upgrades the Realm schema step by step from the stored version. At version 1 it creates
 * ReadPostsModel, FeedDetailsModel and HomeFeedsModel and drops FeedsModel. At version 2 it makes
 * HomeFeedsModel.postId the primary key.
 */
package com.fenvidex.app.fenvidex.model;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class DatabaseMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        Log.d("DatabaseMigration", String.valueOf(oldVersion));
        if (oldVersion == 1) {


            schema.create("ReadPostsModel")
                    .addField("userId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("postId", Integer.class, FieldAttribute.REQUIRED);

            schema.create("FeedDetailsModel")
                    .addField("id", Integer.class, FieldAttribute.REQUIRED)
                    .addField("postId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("postDetail", String.class)
                    .addField("postLink", String.class);

            schema.create("HomeFeedsModel")
                    .addField("id", Integer.class, FieldAttribute.REQUIRED)
                    .addField("postId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("postTitle", String.class)
                    .addField("postFeaturedImage", String.class)
                    .addField("postDate", int.class);

            schema.remove("FeedsModel");
            // Raising oldVersion lets a database at version 1 run on into the version 2 step in
            // the same call; a database already at version 2 runs only that step.
            oldVersion++;
        }
        if (oldVersion == 2) {
            schema.get("HomeFeedsModel").addPrimaryKey("postId");
        }

    }

    /**
     * Every instance equals every other and has the same constant hash, so Realm configurations
     * built with separate instances compare equal.
     */
    @Override
    public int hashCode() {
        return 50;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseMigration;
    }
}
