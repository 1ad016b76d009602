package it.wind.valvoNix.flows.chat.chatlistflow.view.adapter

/**
 * True only for ChatType.IA; any other chat type, including new ones, yields false.
 */
fun ChatType.chatWithWill() : Boolean {
  return when(this){
    ChatType.IA -> true
    else -> false
  }
}
