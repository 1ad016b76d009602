/*
 * Checks the spam-call detector's background work in three steps: screening an incoming call
 * against its database, the caller overlay service that the screening starts, and the worker that
 * downloads database updates. The tests share the SPAM number. listed() inserts that number
 * through the app's own DetectorStore and waits until it can be read back, and find() does every
 * read off the main thread. The update test also edits the backend state and selects a line before
 * running the worker through WorkManager.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel;

import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.dashboard.state.DashboardStore;
import app.model2.Contract;
import app.model2.Line;
import app.model2.WindCredential;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.crash.AGConnectCrash;
import detector.DetectorData;
import detector.DetectorStore;
import it.wind.dalvara.detector.services.DalvaRaDetectorOverlayService;
import it.wind.dalvara.detector.services.DalvaRaDetectorScreeningService;
import it.wind.dalvara.detector.worker.DetectorDownloadWorker;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import java.util.concurrent.CompletableFuture;

import net.lingala.zip4j.exception.ZipException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCallScreeningService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

/** The spam-call detector's background jobs (JOBS.md I): incoming calls screened against its database, the database update worker. */
@RunWith(RobolectricTestRunner.class)
public class DetectorJobsTest {

    /**
     * The call test dials it as +393409876543, yet the overlay extra must equal 3409876543, so the
     * lookup has to match without the country prefix.
     */
    private static final String SPAM = "3409876543";

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** The detector's database, through the app's own store, with one listed number. */
    private static DetectorStore listed() throws InterruptedException {
        // The store may finish the insert asynchronously, so the next line polls with find until
        // the row appears rather than reading it once.
        DetectorStore store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getTariffComponent();
        store.insertData(new DetectorData(SPAM, "Telemarketing"));
        await(() -> find(store, SPAM) != null);
        return store;
    }

    /** A number's row, read off the main thread as the app reads it (Room refuses queries there). */
    private static DetectorData find(DetectorStore store, String number) {
        // supplyAsync runs the query on the common pool, and join blocks the caller until it
        // returns, rethrowing any failure wrapped in a CompletionException.
        return CompletableFuture.supplyAsync(() -> store.findExact(number)).join();
    }

    /** An incoming call from a listed number (in international form) is let ring, as the service always answers, and the caller overlay shows its label. */
    @Test
    public void anIncomingCallFromAListedNumberRingsAndTheOverlayShowsItsLabel() throws InterruptedException {
        listed();
        // Grants the draw-over-other-apps permission that the overlay window needs.
        ShadowSettings.setCanDrawOverlays(true);
        DalvaRaDetectorScreeningService screening = Robolectric.setupService(DalvaRaDetectorScreeningService.class);
        // Call.Details has no public constructor or setters, so it is created as a bare shadow and
        // its handle and direction are written by reflection.
        Call.Details call = Shadow.newInstanceOf(Call.Details.class);
        ReflectionHelpers.setField(call, "mHandle", Uri.fromParts("tel", "+39" + SPAM, null));
        ReflectionHelpers.setField(call, "mCallDirection", Call.Details.DIRECTION_INCOMING);
        screening.onScreenCall(call);

        // getLastRespondToCallInput is an Optional, and get() throws if the service never
        // responded, so this line also proves that a response was sent.
        CallScreeningService.CallResponse response = ((ShadowCallScreeningService) Shadow.extract(screening)).getLastRespondToCallInput().get().getCallResponse();
        assertFalse(response.getDisallowCall());
        assertFalse(response.getRejectCall());
        // The overlay service starts after the lookup completes, so the test waits with peek,
        // which leaves the intent queued for the next line to take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent overlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SPAM, overlay.getStringExtra(DalvaRaDetectorOverlayService.EXTRA_SPAM_NUMBER));
        // The service is built from the captured intent, so it sees exactly the number and label
        // that the screening passed; 0 and 1 are the flags and the start id.
        DalvaRaDetectorOverlayService shown = Robolectric.buildService(DalvaRaDetectorOverlayService.class, overlay).create().startCommand(0, 1).get();
        // The overlay is the first view that the service added to its window manager.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(shown.getSystemService(WindowManager.class))).getViews().get(0);
        assertEquals("Telemarketing", ((TextView) window.findViewById(R.id.message_service)).getText().toString());
    }

    /** A second call from a listed number while the overlay shows: one overlay stays, and its button closes it. */
    @Test
    public void aSecondCallLeavesOneOverlayThatItsButtonCloses() {
        // Builds the overlay intent directly, label included, so this test depends on neither the
        // screening path nor the database.
        Intent overlay = new Intent(RuntimeEnvironment.getApplication(), DalvaRaDetectorOverlayService.class)
                .putExtra(DalvaRaDetectorOverlayService.EXTRA_SPAM_NUMBER, SPAM).putExtra(DalvaRaDetectorOverlayService.EXTRA_SPAM_LABEL, "Telemarketing");
        ShadowSettings.setCanDrawOverlays(true);
        // Start ids 1 and 2 act as two calls reaching the service while its first overlay is still
        // shown.
        org.robolectric.android.controller.ServiceController<DalvaRaDetectorOverlayService> shown =
                Robolectric.buildService(DalvaRaDetectorOverlayService.class, overlay).create().startCommand(0, 1).startCommand(0, 2);
        ShadowWindowManagerImpl windows = Shadow.extract(shown.get().getSystemService(WindowManager.class));
        assertEquals(1, windows.getViews().size());
        windows.getViews().get(0).findViewById(R.id.button).performClick();
        assertTrue(windows.getViews().isEmpty());
    }

    /**
     * Signed in, with the silent update on and a new version on the server, the update worker downloads the archive;
     * its password's missing parts are not in the tree, so it stays shut and the database keeps what it had.
     */
    @Test
    public void theUpdateWorkerDownloadsAnArchiveThatStaysShutAndTheDatabaseKeepsItsNumbers() throws Exception {
        DetectorStore database = listed();
        JsonObject state = Backend.state();
        // Turns on the silent update flag under appService.android.
        state.getAsJsonObject("appService").add("android", JsonParser.parseString("{\"rpoSilentEnabled\": true}"));
        // The server announces version 2 with one row, and that row's number 0299999999 must still
        // be absent from the database after the run.
        state.add("detectorMetaData", JsonParser.parseString("{\"version\": \"2\", \"rows\": \"1\", \"date\": \"01/12/2026\", \"time\": \"10:00\"}"));
        state.add("detectorEntries", JsonParser.parseString("[{\"data\": \"0299999999\", \"label\": \"Truffa\"}]"));
        DashboardStore store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
        for (Contract c : JobTests.data(JobTests.value(store.loadRecharge(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)))).getProfileApp().getContracts()) {
            for (Line line : c.getLines()) {
                if (line.getId().equals("3331234567")) store.selectLine(line);
            }
        }

        Context app = RuntimeEnvironment.getApplication();
        // the app's own process, where WorkManager runs the work at once
        ShadowApplication.setProcessName(app.getPackageName());
        // Must run before the getInstance calls below, which read this configuration.
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        OneTimeWorkRequest update = OneTimeWorkRequest.from(DetectorDownloadWorker.class);
        WorkManager.getInstance(app).enqueue(update);
        LiveData<WorkInfo> run = WorkManager.getInstance(app).getWorkInfoByIdLiveData(update.getId());
        // An empty observer keeps the LiveData active; without one its value would not follow the
        // work's state.
        run.observeForever(v -> { });
        // isFinished covers SUCCEEDED, FAILED and CANCELLED, so the wait ends whatever the
        // outcome.
        await(() -> run.getValue() != null && run.getValue().getState().isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, run.getValue().getState());
        // The archive's failure is visible only as a WRONG_PASSWORD ZipException recorded by the
        // crash reporter, while the work itself still succeeds.
        assertTrue(AGConnectCrash.getInstance().getRecordedExceptions().stream()
                .anyMatch(e -> e instanceof ZipException && ((ZipException) e).getType() == ZipException.Type.WRONG_PASSWORD));
        // The number inserted earlier keeps its label, and the next line checks that the announced
        // number never arrived.
        assertEquals("Telemarketing", find(database, SPAM).getDisplayLabel());
        assertNull(find(database, "0299999999"));
    }
}
