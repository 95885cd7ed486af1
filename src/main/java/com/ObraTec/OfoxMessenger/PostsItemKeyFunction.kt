/*
 * Maps a list index to the key computed for the item there.
 */
package com.ObraTec.OfoxMessenger

class PostsItemKeyFunction(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
