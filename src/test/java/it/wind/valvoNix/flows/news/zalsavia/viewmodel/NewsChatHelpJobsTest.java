package it.wind.valvoNix.flows.news.zalsavia.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.WindCredential;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity;
import it.wind.valvoNix.flows.chat.chatlistflow.view.adapter.ChatListAdapterNew;
import it.wind.valvoNix.flows.chat.chatlistflow.view.adapter.PresentationChannel;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatFragment;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsFragment;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * The news and chat jobs (JOBS.md G) through the view models their screens take from the flow
 * components (NewsFragment's and WindyChatFragment's factories),
 * against the backend stand-in and its campaign server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChatHelpJobsTest {

    private static final String LINE = "3331234567";
    private static final List<MessageProperties.Direction> INCOMING = List.of(MessageProperties.Direction.INCOMING);

    private ValvoNixManager manager;

    /** The Application (WindApp) starts the campaign SDK and builds the graphs in onCreate: the stand-in must be up before it. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    private static <T> T value(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        JobTests.await(() -> data.getValue() != null);
        assertNotNull("no answer", data.getValue());
        return data.getValue();
    }

    /** Signs in and waits for the current line, as the login flow and the dashboard do; the main graph as MainActivity builds it. */
    @Before
    public void signIn() throws InterruptedException {
        // The flow components the previous test cached go, as at logout.
        DaggerManager.getInstance().cleaAll(true);
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)));
        manager.loadProfileApp(true, false, "mario.rossi@example.com");
        manager.getLines().observeForever(lines -> { });
        JobTests.await(() -> manager.getCurrentLine().getValue() != null);
        assertEquals(LINE, manager.getCurrentLine().getValue().getId());
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
    }

    @Test
    public void theNewsOfTheLineAreListedAndOneOpensInItsDetail() throws InterruptedException {
        NewsFragment screen = new NewsFragment();
        DaggerManager.getInstance().getZalsaViaComponent().inject(screen);
        NewsViewModel vm = screen.mViewModelFactory.create(NewsViewModel.class);

        List<News> news = new ArrayList<>();
        // the campaign SDK registers the device on its first call: the list screen asks again until the server knows it
        for (int i = 0; i < 20 && news.isEmpty(); i++) {
            vm.createNewsLiveData();
            news = value(vm.getNewsLiveData());
            if (news.isEmpty()) Thread.sleep(250);
        }

        List<String> titles = new ArrayList<>();
        for (News n : news) titles.add(n.getTitle());
        assertEquals(List.of("Nuova offerta Giga 200", "Manutenzione programmata"), titles);
        assertTrue(vm.getData(news.get(1)).contains("Alcuni servizi potrebbero non essere disponibili."));
    }

    @Test
    public void theAssistantChatIsOpenedWithTheLineToken() throws InterruptedException {
        WindyChatFragment screen = new WindyChatFragment();
        DaggerManager.getInstance().getChatBotFlowComponent().inject(screen);
        ChatBotViewModel vm = screen.mViewModelFactory.create(ChatBotViewModel.class);

        // another address than the current line's gets no token and asks for none
        assertNull(vm.getChatbotHashedTripletta("3990000000", "WIND"));
        assertNull(vm.getChatbotHashedTripletta(LINE, "WIND"));
        value(manager.getChatbotHashedTripletta());

        String token = vm.getChatbotHashedTripletta(LINE, "WIND");
        assertEquals("C1000001|K2000001|" + LINE, new String(Base64.getDecoder().decode(token)));

        // the G3 chat screen's view model gets the line's token through the G3 store (line picked on the lines sheet)
        it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatBotFragment g3Screen = new it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatBotFragment();
        app.di2.DaggerManager.getInstance().getSessionComponent().inject(g3Screen);
        app.chat.ChatBotViewModel g3 = g3Screen.viewModelFactory.create(app.chat.ChatBotViewModel.class);
        g3.getWindManager().selectLine(manager.getCurrentLine().getValue());
        assertNull(g3.resolveDeepLinkUrl(LINE, "WIND"));
        value(g3.getWindManager().getInvoiceList());
        assertEquals(token, g3.resolveDeepLinkUrl(LINE, "WIND"));
    }

    /** The assistant's chat (CHAT_BOT route): a typed message goes out and the chat server's answer comes back in the conversation. */
    @Test
    public void aTypedMessageGetsTheAssistantsAnswer() throws InterruptedException {
        // the line's conversations, as MainActivity creates them once the lines are in
        EimeHelper.initEimeChannels(manager, manager.getCurrentLine().getValue());
        WindyChatActivity chat = Robolectric.buildActivity(WindyChatActivity.class).setup().get();
        View screen = chat.getSupportFragmentManager().getFragments().get(0).getView();
        EditText input = screen.findViewById(R.id.edit_text_message);
        JobTests.await(input::isShown);
        ChannelMessaging conversation = EimeHelper.getChannelByMsisdn(manager, LINE).getChannelMessaging();
        ChannelMessage welcome = conversation.getLastMessage(INCOMING);

        input.setText("Quanto credito ho?");
        screen.findViewById(R.id.view_send).performClick();
        JobTests.await(() -> conversation.getLastMessage(INCOMING) != welcome);

        assertEquals("Ho ricevuto il tuo messaggio: \"Quanto credito ho?\". Un operatore ti risponderà a breve.",
                ((ChannelTextMessage) conversation.getLastMessage(INCOMING)).getText());
    }

    /** The chats of the line (CHAT_LIST route): the line's conversation with the assistant is listed. */
    @Test
    public void theChatsOfTheLineAreListed() throws InterruptedException {
        EimeHelper.initEimeChannels(manager, manager.getCurrentLine().getValue());
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView list = chats.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.chatLists);
        JobTests.await(() -> list.getAdapter().getItemCount() > 0);

        List<PresentationChannel> rows = ((ChatListAdapterNew) list.getAdapter()).getChannels();
        assertEquals(1, rows.size());
        assertEquals(EimeHelper.getChannelByMsisdn(manager, LINE), rows.get(0).getConcreteChannel());
    }
}
