package com.ObraTec.OfoxMessenger

class CreatedAtDescendingComparator<T> : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // Arguments are swapped so newer created_at sorts first and nulls last.
        return compareValues(
            (o2 as PostItem).created_at as Comparable<*>?,
            (o1 as PostItem).created_at as Comparable<*>?
        )
    }
}
