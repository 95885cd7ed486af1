package com.ObraTec.OfoxMessenger

/**
 * Content-type function that returns null for every item it gets.
 */
internal object MainScreenDefaultContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
