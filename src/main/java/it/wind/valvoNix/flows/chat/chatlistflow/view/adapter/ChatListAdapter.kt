package it.wind.valvoNix.flows.chat.chatlistflow.view.adapter

import app.model6.TicketCategory

/**
 * True only for TicketCategory.IA; any other chat type, including new ones, yields false.
 */
fun TicketCategory.chatWithWill() : Boolean {
  return when(this){
    TicketCategory.IA -> true
    else -> false
  }
}
