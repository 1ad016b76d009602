package action

/**
 * Contract of the actions the screens start through the data layer (MainView extends it). The
 * screens call no member of their own on it.
 */
interface ActionView
