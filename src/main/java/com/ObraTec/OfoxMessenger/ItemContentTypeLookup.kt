package com.ObraTec.OfoxMessenger

// Maps a lazy list index to the content type of the item at that index
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
