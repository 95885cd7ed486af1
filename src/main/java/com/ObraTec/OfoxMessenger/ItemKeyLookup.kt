package com.ObraTec.OfoxMessenger

// Maps a lazy list index to the key of the item at that index
class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Keys must be unique across the list; an out-of-range index throws.
        return key(items[index])
    }
}
