/*
 * Checks that the app id picks one S3 region for both the URL and the bucket name, so the two
 * always agree. The app's own resources give the ap-northeast-2 URL and the default bucket. A
 * context whose app id has the en_ prefix gives the us-west bucket and a URL in us-west-2.
 */
package com.zentetec.community.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConstantsTest extends AppTestBase {

    @Test
    public void appIdChoosesOneRegionForBothUrlAndBucket() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("https://s3.ap-northeast-2.amazonaws.com/example-bucket/", Constants.getAmazonS3Url(app));
        assertEquals("example-bucket", Constants.getBucketName(app));

        // The prefix is added in front of the app's own id, so the test holds whatever that id is.
        Context english = withAppId(app, "en_" + app.getString(R.string.app_id));
        assertEquals("example-bucket-uswest", Constants.getBucketName(english));
        assertTrue(Constants.getAmazonS3Url(english).startsWith("https://s3-us-west-2.amazonaws.com/"));
        assertTrue(Constants.getAmazonS3Url(english).endsWith("/example-bucket-uswest/"));
    }

    /** The app's context with another R.string.app_id. */
    @SuppressWarnings("deprecation")
    private static Context withAppId(Context base, String appId) {
        Resources own = base.getResources();
        // Only R.string.app_id is answered here; every other id goes to the app's own resources.
        // This constructor is deprecated, which is why the warning is suppressed.
        Resources resources = new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.app_id ? appId : super.getString(id);
            }
        };
        // Context.getString reads through getResources, so replacing only this method is enough
        // for string lookups to see the new id.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
