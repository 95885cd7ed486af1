/*
 * An item function that ignores its argument and always returns null.
 */
package com.ObraTec.OfoxMessenger

private object NullItemLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
