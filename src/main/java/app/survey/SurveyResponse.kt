package app.survey

/**
 * Result type of AppRepository: answer to a survey on an option (loadSurvey). No caller reads a
 * member of it.
 */
class SurveyResponse
