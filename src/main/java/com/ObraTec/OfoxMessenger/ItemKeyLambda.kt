/*
 * Turns a per-item key function into one indexed by list position.
 */
package com.ObraTec.OfoxMessenger

private class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
