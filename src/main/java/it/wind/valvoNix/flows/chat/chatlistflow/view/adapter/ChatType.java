package it.wind.valvoNix.flows.chat.chatlistflow.view.adapter;

/**
 * Who a conversation of the chat list is with: the digital assistant, an operator, a thematic
 * campaign, or the archive.
 */
public enum ChatType {
    IA, OPERATOR, THEMATIC, ARCHIVED
}
