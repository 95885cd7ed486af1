/*
 * Forwards each text edit to the chat view model as a string callback.
 */
package com.ObraTec.OfoxMessenger

internal class MessageTextUpdater(
    private val viewModel: ChatViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.updateMessageText(text)
    }
}
