package app.lineinfo

/**
 * Query of a recommendations request.
 */
class RecommendationRequest
