package com.ObraTec.OfoxMessenger

// Default content type for lazy list items: always null
object NullContentType : (Any?) -> Nothing? {

    /**
     * Returning null for every item puts all items in one shared content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
