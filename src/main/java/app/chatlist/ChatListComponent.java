package app.chatlist;

import e4.k;

import it.wind.dalvara.flows.chat.chatlistflow.view.ChatListActivity;

import app.chatlist2.ChatListFragment;

@k(
    modules = {ChatListModule.class}
)
@ChatListFlowScope
public interface ChatListComponent {
    void inject(ChatListActivity activity);

    void injectFragment(ChatListFragment fragment);

    // setModule hands over the ChatListModule instance, which the view model factory provider
    // needs.
    @k.a_2
    interface Builder {
        ChatListComponent.Builder setModule(ChatListModule module);

        ChatListComponent build();
    }
}
