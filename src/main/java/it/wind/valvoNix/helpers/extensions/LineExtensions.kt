package it.wind.valvoNix.helpers.extensions

import app.model2.Line
import app.model2.LineStack

/** True for a line of the former Tre stack (its holder data sit in the Tre profile). */
fun Line.isTre(): Boolean = getStackType() == LineStack.TRE
