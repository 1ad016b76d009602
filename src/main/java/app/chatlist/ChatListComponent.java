/*
 * Dagger component under ChatListFlowScope that injects ChatListActivity and ChatListFragment from
 * ChatListModule bindings, so both share one scoped DashboardViewModelFactory.
 */
package app.chatlist;

import dagger.Component;

import it.wind.dalvara.flows.chat.chatlistflow.view.ChatListActivity;

import app.chatlist2.ChatListFragment;

@Component(
    modules = {ChatListModule.class}
)
@ChatListFlowScope
public interface ChatListComponent {
    void inject(ChatListActivity activity);

    void injectFragment(ChatListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Supplies the module instance whose non-static provides method the component calls.
         */
        ChatListComponent.Builder setModule(ChatListModule module);

        ChatListComponent build();
    }
}
