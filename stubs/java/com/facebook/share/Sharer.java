// Stand-in for the Facebook SDK's Sharer and its result.
package com.facebook.share;

public interface Sharer {
    class Result {
        /**
         * No getPostId here, unlike the SDK.
         */
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
