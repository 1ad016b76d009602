/*
 * Maps a News message to a Push, copying its title and description and letting
 * CallToAction.fromNews build the call to action.
 */
package app.offers3

import it.midetra.pushcampsdk.domain.News

data class Push(val title: String?, val body: String?, val cta: CallToAction?) {

    companion object {

        fun fromNews(message: News): Push = with(message) {
            Push(
                title = notificheTitle,
                body = notificheDescription,
                cta = CallToAction.fromNews(this)
            )
        }
    }
}
