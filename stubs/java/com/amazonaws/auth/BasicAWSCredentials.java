// Stand-in for the AWS SDK (com.amazonaws.auth): no AWS service is reached, so the keys go unused.
package com.amazonaws.auth;

/** An access key and secret key. */
public class BasicAWSCredentials {

    /**
     * Null keys are accepted here; the SDK's constructor throws IllegalArgumentException for them.
     */
    public BasicAWSCredentials(String accessKey, String secretKey) {
    }
}
