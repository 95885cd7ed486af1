/*
 * A function object that ignores its argument and returns null for every item.
 */
package com.ObraTec.OfoxMessenger

object DefaultItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
