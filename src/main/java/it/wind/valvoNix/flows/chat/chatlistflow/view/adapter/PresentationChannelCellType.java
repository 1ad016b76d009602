package it.wind.valvoNix.flows.chat.chatlistflow.view.adapter;

/**
 * The kinds of row of the chat list.
 */
public enum PresentationChannelCellType {
    CELL, SEPARATOR
}
