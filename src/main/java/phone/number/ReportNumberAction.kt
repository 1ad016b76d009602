package phone.number

/**
 * What the user asks of the spam-call list for a number: ADD reports it as spam, REM asks to
 * remove it. The report sheet and the success popup word themselves by it.
 */
enum class ReportNumberAction {
    ADD,
    REM
}
