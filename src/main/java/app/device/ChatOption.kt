package app.device

/**
 * One option offered by the chat.
 */
class ChatOption
