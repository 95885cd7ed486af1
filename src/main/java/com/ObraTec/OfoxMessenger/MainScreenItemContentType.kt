package com.ObraTec.OfoxMessenger

/**
 * Turns a per-item content-type function into a per-index one by looking up items at that index.
 */
internal class MainScreenItemContentType<T>(private val contentType: Function1<T, Any?>, private val items: List<T>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
