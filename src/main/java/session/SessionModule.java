package session;

import dagger.Module;

/**
 * Module of the chatbot session flow. It provides nothing of its own: the flow's only binding,
 * AppViewModelFactory, is built through its injectable constructor from the main graph's store,
 * analytics handler and root coordinator.
 */
@Module
public class SessionModule {
}
