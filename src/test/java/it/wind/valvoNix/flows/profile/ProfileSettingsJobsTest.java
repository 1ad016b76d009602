package it.wind.valvoNix.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.model2.UnregisterAccountResponse;
import app.model5.Customer;
import app.model2.WindCredential;
import firebase.Resource2;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel;
import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.ProfileViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** The profile and settings jobs (JOBS.md H) through the view models the app's own DI gives the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {

    private ValvoNixManager manager;

    /**
     * The stand-in is up before the Application starts; Retrofit answers on the main thread as on a
     * device (it picks its Android platform, with the main-thread callback executor, on Dalvik only).
     */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        Backend.start();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The last value of a LiveData once it has one. */
    private static <T> T value(LiveData<T> data) throws InterruptedException {
        Object[] got = new Object[1];
        Observer<T> observer = v -> got[0] = v;
        data.observeForever(observer);
        await(() -> got[0] != null);
        data.removeObserver(observer);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        assertNotNull("no answer", t);
        return t;
    }

    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        // the flow components the last test cached belong to its Application: drop them, as a logout does
        DaggerManager.getInstance().cleaAll(false);
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        Resource2<?> login = signIn("Prova.2025!");
        assertTrue(String.valueOf(login), login.isSuccess());
    }

    private ProfileViewModel profileViewModel() {
        ChangePswFragment screen = new ChangePswFragment();
        DaggerManager.getInstance().getProfileFlowComponent().inject(screen);
        return screen.mViewModelFactory.create(ProfileViewModel.class);
    }

    private Resource2<?> signIn(String password) throws InterruptedException {
        return value(manager.login(new WindCredential("mario.rossi@example.com", password, true)));
    }

    @Test
    public void changedPasswordIsTheOneThatSignsInAndAWeakOneIsRefused() throws InterruptedException {
        ProfileViewModel profile = profileViewModel();

        Resource2<?> weak = value(profile.changePassword("corta"));
        assertFalse(weak.isSuccess());
        assertEquals("ERR-CHANGE-PSW-01", weak.getError().getCode());

        Resource2<?> changed = value(profile.changePassword("Nuova.2026!"));
        assertTrue(String.valueOf(changed), changed.isSuccess());
        assertFalse(signIn("Prova.2025!").isSuccess());
        assertTrue(signIn("Nuova.2026!").isSuccess());
    }

    @Test
    public void deletedAccountCanNoLongerSignIn() throws InterruptedException {
        Resource2<UnregisterAccountResponse> deleted = value(profileViewModel().unregisterAccount());
        assertTrue(String.valueOf(deleted), deleted.isSuccess());
        assertFalse(signIn("Prova.2025!").isSuccess());
    }

    @Test
    public void personalDataAreTheSignedInCustomers() throws InterruptedException {
        PersonalDataFragment screen = new PersonalDataFragment();
        DaggerManager.getInstance().getPersonalDataFlowComponent().inject(screen);
        PersonalDataViewModel personal = screen.mViewModelFactory.create(PersonalDataViewModel.class);

        manager.refreshCustomer("3331234567");
        Resource2<Customer> customer = value(personal.getCustomer());
        assertTrue(String.valueOf(customer), customer.isSuccess());
        assertEquals("RSSMRA80A01H501U", customer.getData().getPersonalData().getSsnCode());
        assertEquals("Rossi", customer.getData().getPersonalData().getSurname());
    }

    /** The G3 settings screen's monitoring switch reaches the event the main activity observes to start or stop monitoring. */
    @Test
    public void monitoringSwitchedOffInTheSettingsReachesTheMainScreen() {
        app.networkstats.SettingsFragment screen = new app.networkstats.SettingsFragment();
        app.di2.DaggerManager.getInstance().getContractComponent().inject(screen);
        it.wind.dalvara.flows.settings.settingsflow.viewmodel.SettingsViewModel settings =
                screen.mViewModelFactory.create(it.wind.dalvara.flows.settings.settingsflow.viewmodel.SettingsViewModel.class);

        settings.setBiometricsEnabled(false);
        assertEquals(Boolean.FALSE, manager.turnOnMonitoring().getValue());
    }
}
