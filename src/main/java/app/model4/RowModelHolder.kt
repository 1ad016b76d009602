package app.model4

/**
 * Wraps a single ValmeNexTab value as a row's type.
 */
class RowModelHolder(val rowModelType: ValmeNexTab)
