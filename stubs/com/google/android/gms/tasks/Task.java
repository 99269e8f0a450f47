package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task, which is not served here: a task that is already
 * complete when it is handed out, so each listener runs as soon as it is added.
 */
public class Task<TResult> {
    private final Exception failure;

    /** A finished task; it failed when failure is not null. */
    public Task(Exception failure) {
        this.failure = failure;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
