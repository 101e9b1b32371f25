// Stand-in for the AWS SDK (com.amazonaws.mobileconnectors.s3.transferutility).
package com.amazonaws.mobileconnectors.s3.transferutility;

/** States of a transfer. */
public enum TransferState {
    /**
     * The SDK also has in-progress and paused states, which are not defined here.
     */
    WAITING, COMPLETED, CANCELED, FAILED
}
