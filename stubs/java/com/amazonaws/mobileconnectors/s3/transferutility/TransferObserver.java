// Stand-in for the AWS SDK (com.amazonaws.mobileconnectors.s3.transferutility).
package com.amazonaws.mobileconnectors.s3.transferutility;

/** One transfer: its state and the listener told about it. */
public class TransferObserver {

    final int id;
    TransferState state = TransferState.WAITING;
    TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    public TransferState getState() {
        return state;
    }
}
