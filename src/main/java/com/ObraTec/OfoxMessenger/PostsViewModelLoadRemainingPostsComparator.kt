/*
 * Orders posts newest first, since comparing created_at with the arguments swapped gives
 * descending order.
 */
package com.ObraTec.OfoxMessenger

import kotlin.comparisons.compareValues

class PostsViewModelLoadRemainingPostsComparator : Comparator<PostItem> {
    override fun compare(p1: PostItem, p2: PostItem): Int {
        return compareValues(p2.created_at, p1.created_at)
    }
}
