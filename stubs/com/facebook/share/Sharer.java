package com.facebook.share;

/** Stand-in for the Facebook SDK's Sharer (a social service, not served here). */
public interface Sharer {
    /**
     * It has no post id, unlike the SDK's Result.
     */
    class Result {
    }
}
