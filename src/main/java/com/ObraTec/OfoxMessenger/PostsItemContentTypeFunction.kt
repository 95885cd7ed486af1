/*
 * Maps a list index to the content type of the item there.
 */
package com.ObraTec.OfoxMessenger

class PostsItemContentTypeFunction(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
