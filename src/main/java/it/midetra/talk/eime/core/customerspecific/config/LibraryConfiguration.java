/*
 * Static entry point that checks its arguments and drives library start-up through indexed calls
 * into LibApplication, guarded by an initialized flag. Two public initialize overloads throw when
 * context or configurations is null, and the four-argument one also throws when clientConfig is
 * null. When the flag test holds, a fireable goes to the initialization observer instead of
 * starting again. The private methods each carry out one start-up step, such as settings, server
 * registry, storage, domain, UI or translators. The access$ helpers hand the module collection,
 * two steps, the observer and the flag to the callbacks in LibraryConfiguration$3 and
 * LibraryConfiguration$5.
 */
package it.midetra.talk.eime.core.customerspecific.config;

import android.content.Context;

import it.midetra.talk.eime.Application;
import it.midetra.talk.eime.LibApplication;
import it.midetra.talk.eime.core.customerspecific.config.modules.ModuleConfiguration;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.presentation.UILayerParameters;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class LibraryConfiguration
{
    private static Collection<ModuleConfiguration> moduleConfigurations;
    private static UILayerParameters layerParameters;
    private static Observer<LibraryInitializationListener> observer;
    private static AtomicBoolean isInitialized;
    private static ExecutorService executor;
    /**
     * Directory for all video
     */
    private static final String DIRECTORY_DOWNLOADS_VIDEO = Application.decodeString("");

    /**
     * Directory for all avatars
     */
    private static final String DIRECTORY_DOWNLOADS_AVATAR = Application.decodeString("");

    /**
     * Directory for all audio
     */
    private static final String DIRECTORY_DOWNLOADS_AUDIO = Application.decodeString("");

    /**
     * Directory for all files
     */
    private static final String DIRECTORY_DOWNLOADS_FILE = Application.decodeString("");

    /**
     * Directory for images' thumbnail
     */
    private static final String DIRECTORY_DOWNLOADS_THUMB = Application.decodeString("");

    /**
     * Directory for all images
     */
    private static final String DIRECTORY_DOWNLOADS_IMAGE = Application.decodeString("");

    // The static state is created through the native bridge, addressed by index
    static
    {
        // Each object is created first and then receives follow-up calls; the one named
        // initializedFlag gets false before its last call.
        Object fieldValue = LibApplication.i_5(160);
        LibApplication.ii_5(fieldValue, 533);
        LibApplication.ii_5(fieldValue, 161);
        Object otherFieldValue = LibApplication.i_5(98);
        LibApplication.ii_5(otherFieldValue, 95);
        LibApplication.ii_5(otherFieldValue, 270);
        Object initializedFlag = LibApplication.i_5(696);
        LibApplication.ii_12(initializedFlag, false, 890);
        LibApplication.ii_5(initializedFlag, 346);
    }

    /**
     * LibraryConfiguration$7 maps these constants by ordinal to 1, 2 and 3. getHTTPServer and
     * getXMPPServer each branch on those three values plus a default.
     */
    public enum ServerEnvironmentConfiguration
    {
        PROD,

        PREPROD,

        DEV
    }

    /**
     * Throws the exception object built through two calls when context or configurations is null.
     * The cast to Throwable is why the method declares throws Throwable. Unlike the four-argument
     * overload it takes no clientConfig.
     */
    public static void initialize(Context context, Collection<ModuleConfiguration> configurations, ServerEnvironmentConfiguration environmentConfiguration) throws Throwable
    {
        if (context == null)
        {
            Object exception = LibApplication.i_5(20);
            LibApplication.ii_5(exception, 21);
            throw (Throwable) exception;
        }
        if (configurations == null)
        {
            Object exception = LibApplication.i_5(20);
            LibApplication.ii_5(exception, 21);
            throw (Throwable) exception;
        }
        // These two calls run before the flag test, so they take effect even when the call ends up
        // only notifying listeners.
        LibApplication.ii(true, 911);
        LibApplication.ii_5(configurations, 172);
        // Same test as isInitialized(). When it holds, start-up does not run again, and listeners
        // are notified through the lookup that getObserver also returns.
        if (LibApplication.ii_13(LibApplication.i_5(1082), 1103))
        {
            Object initializationObserver = LibApplication.i_5(930);
            Object fireable = LibApplication.i_5(618);
            LibApplication.ii_5(fireable, 841);
            LibApplication.ii_7(initializationObserver, fireable, 735);
        }
        else
        {
            // Start-up path taken when the flag test fails, given only the context and
            // environment.
            LibApplication.ii_7(context, environmentConfiguration, 801);
        }
    }

    /**
     * Launch and perform all the configuration needed to the library;
     * this method is internal only.
     * @param context the context of the application
     * @param environmentConfiguration the environment to be configured
     * @param clientConfig EIME configuration
     * @throws Throwable
     */
    private static void startInitialization(Context context, ServerEnvironmentConfiguration environmentConfiguration, EimeClientConfig clientConfig) throws Throwable {

        // The context is checked again here, even though both initialize overloads already reject
        // null.
        if( context == null ){
            Object exception = LibApplication.i_5(20);
            LibApplication.ii_5(exception, 21);
            throw (Throwable) exception;
        }

        LibApplication.ii_5(context, 301);
        // settings is looked up once and receives every entry below, plus the call made after the
        // client-config block.
        Object settings = LibApplication.ii_3(LibApplication.i_5(176), 567);
        LibApplication.ii(settings, Application.decodeString(""), LibApplication.ii_3(environmentConfiguration, 881), 10);
        // xmppServer is kept in a local because it is written to settings and is also the fallback
        // host for both client-config entries.
        Object xmppServer = LibApplication.ii_3(environmentConfiguration, 463);
        LibApplication.ii(settings, Application.decodeString(""), LibApplication.ii_3(environmentConfiguration, 1010), 10);
        LibApplication.ii(settings, Application.decodeString(""), xmppServer, 10);

        // With a null clientConfig, as the two-argument startInitialization passes, both optional
        // entries are skipped.
        if (clientConfig != null){
            Object micro = LibApplication.ii_3(clientConfig, 336);
            Object domain = LibApplication.ii_3(clientConfig, 653);

            // micro gates this entry: with micro null nothing is written, even when domain is set.
            // With micro set and domain null, the host is xmppServer.
            if (micro != null){
                // Falls back to the XMPP server when no domain is given
                Object microHost = domain == null ? xmppServer : domain;
                String microKey = Application.decodeString("");
                Object microBuilder = LibApplication.i_5(14);
                LibApplication.ii_5(microBuilder, 15);
                // The host is passed into the chained calls before micro, and the finished value
                // goes to settings under microKey.
                LibApplication.ii(settings, microKey, LibApplication.ii_3(LibApplication.ii(LibApplication.ii(microBuilder, microHost, 3), micro, 3), 18), 10);
            }

            Object ins = LibApplication.ii_3(clientConfig, 211);
            Object insDomain = LibApplication.ii_3(clientConfig, 974);

            // Same rule for ins and insDomain, with the ternary written the other way round:
            // insDomain wins when non-null, otherwise xmppServer is used.
            if (ins != null){
                Object insHost = insDomain != null ? insDomain : xmppServer;
                String insKey = Application.decodeString("");
                Object insBuilder = LibApplication.i_5(14);
                LibApplication.ii_5(insBuilder, 15);
                LibApplication.ii(settings, insKey, LibApplication.ii_3(LibApplication.ii(LibApplication.ii(insBuilder, insHost, 3), ins, 3), 18), 10);
            }
        }

        // This call runs after all the entries above, whether or not the optional ones were
        // written.
        LibApplication.ii_5(settings, 339);
        LibApplication.i_8(665);
        LibApplication.ii_5(environmentConfiguration, 591);
        LibApplication.i_8(139);
        LibApplication.ii_5(context, 829);
        // The last step builds one object, gives it the context and then makes a final call on it.
        Object initializationResult = LibApplication.i_5(495);
        LibApplication.ii_7(initializationResult, context, 697);
        LibApplication.ii_5(initializationResult, 1027);
    }

    /**
     * Both objects built below receive the caller's Result. One is passed to owner, the other to a
     * value read from owner, and a closing call on owner follows.
     */
    private static void configureDomain(Result result)
    {
        Object owner = LibApplication.ii_3(LibApplication.i_5(281), 278);
        // A null owner ends the step before result is passed to anything.
        if (owner == null)
        {
            return;
        }
        Object initializer = LibApplication.i_5(839);
        LibApplication.ii_7(initializer, result, 367);
        LibApplication.ii_7(owner, initializer, 1090);
        Object nested = LibApplication.ii_3(owner, 655);
        Object listener = LibApplication.i_5(676);
        LibApplication.ii_7(listener, result, 464);
        LibApplication.ii_7(nested, listener, 31);
        LibApplication.ii_5(owner, 501);
    }

    /**
     * Six blocks share one shape. A source object gets a value built from a leading lookup,
     * encoded pieces and httpServer, and then receives a finishing call. The third and fifth
     * blocks use a different leading lookup from the other four. The method ends by passing one
     * object to another.
     */
    private static void configureStorage()
    {
        // httpServer is read once and reused in all six values, so they all follow the same
        // environment setting.
        Object httpServer = LibApplication.ii_3(LibApplication.i_5(176), 682);

        Object firstUrlSource = LibApplication.i_5(1048);
        Object firstUrlBuilder = LibApplication.i_5(14);
        LibApplication.ii_5(firstUrlBuilder, 15);
        LibApplication.ii_7(firstUrlSource,
                LibApplication.ii_3(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(firstUrlBuilder,
                LibApplication.i_5(23), 3), Application.decodeString(""), 3), httpServer, 3),
                Application.decodeString(""), 3), Application.decodeString(""), 3), 18),
                1062);
        LibApplication.ii_5(firstUrlSource, 16);

        Object secondUrlSource = LibApplication.i_5(237);
        Object secondUrlBuilder = LibApplication.i_5(14);
        LibApplication.ii_5(secondUrlBuilder, 15);
        LibApplication.ii_7(secondUrlSource,
                LibApplication.ii_3(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(secondUrlBuilder,
                LibApplication.i_5(23), 3), Application.decodeString(""), 3), httpServer, 3),
                Application.decodeString(""), 3), Application.decodeString(""), 3),
                18), 412);
        LibApplication.ii_5(secondUrlSource, 16);

        Object thirdUrlSource = LibApplication.i_5(783);
        Object thirdUrlBuilder = LibApplication.i_5(14);
        LibApplication.ii_5(thirdUrlBuilder, 15);
        LibApplication.ii_7(thirdUrlSource,
                LibApplication.ii_3(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(thirdUrlBuilder,
                LibApplication.i_5(81), 3), Application.decodeString(""), 3), httpServer, 3),
                Application.decodeString(""), 3),
                Application.decodeString(""), 3), 18), 196);
        LibApplication.ii_5(thirdUrlSource, 16);

        Object fourthUrlSource = LibApplication.i_5(770);
        Object fourthUrlBuilder = LibApplication.i_5(14);
        LibApplication.ii_5(fourthUrlBuilder, 15);
        LibApplication.ii_7(fourthUrlSource,
                LibApplication.ii_3(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(fourthUrlBuilder,
                LibApplication.i_5(23), 3), Application.decodeString(""), 3), httpServer, 3),
                Application.decodeString(""), 3), Application.decodeString(""), 3), 18),
                606);
        LibApplication.ii_5(fourthUrlSource, 16);

        Object fifthUrlSource = LibApplication.i_5(240);
        Object fifthUrlBuilder = LibApplication.i_5(14);
        LibApplication.ii_5(fifthUrlBuilder, 15);
        LibApplication.ii_7(fifthUrlSource,
                LibApplication.ii_3(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(fifthUrlBuilder,
                LibApplication.i_5(81), 3), Application.decodeString(""), 3), httpServer, 3),
                Application.decodeString(""), 3), Application.decodeString(""), 3),
                18), 450);
        LibApplication.ii_5(fifthUrlSource, 16);

        Object sixthUrlSource = LibApplication.i_5(902);
        Object sixthUrlBuilder = LibApplication.i_5(14);
        LibApplication.ii_5(sixthUrlBuilder, 15);
        LibApplication.ii_7(sixthUrlSource,
                LibApplication.ii_3(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(LibApplication.ii(sixthUrlBuilder,
                LibApplication.i_5(23), 3), Application.decodeString(""), 3), httpServer, 3),
                Application.decodeString(""), 3), Application.decodeString(""), 3), 18),
                474);
        LibApplication.ii_5(sixthUrlSource, 16);

        Object staticTarget = LibApplication.i_5(177);
        Object staticSource = LibApplication.i_5(481);
        LibApplication.ii_5(staticSource, 1075);
        LibApplication.ii_7(staticTarget, staticSource, 440);
    }

    private static void checkIfUserExistAndCreateSession()
    {
        // The bridge call runs only when the test on the looked-up value holds; otherwise the
        // method does nothing.
        if (LibApplication.ii_13(LibApplication.ii_3(LibApplication.i_5(281), 377), 1056))
        {
            LibApplication.ii_5(LibApplication.i_5(116), 587);
        }
    }

    /**
     * Builds a registry and three groups, fills each group in turn and then gives the registry to
     * target. Each group is registered, gets its entries and is then closed. Only the middle group
     * receives environmentConfiguration; the first and last groups do not take it as an argument.
     */
    private static void configureServer(ServerEnvironmentConfiguration environmentConfiguration)
    {
        // The same chain as the settings object in startInitialization, followed by the call made
        // there after the client-config block.
        LibApplication.ii_5(LibApplication.ii_3(LibApplication.i_5(176), 567), 339);
        Object target = LibApplication.i_5(142);
        Object registry = LibApplication.i_5(468);
        LibApplication.ii_5(registry, 372);
        Object separateInstance = LibApplication.i_5(1092);
        LibApplication.ii_5(separateInstance, 797);
        LibApplication.ii_5(separateInstance, 1020);
        Object firstGroup = LibApplication.i_5(150);
        LibApplication.ii_5(firstGroup, 920);
        Object environmentGroup = LibApplication.i_5(609);
        LibApplication.ii_7(environmentGroup, environmentConfiguration, 353);
        Object lastGroup = LibApplication.i_5(1029);
        LibApplication.ii_5(lastGroup, 416);

        // Each group is passed to registry before its entries. Each entry pairs the value read
        // from the group with argument 0 with one lookup.
        LibApplication.ii_7(registry, firstGroup, 46);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(873), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(58), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(55), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(390), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(494), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(552), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(169), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(113), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(616), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(745), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(202), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(113), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(833), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(617), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(182), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(954), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(63), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(361), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(556), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(765), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(1088), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(162), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(475), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(319), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(1079), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(firstGroup, 0), LibApplication.i_5(145), 1);
        LibApplication.ii_5(firstGroup, 33);

        LibApplication.ii_7(registry, environmentGroup, 46);
        LibApplication.ii_8(registry, LibApplication.ii_3(environmentGroup, 0), LibApplication.i_5(262), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(environmentGroup, 0), LibApplication.i_5(131), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(environmentGroup, 0), LibApplication.i_5(613), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(environmentGroup, 0), LibApplication.i_5(712), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(environmentGroup, 0), LibApplication.i_5(955), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(environmentGroup, 0), LibApplication.i_5(115), 1);
        LibApplication.ii_5(environmentGroup, 33);

        LibApplication.ii_7(registry, lastGroup, 46);
        LibApplication.ii_8(registry, LibApplication.ii_3(lastGroup, 0), LibApplication.i_5(58), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(lastGroup, 0), LibApplication.i_5(55), 1);
        LibApplication.ii_8(registry, LibApplication.ii_3(lastGroup, 0), LibApplication.i_5(63), 1);
        LibApplication.ii_5(lastGroup, 33);

        // target receives the registry only after all three groups are closed.
        LibApplication.ii_7(target, registry, 917);
    }

    private static void configureSettings(Context context)
    {
        Object coreSettings = LibApplication.i_5(816);

        // Stores a generated identifier only when none is saved yet
        if( LibApplication.ii(coreSettings, Application.decodeString(""), 513) == null )
        {
            // The generated value comes from two lookups, one of them on the context. A value that
            // is already stored is left as it is.
            LibApplication.ii_8(coreSettings,
                    Application.decodeString(""),
                    LibApplication.ii_4(LibApplication.ii_3(context, 1060), LibApplication.i(539), 661), 614);
        }
    }

    private static void startSystem()
    {
        // Same lookup that configureServer gives the registry to.
        LibApplication.ii_5(LibApplication.i_5(142), 690);
    }

    private static void configureUI()
    {
        // Walks the same collection that access$000 returns. In order, each module gets a shared
        // object, three values read from one object, and a value read from another.
        Object iterator = LibApplication.ii_3(LibApplication.i_5(214), 1007);
        while (LibApplication.ii_13(iterator, 62))
        {
            Object moduleConfiguration = LibApplication.ii_3(iterator, 92);
            LibApplication.ii_7(moduleConfiguration, LibApplication.i_5(686), 750);
            LibApplication.ii_9(moduleConfiguration, LibApplication.ii_3(LibApplication.i_5(49), 925),
                    LibApplication.ii_3(LibApplication.i_5(49), 612), LibApplication.ii_3(LibApplication.i_5(49), 312),
                    255);
            LibApplication.ii_7(moduleConfiguration, LibApplication.ii_3(LibApplication.i_5(800), 999), 802);
        }
    }

    /**
     * Same lookup that access$300 returns; callers get the Observable view, while the callbacks
     * use the Observer view.
     */
    public static Observable<LibraryInitializationListener> getObserver() {
        return (Observable) LibApplication.i_5(930);
    }

    public static UILayerConfiguration getUILayerConfiguration()
    {
        // The configuration receives the same shared lookup that configureUI passes to every
        // module.
        Object configuration = LibApplication.i_5(734);
        LibApplication.ii_7(configuration, LibApplication.i_5(686), 406);
        return (UILayerConfiguration) configuration;
    }

    public static boolean isInitialized()
    {
        // Tests the flag object that access$400 returns; LibraryConfiguration$3 sets that object
        // to true at the end of a successful start-up.
        return LibApplication.ii_13(LibApplication.i_5(1082), 1103);
    }

    public static void startConnection()
    {
        LibApplication.i_8(233);
    }

    private static void shutdownExecutor() {
        // Calls the same lookup twice: once plainly, and once with 1L and a second lookup as
        // arguments.
        LibApplication.ii_5(LibApplication.i_5(87), 163);
        try {
            // Lets the catch below compile: the native call may throw InterruptedException
            if (false) {
                throw (InterruptedException) null;
            }
            LibApplication.ii(LibApplication.i_5(87), 1L, LibApplication.i_5(191), 267);
        } catch (InterruptedException e) {
            // The interruption is not rethrown. Listeners learn of it through the same observer
            // lookup the initialize overloads use, with their own fireable.
            Object initializationObserver = LibApplication.i_5(930);
            Object fireable = LibApplication.i_5(779);
            LibApplication.ii_5(fireable, 1043);
            LibApplication.ii_7(initializationObserver, fireable, 735);
        }
    }

    private static String getHTTPServer(ServerEnvironmentConfiguration environmentConfiguration)
    {
        // The int table is indexed by a value derived from the environment. The values 1, 2 and 3
        // each return their own string, and any other value returns a fourth.
        int index = LibApplication.i_24(411)[LibApplication.ii(environmentConfiguration, 953)];
        if (index != 1)
        {
            if (index != 2)
            {
                if (index != 3)
                {
                    return Application.decodeString("");
                }
                return Application.decodeString("");
            }
            return Application.decodeString("");
        }
        return Application.decodeString("");
    }

    private static String getXMPPServer(ServerEnvironmentConfiguration environmentConfiguration)
    {
        // Same branch layout as getHTTPServer, with its own four strings.
        int index = LibApplication.i_24(411)[LibApplication.ii(environmentConfiguration, 953)];
        if (index != 1)
        {
            if (index != 2)
            {
                if (index != 3)
                {
                    return Application.decodeString("");
                }
                return Application.decodeString("");
            }
            return Application.decodeString("");
        }
        return Application.decodeString("");
    }

    private static void configureTranslatorsBase()
    {
        // For each module, a component is prepared and passed to the module, the module gets a
        // second shared value, and the component then receives a finishing call. A value read back
        // from the module gets a call only when it is non-null. One more call follows the loop,
        // made once for all modules.
        Object iterator = LibApplication.ii_3(LibApplication.i_5(214), 1007);
        while (LibApplication.ii_13(iterator, 62))
        {
            Object moduleConfiguration = LibApplication.ii_3(iterator, 92);
            Object component = LibApplication.i_5(85);
            LibApplication.ii_5(component, 78);
            LibApplication.ii_7(moduleConfiguration, component, 899);
            LibApplication.ii_7(moduleConfiguration, LibApplication.ii_3(LibApplication.i_5(808), 1095), 252);
            LibApplication.ii_5(component, 926);
            Object attached = LibApplication.ii_3(moduleConfiguration, 1078);
            if (attached != null)
            {
                LibApplication.ii_5(attached, 687);
            }
        }
        LibApplication.ii_5(LibApplication.i_5(25), 431);
    }

    /**
     * Same flow as the three-argument overload, but clientConfig is also required. Everything runs
     * inside try, so the exception objects leave through sneakyThrow and the method declares no
     * checked exceptions.
     */
    public static void initialize(Context context, Collection<ModuleConfiguration> configurations,
                                  ServerEnvironmentConfiguration environmentConfiguration, EimeClientConfig clientConfig) {
        try {
            if (context == null) {
                Object exception = LibApplication.i_5(20);
                LibApplication.ii_5(exception, 21);
                throw (Throwable) exception;
            }
            if (configurations == null) {
                Object exception = LibApplication.i_5(20);
                LibApplication.ii_5(exception, 21);
                throw (Throwable) exception;
            }
            if (clientConfig == null) {
                Object exception = LibApplication.i_5(20);
                LibApplication.ii_5(exception, 21);
                throw (Throwable) exception;
            }
            LibApplication.ii(true, 911);
            LibApplication.ii_5(configurations, 172);
            // When already initialized, this overload fires a fireable built from different
            // lookups than the three-argument one.
            if (LibApplication.ii_13(LibApplication.i_5(1082), 1103)) {
                Object initializationObserver = LibApplication.i_5(930);
                Object fireable = LibApplication.i_5(460);
                LibApplication.ii_5(fireable, 522);
                LibApplication.ii_7(initializationObserver, fireable, 735);
            } else {
                // Same bridge call that the two-argument startInitialization makes, here with the
                // caller's clientConfig.
                LibApplication.ii_8(context, environmentConfiguration, clientConfig, 589);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void startInitialization(Context context, ServerEnvironmentConfiguration environmentConfiguration) {
        // Passes a null clientConfig through the same bridge call that the four-argument
        // initialize makes with a real one.
        LibApplication.ii_8(context, environmentConfiguration, null, 589);
    }

    public static Collection access$000() {
        // Module collection that LibraryConfiguration$3 and $5 iterate, so both see it in the
        // collection's own iteration order.
        return (Collection) LibApplication.i_5(214);
    }

    public static void access$100() {
        // LibraryConfiguration$3 calls this after the push components start and before access$200,
        // in that order.
        LibApplication.i_8(294);
    }

    public static void access$200() {
        // LibraryConfiguration$3 calls this right after access$100 and before it fires success.
        LibApplication.i_8(946);
    }

    public static Observer access$300() {
        // Observer that LibraryConfiguration$3 fires on success and on failure; getObserver
        // returns the same lookup.
        return (Observer) LibApplication.i_5(930);
    }

    public static AtomicBoolean access$400() {
        // Flag that LibraryConfiguration$3 sets to true after firing success; isInitialized and
        // both initialize overloads test the same lookup.
        return (AtomicBoolean) LibApplication.i_5(1082);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable passes through unchanged. The RuntimeException return type lets
        // callers write throw sneakyThrow(t), which ends the flow for the compiler.
        throw (T) thrown;
    }
}
