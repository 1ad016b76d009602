package it.wind.valvoNix.flows.news.zalsavia.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.WindCredential;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatFragment;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.managers.ValvoNixManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;

/**
 * The news and chat jobs (JOBS.md G): the news tab as a user opens it; the chat through the view models its screens
 * take from the flow components (WindyChatFragment's factory), against the backend stand-in and its campaign server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChatHelpJobsTest {

    private static final String LINE = "3331234567";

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

    /**
     * The news tab (NEWS): the line's news from the campaign server, each with the date it was updated; a tap opens it
     * in the offers screen.
     */
    @Test
    public void theNewsTabListsTheNewsOfTheLineAndOneOpens() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.tap(main.findViewById(R.id.fourth_tab_container));
            // the news tab's screen puts the list screen into its own view
            JobTests.await(() -> main.findViewById(R.id.news_recycler_view) != null);
            RecyclerView list = main.findViewById(R.id.news_recycler_view);
            JsonArray data = Backend.state().getAsJsonArray("news");
            JobTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == data.size());

            // each row on screen, the list scrolled to it
            Map<String, String> shown = new HashMap<>();
            for (int i = 0; i < data.size(); i++) {
                View row = row(list, i);
                shown.put(((TextView) row.findViewById(R.id.news_item_title_text_view)).getText().toString(),
                        ((TextView) row.findViewById(R.id.news_item_date_text_view)).getText().toString());
            }
            Map<String, String> expected = new HashMap<>();
            for (JsonElement n : data) {
                expected.put(n.getAsJsonObject().get("title").getAsString(),
                        android.text.format.DateFormat.format("dd/MM/yyyy", n.getAsJsonObject().get("updatedAt").getAsLong()).toString());
            }
            assertEquals(expected, shown);

            View first = row(list, 0);
            String title = ((TextView) first.findViewById(R.id.news_item_title_text_view)).getText().toString();
            JobTests.tap(first.findViewById(R.id.news_item_linear_layout));
            JobTests.await(() -> main.getSupportFragmentManager().findFragmentByTag("OffersDetailOrphanFragment") != null
                    && main.getSupportFragmentManager().findFragmentByTag("OffersDetailOrphanFragment").getView() != null);
            RecyclerView detail = main.getSupportFragmentManager().findFragmentByTag("OffersDetailOrphanFragment").requireView().findViewById(R.id.offers_recycler_view);
            JobTests.await(() -> detail.getChildCount() > 0);
            assertEquals(title, ((TextView) detail.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        }
    }

    /** The row at this position of the list, scrolled on screen. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        JobTests.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        assertNotNull("row " + position + " not on screen", list.findViewHolderForAdapterPosition(position));
        return list.findViewHolderForAdapterPosition(position).itemView;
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

    /** The texts of the messages the conversation shows on screen (rows laid out inside the list). */
    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        android.graphics.Rect rect = new android.graphics.Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.text_view_message);
            if (text != null && text.isShown() && text.getGlobalVisibleRect(rect) && rect.height() > 0) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The row of the list whose name is this, if drawn. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_view_name);
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger on the screen: down at the start, moved in steps to the end, up. */
    private static void touch(Activity activity, float fromX, float y, float toX) {
        View window = activity.getWindow().getDecorView();
        long time = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    private static void tap(Activity activity, View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        assertTrue(view.getGlobalVisibleRect(rect));
        touch(activity, rect.centerX(), rect.centerY(), rect.centerX());
    }

    /**
     * The header's assistant button, once the main screen has the line's conversations (it makes them when the lines are in),
     * opens the chat list, which goes into the line's conversation with the assistant.
     */
    private ActivityController<MainActivity> assistantButton() throws InterruptedException {
        ActivityController<MainActivity> signedIn = JobTests.signedIn();
        JobTests.await(() -> EimeHelper.getChannelByMsisdn(manager, LINE) != null);
        JobTests.tap(signedIn.get().findViewById(R.id.will_container));
        return signedIn;
    }

    /** The assistant's conversation (from the header's assistant button): one welcome, then two messages sent, each on screen with the assistant's answer. */
    @Test
    public void twoMessagesAndTheAssistantsAnswersAreShownInTheConversation() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = assistantButton();
             ActivityController<ChatListActivity> chats = JobTests.startedActivity(ChatListActivity.class);
             ActivityController<WindyChatActivity> chat = JobTests.startedActivity(WindyChatActivity.class)) {
            View screen = chat.get().getSupportFragmentManager().getFragments().get(0).requireView();
            EditText input = screen.findViewById(R.id.edit_text_message);
            RecyclerView list = screen.findViewById(R.id.recycler_view_chat);
            JobTests.await(input::isShown);
            // the send button shows its image
            assertNotNull(((android.widget.ImageView) JobTests.seen(screen.findViewById(R.id.view_send))).getDrawable());
            // the new conversation starts with one welcome
            String welcome = chat.get().getString(R.string.msg_welcome_windy);
            JobTests.await(() -> shown(list).contains(welcome));
            assertEquals(shown(list).toString(), 1, java.util.Collections.frequency(shown(list), welcome));
            for (String text : List.of("Quanto credito ho?", "Vorrei cambiare offerta")) {
                input.setText(text);
                JobTests.tap(screen.findViewById(R.id.view_send));
                // the message and the assistant's answer, one under the other at the bottom of the conversation
                List<String> exchange = List.of(text, "Ho ricevuto il tuo messaggio: \"" + text + "\". Un operatore ti risponderà a breve.");
                JobTests.await(() -> shown(list).containsAll(exchange));
                List<String> onScreen = shown(list);
                assertEquals(onScreen.toString(), exchange, onScreen.subList(onScreen.size() - 2, onScreen.size()));
            }
            assertEquals("", input.getText().toString());
        }
    }

    /**
     * The chat list (from the header's assistant button) lists the operator's conversation that the chat server holds for the
     * line, closed by the operator; swiped and archived, it leaves the list for the archive, where it is listed.
     */
    @Test
    public void aClosedChatWithTheOperatorIsArchivedAndListedInTheArchive() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = assistantButton();
             ActivityController<ChatListActivity> chats = JobTests.startedActivity(ChatListActivity.class);
             ActivityController<WindyChatActivity> chat = JobTests.startedActivity(WindyChatActivity.class)) {
            RecyclerView list = chats.get().findViewById(R.id.chatLists);
            JobTests.await(() -> row(list, "Operatore") != null);
            View operator = row(list, "Operatore");
            assertNotNull("the operator's conversation is listed", operator);

            android.graphics.Rect rect = new android.graphics.Rect();
            operator.findViewById(R.id.layout_foreground).getGlobalVisibleRect(rect);
            touch(chats.get(), rect.right - 10, rect.centerY(), rect.left + 10);
            tap(chats.get(), operator.findViewById(R.id.relative_layout_archive));
            JobTests.await(() -> chats.get().getSupportFragmentManager().findFragmentByTag("WindDialog") != null);
            JobTests.confirm(((androidx.fragment.app.DialogFragment) chats.get().getSupportFragmentManager().findFragmentByTag("WindDialog")).getDialog());
            // the line's archive, made by the first archiving, listed under the archived cell's title
            String archive = chats.get().getString(R.string.cell_archived_title);
            JobTests.await(() -> row(list, "Operatore") == null && row(list, archive) != null);
            assertNull(row(list, "Operatore"));

            tap(chats.get(), row(list, archive));
            try (ActivityController<SolroNoActivity> archived = JobTests.startedActivity(SolroNoActivity.class)) {
                RecyclerView archivedList = archived.get().findViewById(R.id.chatLists);
                JobTests.await(() -> row(archivedList, "Operatore") != null);
                assertNotNull("the archive lists it", row(archivedList, "Operatore"));
            }
        }
    }

    /** A text view with this text under the view, once drawn. */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The technical reports link (segnalazioni-tecniche) on the landline chosen in the header's lines sheet: the line's incidents. */
    @Test
    public void theTechnicalReportsLinkShowsTheLandlinesIncidents() throws InterruptedException {
        com.google.gson.JsonObject landline = Backend.state().getAsJsonArray("lines").get(1).getAsJsonObject();
        com.google.gson.JsonObject incident = landline.getAsJsonArray("incidents").get(0).getAsJsonObject();
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            // the landline picked on the header's lines sheet
            JobTests.tap(main.findViewById(R.id.line_number_container));
            RecyclerView[] lines = new RecyclerView[1];
            JobTests.await(() -> {
                androidx.fragment.app.Fragment sheet = main.getSupportFragmentManager().findFragmentByTag(app.lines.LinesBottomSheetDialog.class.getName());
                lines[0] = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.lines_recycler);
                return lines[0] != null && lines[0].getAdapter() != null && lines[0].getAdapter().getItemCount() > 0;
            });
            View row = null;
            for (int i = 0; row == null && i < lines[0].getAdapter().getItemCount(); i++) {
                int position = i;
                lines[0].scrollToPosition(position);
                JobTests.await(() -> lines[0].findViewHolderForAdapterPosition(position) != null);
                View shown = lines[0].findViewHolderForAdapterPosition(position).itemView;
                if (text(shown, landline.get("alias").getAsString()) != null) row = shown;
            }
            assertNotNull("the landline on the lines sheet", row);
            JobTests.tap(row.findViewById(R.id.widget_change_line_item_change_line_item_constrain_layout));
            JobTests.await(() -> landline.get("id").getAsString().equals(manager.getCurrentLine().getValue().getId()));

            signedIn.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("valvonix://segnalazioni-tecniche")));
            JobTests.await(() -> main.getSupportFragmentManager().findFragmentByTag("CyviVoIncidentsFragment") != null
                    && main.findViewById(R.id.incidents_list) != null && text(main.findViewById(R.id.incidents_list), incident.get("shortDescription").getAsString()) != null);
            assertNotNull("the incident listed", text(main.findViewById(R.id.incidents_list), incident.get("shortDescription").getAsString()));
        }
    }
}
