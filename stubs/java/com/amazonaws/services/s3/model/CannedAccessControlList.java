// Stand-in for the AWS SDK (com.amazonaws.services.s3.model).
package com.amazonaws.services.s3.model;

/** Access given to an uploaded object. */
public enum CannedAccessControlList {
    /**
     * Only PublicRead is defined; the SDK's enum has more grants.
     */
    PublicRead
}
