package com.ObraTec.OfoxMessenger

/**
 * Turns a per-item key function into a per-index one using items at that index.
 */
internal class MainScreenItemKey<T>(private val key: Function1<T, Any>, private val items: List<T>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
