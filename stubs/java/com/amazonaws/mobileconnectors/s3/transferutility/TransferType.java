// Stand-in for the AWS SDK (com.amazonaws.mobileconnectors.s3.transferutility).
package com.amazonaws.mobileconnectors.s3.transferutility;

/** Kinds of transfer. */
public enum TransferType {
    /**
     * Only UPLOAD is defined; the SDK also has DOWNLOAD and ANY.
     */
    UPLOAD
}
