package it.wind.valvoNix.windmanager.model.store

/**
 * Answer of a WindStore service activation request (POST of a WindStoreSubmitRequest).
 */
class ActivationResponse
