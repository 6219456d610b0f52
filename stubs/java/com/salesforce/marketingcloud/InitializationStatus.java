// Stand-in for the Marketing Cloud SDK's init result (SDK not served here): only the members the app calls.
package com.salesforce.marketingcloud;

public final class InitializationStatus {
    public enum Status { SUCCESS, COMPLETED_WITH_DEGRADED_FUNCTIONALITY, FAILED }

    private final Status status;
    private final Throwable unrecoverableException;

    public InitializationStatus(Status status, Throwable unrecoverableException) {
        this.status = status;
        this.unrecoverableException = unrecoverableException;
    }

    public Status status() { return status; }

    public boolean locationsError() { return false; }

    public int locationPlayServicesStatus() { return 0; }

    public boolean messagingPermissionError() { return false; }

    public Throwable unrecoverableException() { return unrecoverableException; }

    @Override
    public String toString() { return "InitializationStatus{status=" + status + "}"; }
}
