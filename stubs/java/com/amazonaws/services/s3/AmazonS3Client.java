// Stand-in for the AWS SDK (com.amazonaws.services.s3): no S3 service is reached.
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;

/** An S3 client; TransferUtility stores files locally instead. */
public class AmazonS3Client {

    public AmazonS3Client(BasicAWSCredentials credentials) {
    }
}
