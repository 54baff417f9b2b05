// Stand-in for Play In-App Review (a store service, not rebuilt): the token for one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
