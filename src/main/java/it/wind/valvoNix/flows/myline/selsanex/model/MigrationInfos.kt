package it.wind.valvoNix.flows.myline.selsanex.model

/**
 * What the migration payment portal page needs for a line moved from the former Tre stack: the
 * account number (filled from the Ex3 lookup), the customer's code and fiscal code. They replace
 * the placeholders of the portal URL.
 */
data class MigrationInfos(
    var accountNumber: String,
    var idPeoplesoft: String,
    var fiscalcode: String
)
