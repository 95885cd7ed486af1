/*
 * Orders posts newest first; swapping the arguments to compareValues also sorts a null created_at
 * last.
 */
package com.ObraTec.OfoxMessenger

class CreatedAtDescendingComparator : Comparator<PostItem> {

    override fun compare(o1: PostItem, o2: PostItem): Int {
        return compareValues(o2.created_at, o1.created_at)
    }
}
