package app.nextbest

/**
 * The content part ("fragment") of a next best action: a banner or a landing page.
 */
interface ContentItem
